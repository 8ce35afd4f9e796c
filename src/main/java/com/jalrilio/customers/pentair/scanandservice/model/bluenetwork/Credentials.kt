package com.jalrilio.customers.pentair.scanandservice.model.bluenetwork

/**
 * E-mail and password typed on the sign-in form.
 */
data class Credentials(val email: String, val password: String)
