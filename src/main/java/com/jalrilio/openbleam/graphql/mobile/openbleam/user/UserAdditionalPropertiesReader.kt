/*
 * Internal singleton that turns a ResponseReader into
 * AuthenticateUserMutation.AdditionalProperties by delegating to its invoke, while
 * AdditionalPropertiesMapper makes the same call behind Apollo's mapper interface.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserAdditionalPropertiesReader :
    Function1<ResponseReader, AuthenticateUserMutation.AdditionalProperties> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.AdditionalProperties =
      AuthenticateUserMutation.AdditionalProperties.invoke(reader)
}
