/*
 * Function object that parses a PrivilegesFragment by calling PrivilegesFragment.invoke on the
 * reader it receives, with the same body as Privileges1FragmentReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.PrivilegesFragment

internal object PrivilegesFragmentReader : Function1<ResponseReader, PrivilegesFragment> {
  override fun invoke(reader: ResponseReader): PrivilegesFragment = PrivilegesFragment.invoke(reader)
}
