/*
 * Base for form components: a fixed type plus a settable order and labels.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component

open class BaseFormComponent(val type: FormComponentType) {

    var order: Int = 0
    var labels: Map<String, String>? = null

}
