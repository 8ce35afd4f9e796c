package com.jalrilio.customers.pentair.scanandservice.model.cover;

/**
 * One button of a cover, as stored with it.
 */
public class ButtonMetadata {
}
