/*
 * Reads one list entry as the LABEL custom scalar and returns it as a String, so a list of labels
 * is built from one call per item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object FormTemplateToSyncFragmentLabelReader : (ResponseReader.ListItemReader) -> String {
  override fun invoke(reader: ResponseReader.ListItemReader):String {
    // The cast needs a non-null String, so any other value from the LABEL scalar makes this line
    // throw.
    return reader.readCustomType<String>(CustomType.LABEL) as String
  }
}
