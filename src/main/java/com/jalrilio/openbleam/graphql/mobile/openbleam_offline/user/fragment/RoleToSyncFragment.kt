/*
 * Converts a GraphQL Role selection, whose query text is FRAGMENT_DEFINITION, to and from Kotlin
 * objects through Apollo's ResponseReader and ResponseWriter. Reading begins at the outer
 * companion invoke, which reads fields by index from RESPONSE_FIELDS and hands each nested object
 * to the invoke of Privileges, CreatedBy or LastUpdatedBy. Privileges then reads a list of
 * Privilege, each wrapping a PrivilegeToSyncFragment. Writing mirrors this path: each marshaller
 * writes the same fields in the same index order and calls the nested marshallers. In every class,
 * the index order in RESPONSE_FIELDS must stay in step with both invoke and marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType
import java.net.URI

/**
 * Only description, and nodeId in the nested edge classes, may be null. creationDate and
 * lastUpdateDate are declared with the DATETIME custom type but are held here as plain Strings.
 */
data class RoleToSyncFragment(
  val __typename: String = "Role",
  val id: URI,
  val name: String,
  val description: String?,
  val privileges: Privileges,
  val createdBy: CreatedBy,
  val creationDate: String,
  val lastUpdatedBy: LastUpdatedBy,
  val lastUpdateDate: String
) : GraphqlFragment {
  /**
   * Indexes 1, 6 and 8 are cast to CustomTypeField because those entries were built with
   * forCustomType. Reordering RESPONSE_FIELDS without updating these indexes would write values
   * under the wrong field or fail the cast.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    // Index 3 is declared nullable, so a null description is written as a null value rather than
    // rejected.
    writer.writeString(RESPONSE_FIELDS[3], description)
    writer.writeObject(RESPONSE_FIELDS[4], privileges.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], createdBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, creationDate)
    writer.writeObject(RESPONSE_FIELDS[7], lastUpdatedBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, lastUpdateDate)
  }

  /**
   * Represents one element of the privileges list: its own __typename plus the fields carried by
   * the PrivilegeToSyncFragment spread.
   */
  data class Privilege(
    val __typename: String = "Privilege",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into the same writer, so its fields sit at the same level as
      // __typename rather than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val privilegeToSyncFragment: PrivilegeToSyncFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(privilegeToSyncFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> =
            arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment returns null when no fragment is produced. The !! then throws a
          // NullPointerException, so every Privilege must carry a PrivilegeToSyncFragment.
          val privilegeToSyncFragment =
              reader.readFragment<PrivilegeToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
                PrivilegeToSyncFragment(reader)
              }!!
          return Fragments(privilegeToSyncFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Privilege {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader, not from a nested object, which matches the flat
        // layout that marshaller writes.
        val fragments = com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment.RoleToSyncFragment.Privilege.Fragments(reader)
        return Privilege(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Privilege> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Privileges(
    val __typename: String = "Privileges",
    val privileges: List<Privilege>,
    val mask: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each list element is written as an object through its own marshaller. A null list writes
      // no items.
      writer.writeList(RESPONSE_FIELDS[1], privileges) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeString(RESPONSE_FIELDS[2], mask)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("privileges", "privileges", null, false, null),
          ResponseField.forString("mask", "mask", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Privileges {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Both the list and each element are forced non-null. For example, a list [p1, null] reads
        // p1 and then throws at the second element.
        val privileges = reader.readList<Privilege>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Privilege> {
            Privilege(it)
          }
        }!!.map { it!! }
        val mask = reader.readString(RESPONSE_FIELDS[2])!!
        return Privileges(
            __typename = __typename,
            privileges = privileges,
            mask = mask
        )
      }

      fun Mapper(): ResponseFieldMapper<Privileges> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class CreatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    /**
     * Writes __typename and then the nodeId custom value, which may be null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): CreatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // nodeId is declared nullable (the true flag), so the result is kept without !! and may be
        // null.
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return CreatedBy(
            __typename = __typename,
            nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<CreatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Has the same layout and nullability as CreatedBy but is stored under the lastUpdatedBy field.
   */
  data class LastUpdatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): LastUpdatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return LastUpdatedBy(
            __typename = __typename,
            nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<LastUpdatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Index positions are shared by invoke and marshaller. Adding, removing or reordering an entry
     * requires updating both, plus the field list in FRAGMENT_DEFINITION.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forObject("privileges", "privileges", null, false, null),
        ResponseField.forObject("createdBy", "createdBy", null, false, null),
        ResponseField.forCustomType("creationDate", "creationDate", null, false,
            CustomType.DATETIME, null),
        ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, false, null),
        ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false,
            CustomType.DATETIME, null)
    )

    /**
     * The field names and nesting in this text correspond to the RESPONSE_FIELDS entries here and
     * in the nested classes.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment RoleToSyncFragment on Role {\n  __typename\n  id\n  name\n  description\n  privileges {\n    __typename\n    privileges {\n      __typename\n      ... PrivilegeToSyncFragment\n    }\n    mask\n  }\n  createdBy {\n    __typename\n    nodeId\n  }\n  creationDate\n  lastUpdatedBy {\n    __typename\n    nodeId\n  }\n  lastUpdateDate\n}"

    /**
     * Reads fields in index order. Every required field is forced with !!, so a missing value
     * throws a NullPointerException. Only description is allowed to come back null.
     */
    operator fun invoke(reader: ResponseReader): RoleToSyncFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      val description = reader.readString(RESPONSE_FIELDS[3])
      val privileges =
          reader.readObject<Privileges>(RESPONSE_FIELDS[4]) { reader ->
            Privileges(reader)
          }!!
      val createdBy = reader.readObject<CreatedBy>(RESPONSE_FIELDS[5]) { reader ->
        CreatedBy(reader)
      }!!
      // The DATETIME custom value is kept as a String rather than converted to a date type.
      val creationDate = reader.readCustomType<String>(RESPONSE_FIELDS[6] as
          ResponseField.CustomTypeField)!!
      val lastUpdatedBy = reader.readObject<LastUpdatedBy>(RESPONSE_FIELDS[7]) { reader ->
        LastUpdatedBy(reader)
      }!!
      val lastUpdateDate = reader.readCustomType<String>(RESPONSE_FIELDS[8] as
          ResponseField.CustomTypeField)!!
      return RoleToSyncFragment(
          __typename = __typename,
          id = id,
          name = name,
          description = description,
          privileges = privileges,
          createdBy = createdBy,
          creationDate = creationDate,
          lastUpdatedBy = lastUpdatedBy,
          lastUpdateDate = lastUpdateDate
      )
    }

    /**
     * Wraps invoke so the fragment can be passed wherever Apollo expects a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<RoleToSyncFragment> = ResponseFieldMapper { invoke(it) }
  }
}
