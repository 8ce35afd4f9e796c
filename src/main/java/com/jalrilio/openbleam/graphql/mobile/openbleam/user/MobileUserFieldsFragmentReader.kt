/*
 * File-private function object that reads a MobileUserFieldsFragment from a response reader by
 * passing the reader to the fragment's invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment

private object MobileUserFieldsFragmentReader : (ResponseReader) -> MobileUserFieldsFragment {
  override fun invoke(reader: ResponseReader): MobileUserFieldsFragment {
    return MobileUserFieldsFragment.invoke(reader)
  }
}
