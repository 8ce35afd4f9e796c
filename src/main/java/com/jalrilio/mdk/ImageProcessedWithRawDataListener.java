package com.jalrilio.mdk;

import com.jalrilio.mdk.tag.Tag;

import java.util.List;

/**
 * Interface used to be notified each time a camera image has been processed, along with the
 * image itself ({@link #onImageProcessedWithRawData(List, byte[], int, int)}).
 *
 */
public interface ImageProcessedWithRawDataListener {

  /**
   * Called after each Bleam detection on a camera image.
   *
   * @param tags The list of tags; may be empty
   * @param nv21 The camera image in NV21 format; only valid during this call
   * @param width The width of the image
   * @param height The height of the image
   */
  void onImageProcessedWithRawData(List<Tag> tags, byte[] nv21, int width, int height);

}
