package com.jalrilio.mdk;

import com.jalrilio.mdk.tag.Tag;

import java.util.List;

/**
 * Interface used to be notified each time a camera image has been processed
 * ({@link #onImageProcessed(List)}).
 *
 */
public interface ImageProcessedListener {

  /**
   * Called after each Bleam detection on a camera image.
   *
   * @param tags The list of tags; may be empty
   */
  void onImageProcessed(List<Tag> tags);

}
