/*
 * Immutable bundle of what accompanies a form submission: the submitter, the form template, the
 * thing it concerns and the template's workspace.
 */
package com.jalrilio.openbleam.services.offline.data.event

import com.jalrilio.openbleam.services.offline.data.event.data.FormTemplateData
import com.jalrilio.openbleam.services.offline.data.event.data.ThingData
import com.jalrilio.openbleam.services.offline.data.event.data.UserData
import com.jalrilio.openbleam.services.offline.data.event.data.WorkspaceData

data class FormDataSubmittedContext(
        val submitter: UserData,
        val formTemplate: FormTemplateData,
        val thing: ThingData,
        val templateWorkspace: WorkspaceData
)
