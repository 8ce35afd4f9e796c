/*
 * Converts a GraphQL `User` fragment between Apollo's response reader/writer and immutable Kotlin
 * data classes, in both directions. Reading starts at the companion `invoke(reader)`, which reads
 * each field by its index in `RESPONSE_FIELDS` and hands the nested objects to the `invoke` of
 * `Organization`, `Avatar1` and, inside the organization, `Avatar`. Each `marshaller()` writes the
 * same fields back through the same indices. Every class keeps its own private `RESPONSE_FIELDS`,
 * so the indices used by its reader and its writer must stay aligned with that class's array.
 * Required fields are forced with `!!`, so a null in any of them throws during reading.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.net.URI

/**
 * Field nullability mirrors the optional flags in `RESPONSE_FIELDS`. `organization.avatar` uses
 * `Avatar`, while the user's own `avatar` uses `Avatar1`; the two classes have the same shape.
 */
data class MobileUserFieldsFragment(
        val __typename: String = "User",
        val id: URI,
        val externalId: String?,
        val firstName: String?,
        val lastName: String?,
        val email: String,
        val phone: String?,
        val country: String?,
        val disabled: Boolean,
        val verified: Boolean,
        val organization: Organization,
        val avatar: Avatar1?,
        val labels: List<String>
) : GraphqlFragment {
    /**
     * Fields are written in array order. Indices 1, 5 and 7 are cast to `CustomTypeField` because
     * they are declared with `forCustomType`; if the array were reordered, these casts would throw
     * `ClassCastException`.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
        writer.writeString(RESPONSE_FIELDS[2], this.externalId)
        writer.writeString(RESPONSE_FIELDS[3], this.firstName)
        writer.writeString(RESPONSE_FIELDS[4], this.lastName)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this.email)
        writer.writeString(RESPONSE_FIELDS[6], this.phone)
        writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, this.country)
        writer.writeBoolean(RESPONSE_FIELDS[8], this.disabled)
        writer.writeBoolean(RESPONSE_FIELDS[9], this.verified)
        writer.writeObject(RESPONSE_FIELDS[10], this.organization.marshaller())
        // A null avatar passes a null marshaller, which writes null for this optional field.
        writer.writeObject(RESPONSE_FIELDS[11], this.avatar?.marshaller())
        // `value` is nullable inside the lambda, so the safe call writes no items for a null list.
        // Each label is written as the `LABEL` custom scalar.
        writer.writeList(RESPONSE_FIELDS[12], this.labels) { value, listItemWriter ->
            value?.forEach {
                listItemWriter.writeCustom(CustomType.LABEL, it)
            }
        }
    }

    /**
     * Nested object read from index 10 of the outer array. The indices 0 to 2 used here refer to
     * its own array, not the outer one.
     */
    data class Organization(
            val __typename: String = "Organization",
            val name: String,
            val avatar: Avatar?
    ) {
        /**
         * Delegates the optional avatar to `Avatar.marshaller()`. A null avatar writes null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this.name)
            writer.writeObject(RESPONSE_FIELDS[2], this.avatar?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forObject("avatar", "avatar", null, true, null)
            )

            /**
             * `__typename` and `name` are required and forced non-null. `avatar` may stay null
             * because its field is marked optional.
             */
            operator fun invoke(reader: ResponseReader): Organization = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val name = readString(RESPONSE_FIELDS[1])!!
                val avatar = readObject<Avatar>(RESPONSE_FIELDS[2]) { reader ->
                    Avatar(reader)
                }
                Organization(
                        __typename = __typename,
                        name = name,
                        avatar = avatar
                )
            }

            /**
             * Wraps `invoke` as a `ResponseFieldMapper` for Apollo. The suppression allows the
             * capitalised function name.
             */
            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Organization> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Object read from the organization's `avatar` field. Both of its fields are required.
     */
    data class Avatar(
            val __typename: String = "Link",
            val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this.href)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("href", "href", null, false, null)
            )

            /**
             * Throws if either `__typename` or `href` comes back null.
             */
            operator fun invoke(reader: ResponseReader): Avatar = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val href = readString(RESPONSE_FIELDS[1])!!
                Avatar(
                        __typename = __typename,
                        href = href
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Avatar> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Object read from the user's own `avatar` field (outer index 11). It reads and writes like
     * `Avatar`.
     */
    data class Avatar1(
            val __typename: String = "Link",
            val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this.href)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("href", "href", null, false, null)
            )

            /**
             * Throws if either `__typename` or `href` comes back null.
             */
            operator fun invoke(reader: ResponseReader): Avatar1 = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val href = readString(RESPONSE_FIELDS[1])!!
                Avatar1(
                        __typename = __typename,
                        href = href
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Avatar1> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    companion object {
        /**
         * Query text for this fragment. Its selection set names the same fields, in the same
         * nesting, that the readers and marshallers below expect.
         */
        val FRAGMENT_DEFINITION: String = "fragment MobileUserFieldsFragment on User {\n" +
                "  __typename\n" +
                "  id\n" +
                "  externalId\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  email\n" +
                "  phone\n" +
                "  country\n" +
                "  disabled\n" +
                "  verified\n" +
                "  organization {\n" +
                "    __typename\n" +
                "    name\n" +
                "    avatar {\n" +
                "      __typename\n" +
                "      href\n" +
                "    }\n" +
                "  }\n" +
                "  avatar {\n" +
                "    __typename\n" +
                "    href\n" +
                "  }\n" +
                "  labels\n" +
                "}"

        /**
         * The arguments are, in order: response name, field name, arguments, optional flag, and
         * conditions. An optional flag of true marks a nullable field: `externalId`, `firstName`,
         * `lastName`, `phone`, `country` and `avatar`. Every other field is forced non-null when
         * read.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
                ResponseField.forString("externalId", "externalId", null, true, null),
                ResponseField.forString("firstName", "firstName", null, true, null),
                ResponseField.forString("lastName", "lastName", null, true, null),
                ResponseField.forCustomType("email", "email", null, false, CustomType.EMAIL, null),
                ResponseField.forString("phone", "phone", null, true, null),
                ResponseField.forCustomType("country", "country", null, true, CustomType.COUNTRY, null),
                ResponseField.forBoolean("disabled", "disabled", null, false, null),
                ResponseField.forBoolean("verified", "verified", null, false, null),
                ResponseField.forObject("organization", "organization", null, false, null),
                ResponseField.forObject("avatar", "avatar", null, true, null),
                ResponseField.forList("labels", "labels", null, false, null)
        )

        /**
         * Reads the fields in index order and builds the fragment. For example, a response whose
         * `email` is null fails at the `!!` below with `NullPointerException` before any object is
         * built.
         */
        operator fun invoke(reader: ResponseReader): MobileUserFieldsFragment = reader.run {
            val __typename = readString(RESPONSE_FIELDS[0])!!
            // The `NXRN` custom scalar is read as a `URI` and must be present.
            val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
            val externalId = readString(RESPONSE_FIELDS[2])
            val firstName = readString(RESPONSE_FIELDS[3])
            val lastName = readString(RESPONSE_FIELDS[4])
            // `email` is a required `EMAIL` custom scalar read as a `String`. `country` on the
            // next line is the same kind of read but may be null.
            val email = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
            val phone = readString(RESPONSE_FIELDS[6])
            val country = readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)
            // `disabled` and `verified` have no default value, so a null from the response throws
            // here instead of becoming false.
            val disabled = readBoolean(RESPONSE_FIELDS[8])!!
            val verified = readBoolean(RESPONSE_FIELDS[9])!!
            // `organization` is required. Its own fields are checked inside `Organization.invoke`.
            val organization = readObject<Organization>(RESPONSE_FIELDS[10]) { reader ->
                Organization(reader)
            }!!
            // Unlike the organization, the user's avatar stays null when absent. In the `labels`
            // read that follows, the list itself is also forced non-null, so a missing list
            // throws.
            val avatar = readObject<Avatar1>(RESPONSE_FIELDS[11]) { reader ->
                Avatar1(reader)
            }
            // Every label item is required to be non-null
            val labels = readList<String>(RESPONSE_FIELDS[12]) { reader ->
                reader.readCustomType<String>(CustomType.LABEL)
            }!!.map { it!! }
            // An empty labels array reaches here as an empty list, not null.
            MobileUserFieldsFragment(
                    __typename = __typename,
                    id = id,
                    externalId = externalId,
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    phone = phone,
                    country = country,
                    disabled = disabled,
                    verified = verified,
                    organization = organization,
                    avatar = avatar,
                    labels = labels
            )
        }

        /**
         * Exposes `invoke` as a `ResponseFieldMapper` so Apollo can build this fragment from a
         * response.
         */
        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<MobileUserFieldsFragment> = ResponseFieldMapper.invoke { invoke(it) }
    }
}
