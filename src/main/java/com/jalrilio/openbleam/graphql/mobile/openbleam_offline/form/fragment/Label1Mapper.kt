/*
 * Wraps FormTemplateToSyncFragment.Label1's invoke in Apollo's ResponseFieldMapper interface, so
 * code that expects a mapper can parse a Label1.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class Label1Mapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Label1.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Label1.invoke(responseReader)
}
