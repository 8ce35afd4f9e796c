/*
 * Builds the variables object for a regions query from a filter list, a sort list and pagination.
 * Each part is checked for being defined, so a part left absent is left out of the request, while
 * a part given with a null value is sent as an explicit null. List entries and pagination are
 * written by their own marshallers, nested inside this object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

@Suppress("unused")
data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(), 
  val sort: Input<List<RegionsSort>> = Input.absent(), 
  
  val pagination: Input<Pagination> = Input.absent()) : InputType {


  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
          if (filter.defined) {
        // A defined but null filter makes let return null, so a null list is written; otherwise
        // the entries are written in list order.
        writer.writeList("filter", filter.value?.let { filterValue ->  object : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      filterValue.forEach { 
    listItemWriter.writeObject(it.marshaller())
             
    }
    }
  } 
  }
  )
      }
        if (sort.defined) {
        writer.writeList("sort", sort.value?.let { sortValue ->  object : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      sortValue.forEach { 
    listItemWriter.writeObject(it.marshaller())
             
    }
    }
  } 
  }
  )
      }
        if (pagination.defined) {
        // Null pagination passes a null marshaller, which writes the key as null.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
      }
      
  }
}
