/*
 * Wraps FormTemplateToSyncFragment.AsSelectPicker's invoke in Apollo's ResponseFieldMapper
 * interface, so any code that expects a mapper can parse that type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveExplicitTypeArguments", "USELESS_CAST", "RedundantExplicitType")
class AsSelectPickerMapper : ResponseFieldMapper<Any?> {
  /**
   * The declared result is Any?, so callers must cast it back to AsSelectPicker.
   */
  override fun map(responseReader: ResponseReader): Any? = FormTemplateToSyncFragment.AsSelectPicker.invoke(responseReader)
}
