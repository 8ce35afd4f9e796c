package com.jalrilio.mdk;

import com.jalrilio.mdk.tag.Tag;

import java.util.List;

/**
 * Interface used to be notified when tags are detected ({@link
 * #onTagsDetected(List)}).
 *
 */
public interface ScanListener {

  /**
   * Called when one or more tags are detected.
   *
   * @param tags The list of tags; will always contain at least one element
   * @return Whether the scanning should stop or not, {@link WhatsNext}
   */
  WhatsNext onTagsDetected(List<Tag> tags);

}
