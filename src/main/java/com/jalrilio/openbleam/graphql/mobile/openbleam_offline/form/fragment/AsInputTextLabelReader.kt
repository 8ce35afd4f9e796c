/*
 * Reads one Label1 from a response list by opening the list item as an object and passing that
 * object reader to AsInputTextLabelObjectReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object AsInputTextLabelReader : (ResponseReader.ListItemReader) -> FormTemplateToSyncFragment.Label1 {
  override fun invoke(reader: ResponseReader.ListItemReader):FormTemplateToSyncFragment.Label1 {
    // The lambda's reader is the nested object reader, and it shadows the outer list-item reader.
    return reader.readObject<FormTemplateToSyncFragment.Label1> { reader ->
      AsInputTextLabelObjectReader.invoke(reader)
    }
  }
}
