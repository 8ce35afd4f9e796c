/*
 * Wraps FormTemplateToSyncFragment.Component's invoke in Apollo's ResponseFieldMapper interface,
 * so code that expects a mapper can parse a Component.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class ComponentMapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to Component.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.Component.invoke(responseReader)
}
