/*
 * Supplies Apollo custom scalar adapters that convert between GraphQL wire values and Kotlin
 * types. NXRN and URI values travel as strings and map to java.net.URI, while JSON values map to
 * Gson JsonElement trees. Each factory call returns a new adapter, and all of them share the one
 * Gson instance and map type.
 */
package com.jalrilio.openbleam.common.graphql

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.exception.ApolloParseException
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.net.URI

/**
 * Custom type adapters for Apollo API.
 */
object ApolloCustomTypeAdapters {
    private val sJsonParser = JsonParser()
    private val gson = Gson()
    /**
     * The anonymous TypeToken subclass keeps the generic Map type at runtime, so encode can ask
     * Gson for a map of string keys to values.
     */
    private val jsonMapType = object : TypeToken<Map<String?, Any?>?>() {}.type

    /**
     * NXRN type adapter.
     *
     * @return NXRN type adapter
     */
    fun NXRN(): CustomTypeAdapter<URI> {
        return object : CustomTypeAdapter<URI> {
            override fun decode(value: CustomTypeValue<*>): URI {
                // URI.create throws IllegalArgumentException if the text is not a valid URI; here
                // it is not wrapped in a parse exception.
                return URI.create(value.value.toString())
            }

            override fun encode(value: URI): CustomTypeValue<*> {
                return CustomTypeValue.GraphQLString(value.toString())
            }
        }
    }

    /**
     * JSON type adapter.
     *
     * @return JSON type adapter
     */
    fun JSON(): CustomTypeAdapter<JsonElement> {
        return object : CustomTypeAdapter<JsonElement> {
            override fun decode(value: CustomTypeValue<*>): JsonElement {
                return try {
                    gson.toJsonTree(value.value)
                } catch (e: JsonSyntaxException) {
                    // Gson syntax failures are rethrown as ApolloParseException, so callers see
                    // Apollo's parse error type.
                    throw ApolloParseException(e.message, e)
                }
            }

            override fun encode(value: JsonElement): CustomTypeValue<*> {
                // Gson reads the element into a map whose numbers come back as Double, so {"n":1}
                // encodes with n = 1.0.
                return CustomTypeValue.GraphQLJsonObject(gson.fromJson(value, jsonMapType))
            }
        }
    }

    /**
     * URI type adapter.
     *
     * @return URI type adapter
     */
    fun URI(): CustomTypeAdapter<URI> {
        return object : CustomTypeAdapter<URI> {
            override fun decode(value: CustomTypeValue<*>): URI {
                // Same conversion as NXRN: the raw value's text becomes the URI.
                return URI.create(value.value.toString())
            }

            override fun encode(value: URI): CustomTypeValue<*> {
                return CustomTypeValue.GraphQLString(value.toString())
            }
        }
    }
}
