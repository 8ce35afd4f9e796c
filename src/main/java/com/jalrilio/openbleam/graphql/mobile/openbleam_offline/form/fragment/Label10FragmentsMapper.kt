/*
 * Wraps Label10.Fragments' invoke in Apollo's ResponseFieldMapper interface, so the fragment part
 * of a Label10 can be parsed through a mapper.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class Label10FragmentsMapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Label10.Fragments.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Label10.Fragments.invoke(responseReader)
}
