/*
 * Wraps FormTemplateToSyncFragment.Label11's invoke in Apollo's ResponseFieldMapper interface, so
 * code that expects a mapper can parse a Label11.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class Label11Mapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Label11.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Label11.invoke(responseReader)
}
