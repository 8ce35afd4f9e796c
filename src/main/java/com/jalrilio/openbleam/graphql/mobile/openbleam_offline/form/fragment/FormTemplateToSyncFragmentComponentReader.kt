/*
 * Reads one Component from a response list by opening the list item as an object and passing that
 * object reader to FormTemplateToSyncFragmentComponentObjectReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object FormTemplateToSyncFragmentComponentReader : (ResponseReader.ListItemReader) -> FormTemplateToSyncFragment.Component {
  override fun invoke(reader: ResponseReader.ListItemReader):FormTemplateToSyncFragment.Component {
    // The lambda's reader is the nested object reader, and it shadows the outer list-item reader,
    // so only the inner one is in use here.
    return reader.readObject<FormTemplateToSyncFragment.Component> { reader ->
      FormTemplateToSyncFragmentComponentObjectReader.invoke(reader)
    }
  }
}
