package com.jalrilio.customers.pentair.scanandservice.model.cover;

/**
 * Size of a cover, as stored with it.
 */
public class Size {
}
