/*
 * Wraps the reader-taking FormTemplateToSyncFragment.Label1 factory as a (ResponseReader) ->
 * Label1 function object, usable wherever a reader callback is expected.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * These suppressions only silence warnings; they change no behavior.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object AsInputTextLabelObjectReader : (ResponseReader) -> FormTemplateToSyncFragment.Label1 {
  override fun invoke(reader: ResponseReader):FormTemplateToSyncFragment.Label1 {
    // Builds the Label1 from the reader of its own object.
    return FormTemplateToSyncFragment.Label1(reader)
  }
}
