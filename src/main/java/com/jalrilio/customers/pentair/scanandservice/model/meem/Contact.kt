package com.jalrilio.customers.pentair.scanandservice.model.meem

import java.net.URI

/**
 * A MEEM contact found near the scanned product.
 */
data class Contact(val id: URI?, val externalId: String?, val registrationDate: String?)
