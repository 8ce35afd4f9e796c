/*
 * Builds the input object for a bucket filter and turns it into GraphQL variables. Each field is
 * an Apollo Input that starts absent, so a caller sets only the criteria it needs. When the
 * request is written, the marshaller emits only the defined fields, in declaration order. Name
 * fields are written as plain strings, and the rest go through custom scalar types.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Being a data class, copy() can add criteria to an existing filter, and two filters with the same
 * inputs are equal.
 */
data class BucketFilter(
    val name: Input<String> = Input.absent(),
    val name_ne: Input<String> = Input.absent(),
    val name_like: Input<String> = Input.absent(),
    val createdBy: Input<URI> = Input.absent(),
    val creationDate: Input<String> = Input.absent(),
    val creationDate_lt: Input<String> = Input.absent(),
    val creationDate_lte: Input<String> = Input.absent(),
    val creationDate_gt: Input<String> = Input.absent(),
    val creationDate_gte: Input<String> = Input.absent(),
    val lastUpdatedBy: Input<URI> = Input.absent(),
    val lastUpdateDate: Input<String> = Input.absent(),
    val lastUpdateDate_lt: Input<String> = Input.absent(),
    val lastUpdateDate_lte: Input<String> = Input.absent(),
    val lastUpdateDate_gt: Input<String> = Input.absent(),
    val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  /**
   * Each call returns a new marshaller that reads the fields when marshal runs; they are vals, so
   * the output depends only on construction.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // defined is false only for Input.absent(); a defined Input holding null still writes the
      // key with a null value, which is not the same as leaving it out.
      if (name.defined) {
        writer.writeString("name", name.value)
      }
      if (name_ne.defined) {
        writer.writeString("name_ne", name_ne.value)
      }
      if (name_like.defined) {
        writer.writeString("name_like", name_like.value)
      }
      if (createdBy.defined) {
        // URI values are sent as the NXRN custom type, so their wire form depends on the adapter
        // the client has for that type.
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value as Any?)
      }
      if (creationDate.defined) {
        // Date fields hold Strings but are written as DATETIME custom values, so the string must
        // suit whatever adapter handles that type.
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value as Any?)
      }
      if (creationDate_lt.defined) {
        writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value as Any?)
      }
      if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value as Any?)
      }
      if (creationDate_gt.defined) {
        writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value as Any?)
      }
      if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value as Any?)
      }
      if (lastUpdatedBy.defined) {
        writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value as Any?)
      }
      if (lastUpdateDate.defined) {
        writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value as Any?)
      }
      if (lastUpdateDate_lt.defined) {
        writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME,
            lastUpdateDate_lt.value as Any?)
      }
      if (lastUpdateDate_lte.defined) {
        writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME,
            lastUpdateDate_lte.value as Any?)
      }
      if (lastUpdateDate_gt.defined) {
        writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME,
            lastUpdateDate_gt.value as Any?)
      }
      if (lastUpdateDate_gte.defined) {
        // A new field needs both a constructor parameter and a matching check here, or it is never
        // sent.
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME,
            lastUpdateDate_gte.value as Any?)
      }
    }
  }
}
