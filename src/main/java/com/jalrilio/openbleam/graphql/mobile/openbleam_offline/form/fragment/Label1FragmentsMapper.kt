/*
 * Wraps Label1.Fragments' invoke in Apollo's ResponseFieldMapper interface, so the fragment part
 * of a Label1 can be parsed through a mapper.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class Label1FragmentsMapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Label1.Fragments.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Label1.Fragments.invoke(responseReader)
}
