/*
 * One test covers both directions of MeQuery. parse maps a recorded JSON answer into generated
 * data classes, and composeRequestBody serializes the operation and its three variables into the
 * JSON that is sent. The shared adapters field is used on both paths, so NXRN and JSON scalars
 * convert the same way.
 */
package com.jalrilio.openbleam.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.google.gson.JsonParser
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.MeQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.net.URI
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The current-user query as the services run it: a recorded server answer goes through the
 * generated mapper with the services' custom scalar adapters, and the request body is composed
 * from the same operation.
 */
class MeQueryTest {

    /**
     * NXRN strings become URI values and the JSON scalar becomes a Gson element, which is why
     * dataMergedView is read with asJsonObject.
     */
    private val adapters = ScalarTypeAdapters(mapOf(
        CustomType.NXRN to ApolloCustomTypeAdapters.NXRN(),
        CustomType.JSON to ApolloCustomTypeAdapters.JSON()
    ))

    /**
     * All three flags are true, so the answer may include workspaceRoles, roles and
     * additionalProperties, and the composed body lists all three variables.
     */
    private val query = MeQuery(Input.fromNullable(true), Input.fromNullable(true), Input.fromNullable(true))

    @Test
    fun parsesRecordedAnswerAndComposesRequestBody() {
        val response = query.parse(Buffer().writeUtf8(ANSWER), adapters)

        val me = response.data!!.me!!
        val user = me.fragments.mobileUserFieldsFragment
        assertEquals(URI("nxrn:user:42"), user.id)
        assertEquals("ada@example.org", user.email)
        assertEquals("Lovelace", user.lastName)
        assertEquals("Acme", user.organization.name)
        assertEquals(listOf("tech"), user.labels)
        val workspaceRole = me.workspaceRoles!!.single()
        assertEquals(URI("nxrn:workspace:7"), workspaceRole.workspace.id)
        // The mask stays a string and comes from the workspace role, giving 5, not the
        // organization role's 1.
        assertEquals("5", workspaceRole.roles!!.single().privileges.fragments.privilegesFragment.mask)
        assertEquals("admin", me.roles!!.single().name)
        assertEquals("dark", me.additionalProperties!!.dataMergedView!!.asJsonObject["theme"].asString)

        // composeRequestBody returns bytes; utf8() decodes them so Gson can read the
        // operationName, variables and query fields.
        val body = JsonParser.parseString(query.composeRequestBody(adapters).utf8()).asJsonObject
        assertEquals("Me", body["operationName"].asString)
        val variables = body["variables"].asJsonObject
        // Exactly these three keys: no variable is dropped or added when every input is given.
        assertEquals(setOf("withAdditionalProperties", "withWorkspaces", "withRoles"), variables.keySet())
        assertTrue(variables["withRoles"].asBoolean)
        // The query declares withAdditionalProperties with a false default, so a true value has to
        // travel in the variables map.
        assertTrue(body["query"].asString.startsWith("query Me(\$withAdditionalProperties: Boolean = false"))
        assertTrue(body["query"].asString.contains("fragment MobileUserFieldsFragment on User"))
    }

    private companion object {
        /**
         * Each object carries __typename for the generated mapper. Nullable fields such as
         * externalId and phone are sent as null.
         */
        const val ANSWER = """{"data":{"me":{
            "__typename":"User","id":"nxrn:user:42","externalId":null,"firstName":"Ada",
            "lastName":"Lovelace","email":"ada@example.org","phone":null,"country":"GB",
            "disabled":false,"verified":true,
            "organization":{"__typename":"Organization","name":"Acme","avatar":null},
            "avatar":{"__typename":"Link","href":"http://127.0.0.1/a.png"},"labels":["tech"],
            "workspaceRoles":[{"__typename":"UserInWorkspace",
              "workspace":{"__typename":"Workspace","id":"nxrn:workspace:7","name":"Main"},
              "roles":[{"__typename":"WorkspaceRole","name":"editor",
                "privileges":{"__typename":"Privileges","mask":"5"}}]}],
            "roles":[{"__typename":"OrganizationRole","name":"admin",
              "privileges":{"__typename":"Privileges","mask":"1"}}],
            "additionalProperties":{"__typename":"DataConnection","dataMergedView":{"theme":"dark"}}}}}"""
    }
}
