/*
 * Packages FormTemplateToSyncFragment.Label16's reader-based factory as a (ResponseReader) ->
 * Label16 function object, visible only inside its module because it is internal.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The suppressions affect warnings only, not what invoke returns.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
internal object ComponentLabelObjectReader : (ResponseReader) -> FormTemplateToSyncFragment.Label16 {
  override fun invoke(reader: ResponseReader):FormTemplateToSyncFragment.Label16 {
    // Builds the Label16 from the reader of its own object.
    return FormTemplateToSyncFragment.Label16(reader)
  }
}
