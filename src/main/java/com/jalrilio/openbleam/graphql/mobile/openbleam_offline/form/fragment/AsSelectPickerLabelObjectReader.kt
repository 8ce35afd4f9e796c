/*
 * Exposes FormTemplateToSyncFragment.Label3's reader-based factory as a singleton (ResponseReader)
 * -> Label3 function, so it can be passed as a callback without writing a lambda.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Suppressing warnings here has no effect at run time.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object AsSelectPickerLabelObjectReader : (ResponseReader) -> FormTemplateToSyncFragment.Label3 {
  override fun invoke(reader: ResponseReader):FormTemplateToSyncFragment.Label3 {
    // Builds the Label3 from the reader of its own object.
    return FormTemplateToSyncFragment.Label3(reader)
  }
}
