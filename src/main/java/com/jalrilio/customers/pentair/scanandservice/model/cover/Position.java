package com.jalrilio.customers.pentair.scanandservice.model.cover;

/**
 * Position of a cover, as stored with it.
 */
public class Position {
}
