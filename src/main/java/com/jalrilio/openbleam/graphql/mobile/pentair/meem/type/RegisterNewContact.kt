/*
 * Builds the GraphQL input for registering a contact. externalId, dealer and homeOwner are
 * required and always written, while registrationDate is optional.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegisterNewContact(
    val externalId: String,
    val registrationDate: Input<String> = Input.absent(),
    val dealer: DealerForRegistration,
    val homeOwner: HomeOwnerForRegistration
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("externalId", externalId)
    if (registrationDate.defined) {
      // Goes through the DATETIME custom scalar adapter, not as a plain string, and only when the
      // caller set it.
      writer.writeCustom("registrationDate", CustomType.DATETIME, registrationDate.value)
    }
    writer.writeObject("dealer", dealer.marshaller())
    writer.writeObject("homeOwner", homeOwner.marshaller())
  }
}
