/*
 * Makes FormTemplateToSyncFragment.Label12's reader-based factory available as a stateless
 * (ResponseReader) -> Label12 function object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The annotation silences warnings and leaves behavior unchanged; because this is an object, one
 * instance serves every call.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object AsStringEditableValueLabelObjectReader : (ResponseReader) -> FormTemplateToSyncFragment.Label12 {
  override fun invoke(reader: ResponseReader):FormTemplateToSyncFragment.Label12 {
    // Builds the Label12 from the reader of its own object.
    return FormTemplateToSyncFragment.Label12(reader)
  }
}
