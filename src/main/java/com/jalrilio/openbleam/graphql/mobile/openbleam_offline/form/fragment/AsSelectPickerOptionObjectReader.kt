/*
 * Turns FormTemplateToSyncFragment.Option's reader-based factory into a shared (ResponseReader) ->
 * Option function object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The suppressed checks are warnings only and do not alter what the object does.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object AsSelectPickerOptionObjectReader : (ResponseReader) -> FormTemplateToSyncFragment.Option {
  override fun invoke(reader: ResponseReader):FormTemplateToSyncFragment.Option {
    // Builds the Option from the reader of its own object.
    return FormTemplateToSyncFragment.Option(reader)
  }
}
