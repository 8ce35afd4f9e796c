/*
 * Maps a FormTemplate GraphQL response into immutable Kotlin objects and writes them back out,
 * through Apollo's reader and writer interfaces. Reading starts at the companion invoke. It reads
 * each field by position from RESPONSE_FIELDS and hands each nested object to that class's own
 * invoke, down to the labels, which delegate to I18NStringFragment. Writing walks the same tree:
 * each marshaller writes its own fields and then calls the marshallers of its children. Components
 * are polymorphic: fragment entries keyed on __typename decide which as… holders are filled. Every
 * class keeps a private RESPONSE_FIELDS table whose order both directions rely on.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.BarcodeType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ComponentType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.DatePickerType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ImagePickerSource
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.InputTextType
import java.net.URI

/**
 * Response model for the fragment. Each property maps to RESPONSE_FIELDS by index. Every field the
 * fragment selects is required; only the creator and updater edges may lack a nodeId.
 */
data class FormTemplateToSyncFragment(
  val __typename: String = "FormTemplate",
  val id: URI,
  val name: String,
  val title: List<Title>,
  val workspace: Workspace,
  val revision: Int,
  val components: List<Component>,
  val labels: List<String>,
  val createdBy: CreatedBy,
  val creationDate: String,
  val lastUpdatedBy: LastUpdatedBy,
  val lastUpdateDate: String
) : GraphqlFragment {
  /**
   * Writes the fields in the index order of RESPONSE_FIELDS.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    // __typename is written first, as in RESPONSE_FIELDS. A model built by invoke carries the
    // response's own value, while one built by hand gets the FormTemplate default.
    it.writeString(RESPONSE_FIELDS[0], __typename)
    // id is an NXRN custom scalar held as a URI, so index 1 is cast to CustomTypeField. The cast
    // holds only while that entry stays built with forCustomType; any other entry at index 1
    // throws ClassCastException here.
    it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    // name is required, so it is written as a plain non-null string at index 2.
    it.writeString(RESPONSE_FIELDS[2], name)
    // Each Title writes itself as one object of the list. The nullable value in the lambda comes
    // from the writeList signature; the title property itself cannot be null.
    it.writeList(RESPONSE_FIELDS[3], title) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // workspace.marshaller() is built before writeObject runs and writes the nested __typename and
    // nodeId of the edge.
    it.writeObject(RESPONSE_FIELDS[4], workspace.marshaller())
    // revision is a required Int and goes out unchanged; invoke reads it back with readInt at the
    // same index 5.
    it.writeInt(RESPONSE_FIELDS[5], revision)
    // Each component writes its shared fields and then whichever of asImage and asEditable it
    // holds, so the type-specific fields land inside the same list element.
    it.writeList(RESPONSE_FIELDS[6], components) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    // Labels reuse the LabelsWriter object, so every entry goes out as a LABEL custom scalar, the
    // same scalar type invoke passes to readCustomType when reading them back.
    it.writeList(RESPONSE_FIELDS[7], labels, LabelsWriter)
    // createdBy is a required edge object whose nodeId may be null; its marshaller passes that
    // null to the writer unchanged.
    it.writeObject(RESPONSE_FIELDS[8], createdBy.marshaller())
    // creationDate is a DATETIME custom scalar kept as a String, so it is handed over without any
    // date parsing or formatting.
    it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, creationDate)
    // lastUpdatedBy mirrors createdBy: the object itself is required, but its nodeId may be null.
    it.writeObject(RESPONSE_FIELDS[10], lastUpdatedBy.marshaller())
    // lastUpdateDate is the last field, at index 11, and like creationDate goes out as a DATETIME
    // custom scalar string.
    it.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, lastUpdateDate)
  }

  /**
   * Shares FRAGMENT_DEFINITION, the reading entry points and the positional field table between
   * invoke and marshaller; none of it is mutable.
   */
  companion object {
    /**
     * Query text for this fragment. Each selection needs a matching entry in the RESPONSE_FIELDS
     * of the nested classes. It spreads I18NStringFragment, whose definition must be sent with
     * any operation that uses this one.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment FormTemplateToSyncFragment on FormTemplate {
  __typename
  id
  name
  title {
    __typename
    ...I18NStringFragment
  }
  workspace {
    __typename
    nodeId
  }
  revision
  components {
    __typename
    type
    label {
      __typename
      ...I18NStringFragment
    }
    order
    ... on Image {
      urls
    }
    ... on Editable {
      __typename
      mandatory
      readOnly
      name
      ... on InputText {
        inputTextType
      }
      ... on InputNumeric {
        min
        max
        step
      }
      ... on SelectPicker {
        options: options {
          __typename
          label {
            __typename
            ...I18NStringFragment
          }
          value
        }
      }
      ... on CompositePickers {
        combinations {
          __typename
          value
          combination
        }
        pickers {
          __typename
          label {
            __typename
            ...I18NStringFragment
          }
          options {
            __typename
            label {
              __typename
              ...I18NStringFragment
            }
            value
          }
        }
        value
      }
      ... on DatePicker {
        datePickerType
      }
      ... on ImagePicker {
        sources
        maxImages
      }
      ... on Barcode {
        barcodeTypes
      }
      ... on StringArrayEditableValue {
        values
      }
      ... on StringEditableValue {
        stringValue: value
      }
      ... on BoolEditableValue {
        boolValue: value
      }
      ... on FloatEditableValue {
        floatValue: value
      }
    }
  }
  labels
  createdBy {
    __typename
    nodeId
  }
  creationDate
  lastUpdatedBy {
    __typename
    nodeId
  }
  lastUpdateDate
}"""

    /**
     * A missing required field throws NullPointerException through !!.
     */
    operator fun invoke(reader: ResponseReader): FormTemplateToSyncFragment = with(reader) {
      // Named arguments are evaluated in the order written, so fields are read from index 0 to 11.
      // For title, components and labels, the list is unwrapped with !! and then every element
      // with map { it!! }. A null list or a null element therefore throws, while an empty list
      // passes and yields an empty Kotlin list. Example: labels ["a", null] gets past the first
      // element and fails on the second.
      FormTemplateToSyncFragment(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          name = readString(RESPONSE_FIELDS[2])!!,
          title = readList<Title>(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<Title> { reader -> Title(reader) }
          }!!.map { it!! },
          workspace = readObject<Workspace>(RESPONSE_FIELDS[4]) { reader -> Workspace(reader) }!!,
          revision = readInt(RESPONSE_FIELDS[5])!!,
          components = readList<Component>(RESPONSE_FIELDS[6]) { reader ->
            reader.readObject<Component> { reader -> Component(reader) }
          }!!.map { it!! },
          labels = readList<String>(RESPONSE_FIELDS[7]) { reader ->
            reader.readCustomType<String>(CustomType.LABEL)
          }!!.map { it!! },
          createdBy = readObject<CreatedBy>(RESPONSE_FIELDS[8]) { reader -> CreatedBy(reader) }!!,
          creationDate = readCustomType<String>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)!!,
          lastUpdatedBy = readObject<LastUpdatedBy>(RESPONSE_FIELDS[10]) { reader -> LastUpdatedBy(reader) }!!,
          lastUpdateDate = readCustomType<String>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField)!!
      )
    }

    /**
     * Wraps invoke in a ResponseFieldMapper so Apollo's parsing code can build this fragment from
     * any ResponseReader; each call creates a new mapper.
     */
    fun Mapper(): ResponseFieldMapper<FormTemplateToSyncFragment> = ResponseFieldMapper { invoke(it) }

    /**
     * These entries are positional: 0 is __typename, 1 is id, and so on in constructor order.
     * Reordering them breaks both invoke and marshaller.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forList("title", "title", null, false, null),
        ResponseField.forObject("workspace", "workspace", null, false, null),
        ResponseField.forInt("revision", "revision", null, false, null),
        ResponseField.forList("components", "components", null, false, null),
        ResponseField.forList("labels", "labels", null, false, null),
        ResponseField.forObject("createdBy", "createdBy", null, false, null),
        ResponseField.forCustomType("creationDate", "creationDate", null, false, CustomType.DATETIME, null),
        ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, false, null),
        ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false, CustomType.DATETIME, null)
    )
  }

  // Writes each label as a LABEL custom scalar.
  private object LabelsWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    /**
     * The list parameter is nullable because of the writeList lambda type; a null list skips the
     * loop and writes no items.
     */
    override fun invoke(labels: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
      labels?.forEach {
        // Each element, null included, gets one writeCustom call, so null entries are not dropped
        // at this point.
        listItemWriter.writeCustom(CustomType.LABEL, it)
      }
    }
  }

  /**
   * __typename has no default because it is read from the response.
   */
  data class Title(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Writes the Title's own __typename, then runs the Fragments marshaller on the same writer, so
     * language and value go into this object rather than a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Passing the current writer to marshal is what flattens the spread fragment into the title
      // object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing Title.
     */
    class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      /**
       * writeFragment receives the I18NStringFragment marshaller, which writes its __typename,
       * language and value through the same writer.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      /**
       * Fragments is a plain class, so copy is written out by hand; an omitted argument keeps the
       * current fragment.
       */
      fun copy(
        i18NStringFragment: I18NStringFragment = this.i18NStringFragment
      ) = Fragments(
          i18NStringFragment = i18NStringFragment
      )

      /**
       * Prints the same shape a data class would, so these Fragments log like the label Fragments,
       * which are data classes.
       */
      override fun toString(): String = "Fragments(i18NStringFragment=$i18NStringFragment)"

      /**
       * (result shl 5) - result equals result * 31, so the hash is 31 * 0 plus the fragment's hash.
       */
      override fun hashCode(): Int = 0.let { result ->
        ((result shl 5) - result) + i18NStringFragment.hashCode()
      }

      /**
       * Compares the fragments with ==, which keeps it consistent with hashCode.
       */
      override fun equals(other: Any?): Boolean = this === other || other is Fragments &&
          i18NStringFragment == other.i18NStringFragment

      /**
       * Holds the reader entry points and the one-entry table for the unconditional fragment
       * spread.
       */
      companion object {
        /**
         * readFragment at index 0 has a null condition list, so the block runs for this object; !!
         * throws if it still yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader -> I18NStringFragment(reader) }!!
          )
        }

        /**
         * Mapper form of invoke, for callers that take a ResponseFieldMapper.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        // The fragment has no type condition, so it is always read for this object.
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null))
      }
    }

    /**
     * Reading entry point for one element of the title list; the outer invoke reaches it through
     * Title(reader).
     */
    companion object {
      /**
       * __typename is read first, then the same reader goes to Fragments, so language and value
       * come from this JSON object and not from a child.
       */
      operator fun invoke(reader: ResponseReader): Title = with(reader) {
        Title(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper; each call returns a new wrapper.
       */
      fun Mapper(): ResponseFieldMapper<Title> = ResponseFieldMapper { invoke(it) }

      /**
       * Lists only __typename; the language and value fields are declared in I18NStringFragment's
       * own table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Only the workspace node id is carried, and it is required.
   */
  data class Workspace(
    val __typename: String = "WorkspaceEdge",
    val nodeId: URI
  ) {
    /**
     * Writes __typename and then nodeId as an NXRN custom scalar; both properties are non-null, so
     * no null goes out from here.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      /**
       * Both fields are required: a missing __typename or nodeId throws through !! and fails the
       * whole template read.
       */
      operator fun invoke(reader: ResponseReader): Workspace = with(reader) {
        Workspace(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        )
      }

      /**
       * Mapper wrapper for callers that need a ResponseFieldMapper instead of a direct invoke.
       */
      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper { invoke(it) }

      /**
       * Index 1 is built with forCustomType, which is why both marshaller and invoke may cast it
       * to CustomTypeField.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("nodeId", "nodeId", null, false, CustomType.NXRN, null)
      )
    }
  }

  /**
   * Creator edge. Unlike Workspace, its nodeId is nullable, marked optional in RESPONSE_FIELDS and
   * read without !!, so a response without an id still parses.
   */
  data class CreatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    /**
     * A null nodeId goes to writeCustom unchanged; only __typename is guaranteed non-null here.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      /**
       * Only __typename is enforced with !!; nodeId keeps whatever readCustomType returns, null
       * included.
       */
      operator fun invoke(reader: ResponseReader): CreatedBy = with(reader) {
        CreatedBy(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
      }

      /**
       * Returns a mapper that delegates to invoke.
       */
      fun Mapper(): ResponseFieldMapper<CreatedBy> = ResponseFieldMapper { invoke(it) }

      /**
       * optional true on the nodeId entry matches the nullable URI property and the absence of !!
       * in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )
    }
  }

  /**
   * Last-updater edge with the same shape and null rules as CreatedBy: required __typename,
   * optional nodeId.
   */
  data class LastUpdatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    /**
     * Writes the same two fields as CreatedBy, at the same indexes.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      /**
       * nodeId is read without !!, so a template whose updater has no id yields null here.
       */
      operator fun invoke(reader: ResponseReader): LastUpdatedBy = with(reader) {
        LastUpdatedBy(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        )
      }

      /**
       * Delegates to invoke through a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<LastUpdatedBy> = ResponseFieldMapper { invoke(it) }

      /**
       * Entries follow the constructor order; index 1 must stay a custom-type entry for the casts
       * in marshaller and invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )
    }
  }

  /**
   * One form component. asImage and asEditable are set only when the concrete type matches their
   * condition.
   */
  data class Component(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label16>,
    val order: Int,
    val asImage: AsImage?,
    val asEditable: AsEditable?
  ) {
    /**
     * Writes the four shared fields first, then both fragment holders. The holder that is null for
     * this component reaches writeFragment as null through the safe call.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // type goes out by its rawValue, the same string that invoke turns back into a ComponentType
      // with safeValueOf.
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      // Non-null only when invoke matched __typename against the Image condition.
      it.writeFragment(asImage?.marshaller())
      // Non-null only when __typename was one of the editable types listed at index 5.
      it.writeFragment(asEditable?.marshaller())
    }

    companion object {
      /**
       * Reads __typename first; readFragment then checks it against the type conditions at indexes
       * 4 and 5. Example: InputText appears only in the second list, so asImage is null and
       * asEditable is built. Image appears only in the first list. A name in neither list leaves
       * both null.
       */
      operator fun invoke(reader: ResponseReader): Component = with(reader) {
        Component(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label16>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label16> { reader -> Label16(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            asImage = readFragment<AsImage>(RESPONSE_FIELDS[4]) { reader -> AsImage(reader) },
            asEditable = readFragment<AsEditable>(RESPONSE_FIELDS[5]) { reader -> AsEditable(reader) }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Component> = ResponseFieldMapper { invoke(it) }

      /**
       * Image is absent from the second condition list, so one component cannot fill both asImage
       * and asEditable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Image")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Barcode", "Checkbox", "CompositePickers", "DatePicker", "ImagePicker", "InputNumeric", "InputText", "SelectPicker", "Signature"))))
      )
    }
  }

  /**
   * Image view of a component, read from the same object as Component. It repeats type, label and
   * order and adds the required urls list; its labels use the Label class.
   */
  data class AsImage(
    val __typename: String = "Image",
    val type: ComponentType,
    val label: List<Label>,
    val order: Int,
    val urls: List<String>
  ) {
    /**
     * Writes the repeated shared fields, then urls last, at index 4.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      // Each URL is written as a plain string item, one call per entry.
      it.writeList(RESPONSE_FIELDS[4], urls) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
    }

    companion object {
      /**
       * urls must be present and hold no null entries: readList is unwrapped with !! and each
       * element with it!!.
       */
      operator fun invoke(reader: ResponseReader): AsImage = with(reader) {
        AsImage(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label> { reader -> Label(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            urls = readList<String>(RESPONSE_FIELDS[4]) { reader -> reader.readString() }!!.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }

      /**
       * Five entries, one per constructor property; the url list is required like the rest.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forList("urls", "urls", null, false, null)
      )
    }
  }

  /**
   * The editable part of a component. Each as… field is set only when the concrete type matches its condition, so one
   * component fills its kind and its value holder and leaves the others null.
   */
  data class AsEditable(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label15>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val asInputText: AsInputText?,
    val asInputNumeric: AsInputNumeric?,
    val asSelectPicker: AsSelectPicker?,
    val asCompositePickers: AsCompositePickers?,
    val asDatePicker: AsDatePicker?,
    val asImagePicker: AsImagePicker?,
    val asBarcode: AsBarcode?,
    val asStringArrayEditableValue: AsStringArrayEditableValue?,
    val asStringEditableValue: AsStringEditableValue?,
    val asBoolEditableValue: AsBoolEditableValue?,
    val asFloatEditableValue: AsFloatEditableValue?
  ) {
    /**
     * Writes the seven shared editable fields, then all eleven as… holders in constructor order;
     * each null holder is passed along as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // type goes out as the rawValue string of the ComponentType.
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      // mandatory and readOnly are required booleans, non-null both in the model and in
      // RESPONSE_FIELDS.
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      // name is the editable's required name string at index 6, the last shared field.
      it.writeString(RESPONSE_FIELDS[6], name)
      // Each line from here writes one holder; holders whose condition did not match were left
      // null by invoke.
      it.writeFragment(asInputText?.marshaller())
      it.writeFragment(asInputNumeric?.marshaller())
      it.writeFragment(asSelectPicker?.marshaller())
      it.writeFragment(asCompositePickers?.marshaller())
      it.writeFragment(asDatePicker?.marshaller())
      it.writeFragment(asImagePicker?.marshaller())
      it.writeFragment(asBarcode?.marshaller())
      it.writeFragment(asStringArrayEditableValue?.marshaller())
      it.writeFragment(asStringEditableValue?.marshaller())
      it.writeFragment(asBoolEditableValue?.marshaller())
      it.writeFragment(asFloatEditableValue?.marshaller())
    }

    companion object {
      /**
       * Fields 0 to 6 are required and throw through !! when absent. Fields 7 to 17 are fragments
       * read by __typename and stay null when their condition does not match.
       */
      operator fun invoke(reader: ResponseReader): AsEditable = with(reader) {
        AsEditable(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label15>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label15> { reader -> Label15(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            asInputText = readFragment<AsInputText>(RESPONSE_FIELDS[7]) { reader -> AsInputText(reader) },
            asInputNumeric = readFragment<AsInputNumeric>(RESPONSE_FIELDS[8]) { reader -> AsInputNumeric(reader) },
            asSelectPicker = readFragment<AsSelectPicker>(RESPONSE_FIELDS[9]) { reader -> AsSelectPicker(reader) },
            asCompositePickers = readFragment<AsCompositePickers>(RESPONSE_FIELDS[10]) { reader -> AsCompositePickers(reader) },
            asDatePicker = readFragment<AsDatePicker>(RESPONSE_FIELDS[11]) { reader -> AsDatePicker(reader) },
            asImagePicker = readFragment<AsImagePicker>(RESPONSE_FIELDS[12]) { reader -> AsImagePicker(reader) },
            asBarcode = readFragment<AsBarcode>(RESPONSE_FIELDS[13]) { reader -> AsBarcode(reader) },
            asStringArrayEditableValue = readFragment<AsStringArrayEditableValue>(RESPONSE_FIELDS[14]) { reader -> AsStringArrayEditableValue(reader) },
            asStringEditableValue = readFragment<AsStringEditableValue>(RESPONSE_FIELDS[15]) { reader -> AsStringEditableValue(reader) },
            asBoolEditableValue = readFragment<AsBoolEditableValue>(RESPONSE_FIELDS[16]) { reader -> AsBoolEditableValue(reader) },
            asFloatEditableValue = readFragment<AsFloatEditableValue>(RESPONSE_FIELDS[17]) { reader -> AsFloatEditableValue(reader) }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsEditable> = ResponseFieldMapper { invoke(it) }

      /**
       * Entries 7 to 17 line up one for one with the as… properties in constructor order, and
       * invoke and marshaller both rely on that order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("InputText")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("InputNumeric")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("SelectPicker")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("CompositePickers")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("DatePicker")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("ImagePicker")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Barcode")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("ImagePicker")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Barcode", "CompositePickers", "DatePicker", "InputText", "SelectPicker", "Signature")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Checkbox")))),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("InputNumeric"))))
      )
    }
  }

  /**
   * InputText variant: the shared editable fields plus the required inputTextType enum. Its labels
   * use Label1.
   */
  data class AsInputText(
    val __typename: String = "InputText",
    val type: ComponentType,
    val label: List<Label1>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val inputTextType: InputTextType
  ) {
    /**
     * Writes the shared fields, then inputTextType by its rawValue at index 7.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      it.writeString(RESPONSE_FIELDS[7], inputTextType.rawValue)
    }

    companion object {
      /**
       * inputTextType must be present; !! throws before InputTextType.safeValueOf is reached.
       */
      operator fun invoke(reader: ResponseReader): AsInputText = with(reader) {
        AsInputText(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label1>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label1> { reader -> Label1(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            inputTextType = InputTextType.safeValueOf(readString(RESPONSE_FIELDS[7])!!)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsInputText> = ResponseFieldMapper { invoke(it) }

      /**
       * Index 7 is an enum entry with optional false, matching the non-null inputTextType
       * property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forEnum("inputTextType", "inputTextType", null, false, null)
      )
    }
  }

  /**
   * InputNumeric variant. min, max and step are each nullable on their own, so a field may carry
   * only some of them. Its labels use Label2.
   */
  data class AsInputNumeric(
    val __typename: String = "InputNumeric",
    val type: ComponentType,
    val label: List<Label2>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val min: Double?,
    val max: Double?,
    val step: Double?
  ) {
    /**
     * Writes the shared fields, then min, max and step as doubles, nulls included.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // A null min goes to writeDouble as null rather than being replaced with a number.
      it.writeDouble(RESPONSE_FIELDS[7], min)
      it.writeDouble(RESPONSE_FIELDS[8], max)
      it.writeDouble(RESPONSE_FIELDS[9], step)
    }

    companion object {
      /**
       * The three bounds are read without !!, so a missing one becomes null instead of throwing.
       */
      operator fun invoke(reader: ResponseReader): AsInputNumeric = with(reader) {
        AsInputNumeric(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label2>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label2> { reader -> Label2(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            min = readDouble(RESPONSE_FIELDS[7]),
            max = readDouble(RESPONSE_FIELDS[8]),
            step = readDouble(RESPONSE_FIELDS[9])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsInputNumeric> = ResponseFieldMapper { invoke(it) }

      /**
       * Indexes 7 to 9 are optional true, matching the nullable Double properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forDouble("min", "min", null, true, null),
          ResponseField.forDouble("max", "max", null, true, null),
          ResponseField.forDouble("step", "step", null, true, null)
      )
    }
  }

  /**
   * SelectPicker variant: the shared editable fields plus a required list of options, each with
   * its own labels. Its labels use Label3.
   */
  data class AsSelectPicker(
    val __typename: String = "SelectPicker",
    val type: ComponentType,
    val label: List<Label3>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val options: List<Option>
  ) {
    /**
     * Writes the shared fields, then each option as an object in the list at index 7.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // Each option writes its __typename, labels and value through its own marshaller.
      it.writeList(RESPONSE_FIELDS[7], options) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      /**
       * options must be present and hold no nulls; an empty list passes and yields no options.
       */
      operator fun invoke(reader: ResponseReader): AsSelectPicker = with(reader) {
        AsSelectPicker(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label3>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label3> { reader -> Label3(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            options = readList<Option>(RESPONSE_FIELDS[7]) { reader ->
              reader.readObject<Option> { reader -> Option(reader) }
            }!!.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsSelectPicker> = ResponseFieldMapper { invoke(it) }

      /**
       * The options entry is a list of objects, read element by element with Option(reader).
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("options", "options", null, false, null)
      )
    }
  }

  /**
   * One choice of a SelectPicker: localized labels of type Label4 and a required value string.
   */
  data class Option(
    val __typename: String = "SelectPickerOption",
    val label: List<Label4>,
    val value: String
  ) {
    /**
     * Writes __typename, the label list and then value, in table order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      // value is a non-null property, so this call never receives null.
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      /**
       * A missing label list or value throws.
       */
      operator fun invoke(reader: ResponseReader): Option = with(reader) {
        // Each label element is read with Label4(reader), which in turn reads its
        // I18NStringFragment from the same object.
        Option(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label4>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label4> { reader -> Label4(reader) }
            }!!.map { it!! },
            value = readString(RESPONSE_FIELDS[2])!!
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Option> = ResponseFieldMapper { invoke(it) }

      /**
       * Three entries: __typename, the required label list and the required value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forString("value", "value", null, false, null))
    }
  }

  /**
   * CompositePickers variant: the shared editable fields plus required combinations and pickers
   * lists and an optional value string. Its labels use Label5.
   */
  data class AsCompositePickers(
    val __typename: String = "CompositePickers",
    val type: ComponentType,
    val label: List<Label5>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val combinations: List<Combination>,
    val pickers: List<Picker>,
    val value: String?
  ) {
    /**
     * Writes the shared fields, then combinations, pickers and value at indexes 7 to 9.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // Each combination writes its value and its string list.
      it.writeList(RESPONSE_FIELDS[7], combinations) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      // Each picker writes its labels and options through its own marshaller.
      it.writeList(RESPONSE_FIELDS[8], pickers) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      // value may be null and is passed to writeString unchanged.
      it.writeString(RESPONSE_FIELDS[9], value)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): AsCompositePickers = with(reader) {
        // combinations and pickers throw when absent or when any element is null; value alone is
        // read without !! and may be null.
        AsCompositePickers(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label5>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label5> { reader -> Label5(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            combinations = readList<Combination>(RESPONSE_FIELDS[7]) { reader ->
              reader.readObject<Combination> { reader -> Combination(reader) }
            }!!.map { it!! },
            pickers = readList<Picker>(RESPONSE_FIELDS[8]) { reader ->
              reader.readObject<Picker> { reader -> Picker(reader) }
            }!!.map { it!! },
            value = readString(RESPONSE_FIELDS[9])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsCompositePickers> = ResponseFieldMapper { invoke(it) }

      /**
       * Only the last entry, value, is optional true; the two lists are required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("combinations", "combinations", null, false, null),
          ResponseField.forList("pickers", "pickers", null, false, null),
          ResponseField.forString("value", "value", null, true, null)
      )
    }
  }

  /**
   * One composite combination: a required value string and the required list of strings it is
   * formed from.
   */
  data class Combination(
    val __typename: String = "CompositePickersCombination",
    val value: String,
    val combination: List<String>
  ) {
    /**
     * Writes __typename, value and then the combination list.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], value)
      // Each entry of combination is written as a plain string item.
      it.writeList(RESPONSE_FIELDS[2], combination) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
    }

    companion object {
      /**
       * A missing combination list or a null element throws through !!; an empty list passes.
       */
      operator fun invoke(reader: ResponseReader): Combination = with(reader) {
        Combination(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            value = readString(RESPONSE_FIELDS[1])!!,
            combination = readList<String>(RESPONSE_FIELDS[2]) { reader -> reader.readString() }!!.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Combination> = ResponseFieldMapper { invoke(it) }

      /**
       * Entries follow the constructor: __typename, value, combination.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("value", "value", null, false, null),
          ResponseField.forList("combination", "combination", null, false, null)
      )
    }
  }

  /**
   * One picker of a composite picker. label and options never hold null elements.
   */
  data class Picker(
    val __typename: String = "CompositePicker",
    val label: List<Label6>,
    val options: List<Option1>
  ) {
    /**
     * Writes __typename, then the label list and the options list, each element through its own
     * marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Labels are Label6 objects, one per localized string.
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      // Options are Option1 objects, whose labels use Label7.
      it.writeList(RESPONSE_FIELDS[2], options) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      /**
       * A missing label or options list throws through !!. A null element inside either list also
       * throws, because of map { it!! }.
       */
      operator fun invoke(reader: ResponseReader): Picker = with(reader) {
        // label and options are read in table order, index 1 then index 2.
        Picker(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label6>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label6> { reader -> Label6(reader) }
            }!!.map { it!! },
            options = readList<Option1>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Option1> { reader -> Option1(reader) }
            }!!.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Picker> = ResponseFieldMapper { invoke(it) }

      /**
       * Both lists are optional false, matching the non-null properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forList("options", "options", null, false,
          null))
    }
  }

  /**
   * An option of a composite picker's picker, with Label7 labels.
   */
  data class Option1(
    val __typename: String = "SelectPickerOption",
    val label: List<Label7>,
    val value: String
  ) {
    /**
     * Writes __typename, labels and value for one picker option.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      // value is a non-null property, so a string goes out at index 2.
      it.writeString(RESPONSE_FIELDS[2], value)
    }

    companion object {
      /**
       * A missing label list or value throws.
       */
      operator fun invoke(reader: ResponseReader): Option1 = with(reader) {
        // Same read as Option, except that labels are built with Label7.
        Option1(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readList<Label7>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Label7> { reader -> Label7(reader) }
            }!!.map { it!! },
            value = readString(RESPONSE_FIELDS[2])!!
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Option1> = ResponseFieldMapper { invoke(it) }

      /**
       * Same three entries as Option's table: __typename, label, value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("label", "label", null, false, null),
          ResponseField.forString("value", "value", null, false, null))
    }
  }

  /**
   * DatePicker variant: the shared editable fields plus a required datePickerType enum. Its labels
   * use Label8.
   */
  data class AsDatePicker(
    val __typename: String = "DatePicker",
    val type: ComponentType,
    val label: List<Label8>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val datePickerType: DatePickerType
  ) {
    /**
     * Writes the shared fields, then datePickerType by rawValue at index 7.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      it.writeString(RESPONSE_FIELDS[7], datePickerType.rawValue)
    }

    companion object {
      /**
       * datePickerType must be present; !! throws before DatePickerType.safeValueOf is called.
       */
      operator fun invoke(reader: ResponseReader): AsDatePicker = with(reader) {
        AsDatePicker(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label8>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label8> { reader -> Label8(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            datePickerType = DatePickerType.safeValueOf(readString(RESPONSE_FIELDS[7])!!)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsDatePicker> = ResponseFieldMapper { invoke(it) }

      /**
       * Index 7 is an enum entry with optional false.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forEnum("datePickerType", "datePickerType", null, false, null)
      )
    }
  }

  /**
   * ImagePicker variant: a required list of ImagePickerSource values and an optional maxImages
   * count. Its labels use Label9.
   */
  data class AsImagePicker(
    val __typename: String = "ImagePicker",
    val type: ComponentType,
    val label: List<Label9>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val sources: List<ImagePickerSource>,
    val maxImages: Int?
  ) {
    /**
     * Writes the shared fields, then sources and maxImages.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // Each source goes out by its rawValue, the string that safeValueOf reads back.
      it.writeList(RESPONSE_FIELDS[7], sources) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value.rawValue) }
      }
      // maxImages may be null and is written as null in that case.
      it.writeInt(RESPONSE_FIELDS[8], maxImages)
    }

    companion object {
      /**
       * Each source string is converted with ImagePickerSource.safeValueOf. The list must be
       * present, while maxImages is read without !! and may be null.
       */
      operator fun invoke(reader: ResponseReader): AsImagePicker = with(reader) {
        AsImagePicker(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label9>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label9> { reader -> Label9(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            sources = readList<ImagePickerSource>(RESPONSE_FIELDS[7]) { reader ->
              ImagePickerSource.safeValueOf(reader.readString())
            }!!.map { it!! },
            maxImages = readInt(RESPONSE_FIELDS[8])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsImagePicker> = ResponseFieldMapper { invoke(it) }

      /**
       * maxImages is the only optional entry, at index 8.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("sources", "sources", null, false, null),
          ResponseField.forInt("maxImages", "maxImages", null, true, null)
      )
    }
  }

  /**
   * Barcode variant: the shared editable fields plus a required list of BarcodeType values. Its
   * labels use Label10.
   */
  data class AsBarcode(
    val __typename: String = "Barcode",
    val type: ComponentType,
    val label: List<Label10>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val barcodeTypes: List<BarcodeType>
  ) {
    /**
     * Writes the shared fields, then barcodeTypes at index 7.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // Each barcode type goes out by its rawValue.
      it.writeList(RESPONSE_FIELDS[7], barcodeTypes) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value.rawValue) }
      }
    }

    companion object {
      /**
       * Each barcode type string goes through BarcodeType.safeValueOf; a missing list or a null
       * element throws.
       */
      operator fun invoke(reader: ResponseReader): AsBarcode = with(reader) {
        AsBarcode(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label10>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label10> { reader -> Label10(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            barcodeTypes = readList<BarcodeType>(RESPONSE_FIELDS[7]) { reader ->
              BarcodeType.safeValueOf(reader.readString())
            }!!.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsBarcode> = ResponseFieldMapper { invoke(it) }

      /**
       * barcodeTypes is a required list entry, like the other seven.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("barcodeTypes", "barcodeTypes", null, false, null)
      )
    }
  }

  /**
   * String-array value holder: the shared editable fields plus an optional list of strings.
   * __typename has no default and comes from the response; its labels use Label11.
   */
  data class AsStringArrayEditableValue(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label11>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val values: List<String>?
  ) {
    /**
     * Writes the shared fields, then values at index 7.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // A null values list skips the loop; otherwise each string is written as one item.
      it.writeList(RESPONSE_FIELDS[7], values) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeString(value) }
      }
    }

    companion object {
      /**
       * values uses ?.map, so a missing list becomes null, while a null element inside a present
       * list still throws through it!!.
       */
      operator fun invoke(reader: ResponseReader): AsStringArrayEditableValue = with(reader) {
        AsStringArrayEditableValue(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label11>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label11> { reader -> Label11(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            values = readList<String>(RESPONSE_FIELDS[7]) { reader -> reader.readString() }?.map { it!! }
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsStringArrayEditableValue> = ResponseFieldMapper { invoke(it) }

      /**
       * Index 7 is optional true, matching the nullable list.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forList("values", "values", null, true, null)
      )
    }
  }

  /**
   * String value holder: the shared editable fields plus an optional stringValue. Its labels use
   * Label12.
   */
  data class AsStringEditableValue(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label12>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val stringValue: String?
  ) {
    /**
     * Writes the shared fields, then stringValue last.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // stringValue is written under the response name stringValue at index 7.
      it.writeString(RESPONSE_FIELDS[7], stringValue)
    }

    companion object {
      /**
       * stringValue is read without !!, so an absent value gives null.
       */
      operator fun invoke(reader: ResponseReader): AsStringEditableValue = with(reader) {
        AsStringEditableValue(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label12>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label12> { reader -> Label12(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            stringValue = readString(RESPONSE_FIELDS[7])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsStringEditableValue> = ResponseFieldMapper { invoke(it) }

      /**
       * The last entry has response name stringValue but field name value, mirroring the
       * stringValue: value alias in the query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("stringValue", "value", null, true, null)
      )
    }
  }

  /**
   * Boolean value holder: the shared editable fields plus an optional boolValue. Its labels use
   * Label13.
   */
  data class AsBoolEditableValue(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label13>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val boolValue: Boolean?
  ) {
    /**
     * Writes the shared fields, then boolValue last.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // A null boolValue is written as null; there is no false default.
      it.writeBoolean(RESPONSE_FIELDS[7], boolValue)
    }

    companion object {
      /**
       * boolValue is read without !!, so it keeps three states: true, false or null.
       */
      operator fun invoke(reader: ResponseReader): AsBoolEditableValue = with(reader) {
        AsBoolEditableValue(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label13>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label13> { reader -> Label13(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            boolValue = readBoolean(RESPONSE_FIELDS[7])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsBoolEditableValue> = ResponseFieldMapper { invoke(it) }

      /**
       * The last entry maps response name boolValue to field value, matching the boolValue: value
       * alias.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forBoolean("boolValue", "value", null, true, null)
      )
    }
  }

  /**
   * Float value holder: the shared editable fields plus an optional floatValue held as Double. Its
   * labels use Label14.
   */
  data class AsFloatEditableValue(
    val __typename: String,
    val type: ComponentType,
    val label: List<Label14>,
    val order: Int,
    val mandatory: Boolean,
    val readOnly: Boolean,
    val name: String,
    val floatValue: Double?
  ) {
    /**
     * Writes the shared fields, then floatValue last.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], type.rawValue)
      it.writeList(RESPONSE_FIELDS[2], label) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      it.writeInt(RESPONSE_FIELDS[3], order)
      it.writeBoolean(RESPONSE_FIELDS[4], mandatory)
      it.writeBoolean(RESPONSE_FIELDS[5], readOnly)
      it.writeString(RESPONSE_FIELDS[6], name)
      // floatValue goes out through writeDouble, null included.
      it.writeDouble(RESPONSE_FIELDS[7], floatValue)
    }

    companion object {
      /**
       * floatValue is read with readDouble and no !!, so an absent value gives null.
       */
      operator fun invoke(reader: ResponseReader): AsFloatEditableValue = with(reader) {
        AsFloatEditableValue(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = ComponentType.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            label = readList<Label14>(RESPONSE_FIELDS[2]) { reader ->
              reader.readObject<Label14> { reader -> Label14(reader) }
            }!!.map { it!! },
            order = readInt(RESPONSE_FIELDS[3])!!,
            mandatory = readBoolean(RESPONSE_FIELDS[4])!!,
            readOnly = readBoolean(RESPONSE_FIELDS[5])!!,
            name = readString(RESPONSE_FIELDS[6])!!,
            floatValue = readDouble(RESPONSE_FIELDS[7])
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<AsFloatEditableValue> = ResponseFieldMapper { invoke(it) }

      /**
       * The last entry maps response name floatValue to field value, matching the floatValue:
       * value alias, and uses forDouble for the Double property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("label", "label", null, false, null),
          ResponseField.forInt("order", "order", null, false, null),
          ResponseField.forBoolean("mandatory", "mandatory", null, false, null),
          ResponseField.forBoolean("readOnly", "readOnly", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forDouble("floatValue", "value", null, true, null)
      )
    }
  }

  /**
   * Label of an AsImage. Unlike Title, its __typename defaults to I18NString and its Fragments is
   * a data class, so equality and hashing are generated rather than written out.
   */
  data class Label(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets Fragments add the localized fields to the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      /**
       * Delegates to I18NStringFragment, which writes __typename, language and value.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * The index 0 entry carries no type condition, so the block runs for each label; !! throws
         * if it yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename first, then hands the same reader to Fragments so both parts come from
       * one JSON object.
       */
      operator fun invoke(reader: ResponseReader): Label = with(reader) {
        Label(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label> = ResponseFieldMapper { invoke(it) }

      /**
       * A single __typename entry; the localized fields are declared in I18NStringFragment's
       * table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsInputText; it follows the same read and write path as Label.
   */
  data class Label1(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Calling marshal on the current writer keeps the fragment fields beside __typename instead
      // of nesting them.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Builds the spread fragment from this label's reader; a null result throws through !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * A label without __typename throws before Fragments is read.
       */
      operator fun invoke(reader: ResponseReader): Label1 = with(reader) {
        Label1(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Returns a mapper that delegates to invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label1> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsInputNumeric, one object per localized string.
   */
  data class Label2(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The spread fragment is written after __typename, on the same writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * With no condition on the entry, the fragment is read for this label whatever its
         * __typename.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename with !!, then builds Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Label2 = with(reader) {
        Label2(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Label2> = ResponseFieldMapper { invoke(it) }

      /**
       * Only __typename is listed here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsSelectPicker, separate from the Label4 labels of its options.
   */
  data class Label3(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Flattens the fragment fields into this label object by reusing the writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Reads the unconditional spread at index 0 and throws if it is null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * __typename first, then the fragment, both from one reader.
       */
      operator fun invoke(reader: ResponseReader): Label3 = with(reader) {
        Label3(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label3> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of a SelectPicker Option, read once per element of the option's label list.
   */
  data class Label4(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename and then the I18NStringFragment fields on the same writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * The I18NStringFragment is required; a null result from readFragment throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Both parts of the label are read from the reader of one list element.
       */
      operator fun invoke(reader: ResponseReader): Label4 = with(reader) {
        Label4(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Label4> = ResponseFieldMapper { invoke(it) }

      /**
       * A one-entry table; its order matters only for __typename at index 0.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of the CompositePickers component itself, as opposed to the Label6 labels of its
   * pickers.
   */
  data class Label5(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes language and value into this label's object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Reads the spread fragment with no type check; !! rejects a null result.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Required __typename first, then the fragment from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Label5 = with(reader) {
        Label5(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label5> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of one Picker inside a CompositePickers component.
   */
  data class Label6(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The Fragments marshaller runs on this writer, so no extra nesting level appears.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Builds I18NStringFragment from the picker label's reader; a null result throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Throws if __typename is missing, otherwise reads the fragment from the same object.
       */
      operator fun invoke(reader: ResponseReader): Label6 = with(reader) {
        Label6(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label6> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an Option1, that is, of one option inside a composite picker.
   */
  data class Label7(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename, then the localized fields, into one object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * The unconditional fragment entry makes readFragment build the I18NStringFragment for
         * every such label.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * __typename and fragment are read from the same list element.
       */
      operator fun invoke(reader: ResponseReader): Label7 = with(reader) {
        Label7(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label7> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsDatePicker.
   */
  data class Label8(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written on the same writer, right after __typename.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * A null I18NStringFragment throws through !!, so a date picker label cannot lack its
         * text.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename, then Fragments, from one reader.
       */
      operator fun invoke(reader: ResponseReader): Label8 = with(reader) {
        Label8(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label8> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsImagePicker.
   */
  data class Label9(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename, then flattens the localized fields into the same object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Reads the spread fragment with no condition; !! throws on null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Both fields come from the current list element's reader.
       */
      operator fun invoke(reader: ResponseReader): Label9 = with(reader) {
        Label9(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label9> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsBarcode.
   */
  data class Label10(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's marshaller shares this writer, so its fields sit beside __typename.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Builds the I18NStringFragment for this label; a null result throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Required __typename, then the fragment from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Label10 = with(reader) {
        Label10(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label10> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsStringArrayEditableValue.
   */
  data class Label11(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename and then the fragment fields on the same writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * No type condition applies, so the fragment is read for this label; !! rejects null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename, then Fragments, from one object.
       */
      operator fun invoke(reader: ResponseReader): Label11 = with(reader) {
        Label11(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label11> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsStringEditableValue.
   */
  data class Label12(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment fields are added to this label's object, not nested.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * A missing I18NStringFragment throws through !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Both parts are read from the reader of one list element.
       */
      operator fun invoke(reader: ResponseReader): Label12 = with(reader) {
        Label12(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label12> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsBoolEditableValue.
   */
  data class Label13(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename, then the localized fields, on one writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Reads the unconditional spread at index 0; a null result throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Required __typename first, then the fragment.
       */
      operator fun invoke(reader: ResponseReader): Label13 = with(reader) {
        Label13(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label13> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsFloatEditableValue.
   */
  data class Label14(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Flattens the fragment fields into this label object by reusing the writer.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Builds the I18NStringFragment from this label's reader; !! rejects null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Both parts come from one reader, __typename first.
       */
      operator fun invoke(reader: ResponseReader): Label14 = with(reader) {
        Label14(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label14> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of an AsEditable; the editable's variant holders carry their own label classes, Label1
   * to Label14.
   */
  data class Label15(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename and then lets the fragment add language and value to the same object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * The spread has no type condition, so every AsEditable label reads its
         * I18NStringFragment; a null result throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Reads __typename with !!, then builds Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Label15 = with(reader) {
        Label15(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label15> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Label of a Component, read from the component's own label list before either fragment
   * condition is checked.
   */
  data class Label16(
    val __typename: String = "I18NString",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes __typename, then the localized fields, into one object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the I18NStringFragment spread, read from the same object as the enclosing label.
     */
    data class Fragments(
      val i18NStringFragment: I18NStringFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(i18NStringFragment.marshaller())
      }

      companion object {
        /**
         * Reads the unconditional spread at index 0; !! throws if it is null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = with(reader) {
          Fragments(
              i18NStringFragment = readFragment<I18NStringFragment>(RESPONSE_FIELDS[0]) { reader ->
                I18NStringFragment(reader)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      /**
       * Both parts come from the reader of one label element.
       */
      operator fun invoke(reader: ResponseReader): Label16 = with(reader) {
        Label16(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      /**
       * Mapper wrapper around invoke.
       */
      fun Mapper(): ResponseFieldMapper<Label16> = ResponseFieldMapper { invoke(it) }

      /**
       * A single __typename entry, the last table of the nested classes.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }
}
