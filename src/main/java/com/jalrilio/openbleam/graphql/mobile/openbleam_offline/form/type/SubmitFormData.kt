package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * An input to submit new Form Data to a Thing
 */
data class SubmitFormData(
  /**
   * The optional identifier for the new Form Data
   */
  val formDataId: Input<URI> = Input.absent(),
  /**
   * The id of the Thing you want to submit the Form Data to
   */
  val thingId: URI,
  /**
   * The id of the Form Template used to create the new Form Data
   */
  val formTemplateId: URI,
  /**
   * The list of data contained in the Form Data
   */
  val data: List<ComponentDataInput>,
  /**
   * The location of the data submission
   */
  val location: Input<GeoLocationData> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (formDataId.defined) {
      // The URI ids are serialized through the NXRN custom scalar adapter, not as plain strings.
      // An absent formDataId sends no field.
      writer.writeCustom("formDataId", CustomType.NXRN, formDataId.value)
    }
    writer.writeCustom("thingId", CustomType.NXRN, thingId)
    writer.writeCustom("formTemplateId", CustomType.NXRN, formTemplateId)
    // An empty data list is still written, as an empty array.
    writer.writeList("data") { listItemWriter ->
      data.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    if (location.defined) {
      val __location = location.value
      // A defined but null location writes an explicit null rather than omitting the field.
      writer.writeObject("location", __location?.marshaller())
    }
  }
}
