/*
 * Parses a recorded form-template answer through the generated GetFormTemplatesToSyncQuery mapper
 * and checks how the polymorphic components come out. Each component is read through its as
 * accessors, which the assertions expect to be null whenever the component's __typename does not
 * match.
 */
package com.jalrilio.openbleam.graphql

import com.apollographql.apollo.api.ScalarTypeAdapters
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.GetFormTemplatesToSyncQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ComponentType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.InputTextType
import java.net.URI
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Form templates for offline sync: each component's inline fragments are filled only for the
 * concrete type the server names, and an unknown type keeps its common fields with none filled.
 */
class FormTemplatesToSyncQueryTest {

    @Test
    fun componentsFillOnlyTheFragmentsOfTheirType() {
        // Only the NXRN scalar needs an adapter here; it turns the nxrn strings for id and
        // workspace into URI values.
        val adapters = ScalarTypeAdapters(mapOf(CustomType.NXRN to ApolloCustomTypeAdapters.NXRN()))
        // data!! and single() assume the answer has data and exactly one template, and ANSWER
        // provides both.
        val template = GetFormTemplatesToSyncQuery().parse(Buffer().writeUtf8(ANSWER), adapters)
            .data!!.formTemplates.single().fragments.formTemplateToSyncFragment

        assertEquals(URI("nxrn:form:1"), template.id)
        assertEquals(URI("nxrn:workspace:7"), template.workspace.nodeId)
        assertEquals("Visit", template.title.single().fragments.i18NStringFragment.value)
        val (text, image, checkbox, future) = template.components

        // The four components come back in ANSWER's order: InputText, Image, Checkbox, then
        // Slider. The InputText answers both as editable and as input text with a string value,
        // while its bool and image fragments stay null.
        val textEditable = text.asEditable!!
        assertEquals(InputTextType.EMAIL, textEditable.asInputText!!.inputTextType)
        assertEquals("a@b.c", textEditable.asStringEditableValue!!.stringValue)
        assertEquals("Mail", text.label.single().fragments.i18NStringFragment.value)
        assertNull(textEditable.asBoolEditableValue)
        assertNull(text.asImage)

        assertEquals(listOf("http://127.0.0.1/i.png"), image.asImage!!.urls)
        assertNull(image.asEditable)

        assertEquals(true, checkbox.asEditable!!.asBoolEditableValue!!.boolValue)
        assertNull(checkbox.asEditable!!.asStringEditableValue)

        // SLIDER is not among the generated ComponentType values, so the type falls back to
        // UNKNOWN__ and no fragment is filled.
        assertEquals(ComponentType.UNKNOWN__, future.type)
        assertNull(future.asImage)
        assertNull(future.asEditable)
    }

    private companion object {
        /**
         * Every component uses this one label list, which is why the InputText's label reads Mail.
         */
        const val LABEL = """[{"__typename":"I18NString","language":"en","value":"Mail"}]"""
        /**
         * A raw string keeps the JSON unescaped, and $LABEL is filled in by Kotlin's string
         * templates.
         */
        const val ANSWER = """{"data":{"formTemplates":[{
            "__typename":"FormTemplate","id":"nxrn:form:1","name":"visit",
            "title":[{"__typename":"I18NString","language":"en","value":"Visit"}],
            "workspace":{"__typename":"WorkspaceEdge","nodeId":"nxrn:workspace:7"},"revision":3,
            "components":[
              {"__typename":"InputText","type":"INPUT_TEXT","label":$LABEL,"order":0,
               "mandatory":true,"readOnly":false,"name":"mail","inputTextType":"EMAIL","stringValue":"a@b.c"},
              {"__typename":"Image","type":"IMAGE","label":$LABEL,"order":1,"urls":["http://127.0.0.1/i.png"]},
              {"__typename":"Checkbox","type":"CHECKBOX","label":$LABEL,"order":2,
               "mandatory":false,"readOnly":false,"name":"ok","boolValue":true},
              {"__typename":"Slider","type":"SLIDER","label":$LABEL,"order":3}],
            "labels":["site"],
            "createdBy":{"__typename":"UserEdge","nodeId":"nxrn:user:1"},"creationDate":"2021-01-01T00:00:00.000Z",
            "lastUpdatedBy":{"__typename":"UserEdge","nodeId":null},"lastUpdateDate":"2021-01-02T00:00:00.000Z"}]}}"""
    }
}
