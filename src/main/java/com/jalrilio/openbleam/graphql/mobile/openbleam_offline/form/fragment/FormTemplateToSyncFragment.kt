package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType

/**
 * Response model for the fragment. Each property maps to RESPONSE_FIELDS by index. workspace and
 * picker may be null; __typename may not.
 */
class FormTemplateToSyncFragment(
  val __typename: String = "FormTemplate",
  val label: List<String?>?,
  val workspace: Workspace?,
  val picker: Picker?
) : GraphqlFragment {
  /**
   * Writes the fields in the index order of RESPONSE_FIELDS. A null workspace or picker is written
   * as a null object.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    it.writeList(RESPONSE_FIELDS[1],label, LabelsWriter)
    it.writeObject(RESPONSE_FIELDS[2], workspace?.marshaller())
    it.writeObject(RESPONSE_FIELDS[3], picker?.marshaller())
  }

  companion object {
    /**
     * Query text for this fragment. Each selection needs a matching entry in the RESPONSE_FIELDS
     * of the nested classes. The options argument must stay identical to the argument map in
     * Picker.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment FormTemplateToSyncFragment on FormTemplate {
  __typename
  label {
    __typename
    language
    value
  }
  workspace {
    __typename
    id
  }
  picker {
    __typename
    label {
      __typename
      language
      value
    }
    options(deleted: TO_SYNC) {
      __typename
      label {
        __typename
        language
        value
      }
      title {
        __typename
        ...DailyDecayingRegistrationFragment
        ...PeriodicRegistrationFragment
      }
    }
  }
}"""

    /**
     * A missing __typename throws NullPointerException through !!. A missing workspace or picker
     * becomes null.
     */
    operator fun invoke(reader: ResponseReader): FormTemplateToSyncFragment = with(reader) {
      FormTemplateToSyncFragment(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          label = readList<String>(RESPONSE_FIELDS[1]) { reader ->
            reader.readCustomType<String>(CustomType.LABEL)
          },
          workspace = readObject<Workspace>(RESPONSE_FIELDS[2]) { reader -> Workspace(reader) },
          picker = readObject<Picker>(RESPONSE_FIELDS[3]) { reader -> Picker(reader) }
      )
    }

    /**
     * Adapter for callers that expect a ResponseFieldMapper; it delegates to invoke.
     */
    fun Mapper(): ResponseFieldMapper<FormTemplateToSyncFragment> = ResponseFieldMapper { invoke(it) }

    /**
     * These entries are positional: 0 is __typename, 1 is label, 2 is workspace, 3 is picker.
     * Reordering them breaks both invoke and marshaller.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null), ResponseField.forObject("workspace", "workspace", null, true, null), ResponseField.forObject("picker", "picker", null, true, null))
  }

  // Writes each label as a LABEL custom scalar.
  private object LabelsWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * A null list writes no items. Null elements are still written one at a time.
     */
    override fun invoke(labels: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
      labels?.forEach {
        listItemWriter.writeCustom(CustomType.LABEL, it)
      }
    }
  }

  /**
   * Label entry used by Option. language is an optional LANGUAGE scalar and value is required.
   * Label6 and Label7 have the same shape for Picker and Option1.
   */
  class Label4(
    val __typename: String = "I18NString",
    val language: String?,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // writeCustom needs a CustomTypeField. Index 1 is built with forCustomType, so this cast
      // holds.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, language)
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Label4 = with(reader) {
        Label4(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            language = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
            value = readString(RESPONSE_FIELDS[2])!!
        )
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forCustomType("language", "language", null,
          true, CustomType.LANGUAGE, null), ResponseField.forString("value", "value", null, false, null))
    }
  }

  class Label6(
    val __typename: String = "I18NString",
    val language: String?,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, language)
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Label6 = with(reader) {
        Label6(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            language = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
            value = readString(RESPONSE_FIELDS[2])!!
        )
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forCustomType("language", "language", null,
          true, CustomType.LANGUAGE, null), ResponseField.forString("value", "value", null, false, null))
    }
  }

  class Label7(
    val __typename: String = "I18NString",
    val language: String?,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, language)
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Label7 = with(reader) {
        Label7(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            language = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
            value = readString(RESPONSE_FIELDS[2])!!
        )
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forCustomType("language", "language", null,
          true, CustomType.LANGUAGE, null), ResponseField.forString("value", "value", null, false, null))
    }
  }

  /**
   * Only the workspace id is carried, and it is required.
   */
  class Workspace(
    val __typename: String = "Workspace",
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], id)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Workspace = with(reader) {
        Workspace(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            id = readString(RESPONSE_FIELDS[1])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("id", "id",
          null, false, null))
    }
  }

  /**
   * Null entries in label are kept. options never holds null elements.
   */
  class Picker(
    val __typename: String = "PickerField",
    val label: List<Label6?>,
    val options: List<Option1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
      it.writeList(RESPONSE_FIELDS[2], options) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      /**
       * A missing label or options list throws through !!. A null element inside options also
       * throws, because of map { it!! }.
       */
      operator fun invoke(reader: ResponseReader): Picker = with(reader) {
        Picker(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label6>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label6> { reader -> Label6(reader) }
            }!!,
            options = readList<Option1>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Option1> { reader -> Option1(reader) }
            }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Picker> = ResponseFieldMapper { invoke(it) }

      /**
       * The deleted = TO_SYNC argument matches options(deleted: TO_SYNC) in FRAGMENT_DEFINITION.
       * Arguments are part of the field's identity, so change both together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forList("options", "options", mapOf<String, Any>("deleted" to "TO_SYNC"), false,
          null))
    }
  }

  /**
   * Same shape as Option1, except the labels are Label4.
   */
  class Option(
    val __typename: String = "TemplateOption",
    val label: List<Label4?>,
    val title: Title?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[2], title?.marshaller())
    }

    companion object {
      /**
       * A missing label list throws. A missing title becomes null.
       */
      operator fun invoke(reader: ResponseReader): Option = with(reader) {
        Option(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label4>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label4> { reader -> Label4(reader) }
            }!!,
            title = readObject<Title>(RESPONSE_FIELDS[2]) { reader -> Title(reader) }
        )
      }

      fun Mapper(): ResponseFieldMapper<Option> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forObject("title", "title", null, true, null))
    }
  }

  class Option1(
    val __typename: String = "TemplateOption",
    val label: List<Label7?>,
    val title: Title?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
      it.writeObject(RESPONSE_FIELDS[2], title?.marshaller())
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Option1 = with(reader) {
        Option1(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label7>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label7> { reader -> Label7(reader) }
            }!!,
            title = readObject<Title>(RESPONSE_FIELDS[2]) { reader -> Title(reader) }
        )
      }

      fun Mapper(): ResponseFieldMapper<Option1> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forObject("title", "title", null, true, null))
    }
  }

  /**
   * __typename has no default because the concrete type decides which entry in Fragments is
   * filled.
   */
  class Title(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written into the same writer, so they sit beside __typename and are
      // not nested under it.
      fragments.marshaller().marshal(it)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Title = with(reader) {
        Title(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Title> = ResponseFieldMapper { invoke(it) }

      /**
       * Only index 0 is read or written in this class.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null,
          false, null))
    }

    /**
     * Holds only the fragment whose type condition matches __typename. For any other type, both
     * are null.
     */
    class Fragments(
      val dailyDecayingRegistrationFragment: DailyDecayingRegistrationFragment?,
      val periodicRegistrationFragment: PeriodicRegistrationFragment?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(dailyDecayingRegistrationFragment?.marshaller())
        it.writeFragment(periodicRegistrationFragment?.marshaller())
      }

      fun copy(
        dailyDecayingRegistrationFragment: DailyDecayingRegistrationFragment? =
            this.dailyDecayingRegistrationFragment,
        periodicRegistrationFragment: PeriodicRegistrationFragment? =
            this.periodicRegistrationFragment
      ) = Fragments(
          dailyDecayingRegistrationFragment = dailyDecayingRegistrationFragment,
          periodicRegistrationFragment = periodicRegistrationFragment
      )

      override fun toString(): String = "Fragments(dailyDecayingRegistrationFragment=$dailyDecayingRegistrationFragment, periodicRegistrationFragment=$periodicRegistrationFragment)"

      /**
       * (result shl 5) - result equals result * 31, so hashes a and b combine to 31 * a + b. A
       * null property contributes 0, which makes two empty Fragments hash to 0.
       */
      override fun hashCode(): Int = 0.let { result ->
        ((result shl 5) - result) + dailyDecayingRegistrationFragment.hashCode()
      }.let { result ->
        ((result shl 5) - result) + periodicRegistrationFragment.hashCode()
      }

      /**
       * Compares both fragments with ==, which keeps it consistent with hashCode.
       */
      override fun equals(other: Any?): Boolean = this === other || other is Fragments &&
          dailyDecayingRegistrationFragment == other.dailyDecayingRegistrationFragment &&
          periodicRegistrationFragment == other.periodicRegistrationFragment

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              dailyDecayingRegistrationFragment = readFragment<DailyDecayingRegistrationFragment>(RESPONSE_FIELDS[0]) { reader -> DailyDecayingRegistrationFragment(reader) },
              periodicRegistrationFragment = readFragment<PeriodicRegistrationFragment>(RESPONSE_FIELDS[1]) { reader -> PeriodicRegistrationFragment(reader) }
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        // Each fragment is only read when the concrete type matches.
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("DailyDecayingField")))),
            ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("PeriodField")))))
      }
    }
  }
}
