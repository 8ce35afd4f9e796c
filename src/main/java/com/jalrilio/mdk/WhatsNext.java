package com.jalrilio.mdk;

/**
 * Whether the ongoing scanning must continue or not,
 * possible values.
 *
 */
public enum WhatsNext {

  /**
   * Stop the scanning.
   */
  STOP,

  /**
   * Skip and keep scanning.
   */
  CONTINUE
}
