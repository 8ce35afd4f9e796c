/*
 * Wraps Label.Fragments' invoke in Apollo's ResponseFieldMapper interface, so the fragment part of
 * a Label can be parsed through a mapper.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class LabelFragmentsMapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Label.Fragments.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Label.Fragments.invoke(responseReader)
}
