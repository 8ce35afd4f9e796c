/*
 * An empty class with no fields, so its type alone carries any meaning.
 */
package com.jalrilio.customers.pentair.scanandservice.activities

class DoAuthorizationViaSsoEvent
