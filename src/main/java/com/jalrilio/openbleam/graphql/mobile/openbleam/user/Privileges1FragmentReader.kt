/*
 * Reads a PrivilegesFragment from a ResponseReader as a Function1 value, and its body matches
 * PrivilegesFragmentReader, since both call PrivilegesFragment.invoke with the same reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.PrivilegesFragment

internal object Privileges1FragmentReader : Function1<ResponseReader, PrivilegesFragment> {
  override fun invoke(reader: ResponseReader): PrivilegesFragment = PrivilegesFragment.invoke(reader)
}
