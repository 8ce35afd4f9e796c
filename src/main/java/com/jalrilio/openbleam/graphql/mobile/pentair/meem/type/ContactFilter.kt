/*
 * Describes contact search criteria as a GraphQL input object and writes them out through Apollo's
 * input field writer. Every criterion is wrapped in Input, so "not given" (Input.absent(), the
 * default) differs from "given", whose value may still be null. The single marshaller walks the
 * criteria in a fixed order and writes only the defined ones. OR and AND hold further
 * ContactFilter instances, which it marshals recursively, so criteria can be nested to any depth.
 * Each key is the field's name as written in the code, which keeps the wire names tied to the
 * schema.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * A caller builds a filter by setting only the needed parameters, for example
 * ContactFilter(externalId = Input.fromNullable("A")); every other criterion stays absent and is
 * left out of the request. Because it is a data class, copy(...) can build a variant of an
 * existing filter without changing it.
 */
data class ContactFilter(
        val oR: Input<List<ContactFilter>> = Input.absent(),
        val aND: Input<List<ContactFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val id_in: Input<List<URI>> = Input.absent(),
        val externalId: Input<String> = Input.absent(),
        val externalId_like: Input<String> = Input.absent(),
        val externalId_ne: Input<String> = Input.absent(),
        val externalId_in: Input<List<String>> = Input.absent(),
        val homeOwnerFirstName: Input<String> = Input.absent(),
        val homeOwnerFirstName_ne: Input<String> = Input.absent(),
        val homeOwnerFirstName_like: Input<String> = Input.absent(),
        val homeOwnerLastName: Input<String> = Input.absent(),
        val homeOwnerLastName_ne: Input<String> = Input.absent(),
        val homeOwnerLastName_like: Input<String> = Input.absent(),
        val homeOwnerEmail: Input<String> = Input.absent(),
        val homeOwnerEmail_ne: Input<String> = Input.absent(),
        val homeOwnerEmail_like: Input<String> = Input.absent(),
        val homeOwnerHomeLocation_near: Input<NearFilter> = Input.absent(),
        val dealerFirstName: Input<String> = Input.absent(),
        val dealerFirstName_ne: Input<String> = Input.absent(),
        val dealerFirstName_like: Input<String> = Input.absent(),
        val dealerLastName: Input<String> = Input.absent(),
        val dealerLastName_ne: Input<String> = Input.absent(),
        val dealerLastName_like: Input<String> = Input.absent(),
        val dealerEmail: Input<String> = Input.absent(),
        val dealerEmail_ne: Input<String> = Input.absent(),
        val dealerEmail_like: Input<String> = Input.absent(),
        val dealerCompanyBluenetworkID: Input<String> = Input.absent(),
        val dealerCompanyBluenetworkID_like: Input<String> = Input.absent(),
        val dealerCompanyBluenetworkID_ne: Input<String> = Input.absent(),
        val dealerCompanyBluenetworkID_in: Input<List<String>> = Input.absent(),
        val installation_exists: Input<Boolean> = Input.absent(),
        val registrationDate: Input<String> = Input.absent(),
        val registrationDate_lt: Input<String> = Input.absent(),
        val registrationDate_lte: Input<String> = Input.absent(),
        val registrationDate_gt: Input<String> = Input.absent(),
        val registrationDate_gte: Input<String> = Input.absent(),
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
        val lastUpdateDate_gte: Input<String> = Input.absent(),
        val installationCreatedBy: Input<URI> = Input.absent(),
        val installationCreationDate: Input<String> = Input.absent(),
        val installationCreationDate_lt: Input<String> = Input.absent(),
        val installationCreationDate_lte: Input<String> = Input.absent(),
        val installationCreationDate_gt: Input<String> = Input.absent(),
        val installationCreationDate_gte: Input<String> = Input.absent()) : InputType {
    // Returns a marshaller that captures this instance, so it reflects the values present when it
    // runs. Keys are written in the order of the if blocks below, which follows the constructor
    // order.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (oR.defined) {
            // If the list itself is null, the ?.let yields null, so writeList receives no list
            // writer rather than the field being skipped. An empty list produces an empty OR list.
            writer.writeList("OR", (oR.value)?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
            }
            })
        }
        // AND follows the same pattern as OR: the same null handling and the same recursive
        // marshalling of each element.
        if (aND.defined) {
            writer.writeList("AND", (aND.value)?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
            }
            })
        }
        if (id.defined) {
            // URI-typed fields go through writeCustom with CustomType.NXRN, so the client's
            // adapter registered for that type decides how the URI appears on the wire.
            writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (id_in.defined) {
            // Each element of the list is written with the same NXRN custom type as the single id
            // field, so single and list forms of an identifier are serialized alike.
            writer.writeList("id_in", (id_in.value)?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
            }
            })
        }
        // Plain string criteria are written as-is with writeString. They come in groups sharing a
        // base name with _like, _ne or _in suffixes, and each suffix is a separate key that the
        // server interprets.
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value)
        }
        if (externalId_like.defined) {
            writer.writeString("externalId_like", externalId_like.value)
        }
        if (externalId_ne.defined) {
            writer.writeString("externalId_ne", externalId_ne.value)
        }
        // _in fields carry lists of strings, and a null list goes to writeList as a null list
        // writer, as in OR.
        if (externalId_in.defined) {
            writer.writeList("externalId_in", (externalId_in.value)?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { item -> listItemWriter.writeString(item) }
            }
            })
        }
        // The home owner name and email groups below repeat the plain-string pattern. Each variant
        // is checked on its own, so several variants of one field can be sent together.
        if (homeOwnerFirstName.defined) {
            writer.writeString("homeOwnerFirstName", homeOwnerFirstName.value)
        }
        if (homeOwnerFirstName_ne.defined) {
            writer.writeString("homeOwnerFirstName_ne", homeOwnerFirstName_ne.value)
        }
        if (homeOwnerFirstName_like.defined) {
            writer.writeString("homeOwnerFirstName_like", homeOwnerFirstName_like.value)
        }
        if (homeOwnerLastName.defined) {
            writer.writeString("homeOwnerLastName", homeOwnerLastName.value)
        }
        if (homeOwnerLastName_ne.defined) {
            writer.writeString("homeOwnerLastName_ne", homeOwnerLastName_ne.value)
        }
        if (homeOwnerLastName_like.defined) {
            writer.writeString("homeOwnerLastName_like", homeOwnerLastName_like.value)
        }
        if (homeOwnerEmail.defined) {
            writer.writeString("homeOwnerEmail", homeOwnerEmail.value)
        }
        if (homeOwnerEmail_ne.defined) {
            writer.writeString("homeOwnerEmail_ne", homeOwnerEmail_ne.value)
        }
        if (homeOwnerEmail_like.defined) {
            writer.writeString("homeOwnerEmail_like", homeOwnerEmail_like.value)
        }
        // The only nested object criterion that is not a ContactFilter. The ?. operator passes a
        // null marshaller when the field is defined with a null value, and otherwise delegates to
        // the NearFilter's own marshaller.
        if (homeOwnerHomeLocation_near.defined) {
            writer.writeObject("homeOwnerHomeLocation_near", homeOwnerHomeLocation_near.value?.marshaller())
        }
        // The dealer name, email and company identifier groups use the same independent
        // per-variant checks as the home owner fields above.
        if (dealerFirstName.defined) {
            writer.writeString("dealerFirstName", dealerFirstName.value)
        }
        if (dealerFirstName_ne.defined) {
            writer.writeString("dealerFirstName_ne", dealerFirstName_ne.value)
        }
        if (dealerFirstName_like.defined) {
            writer.writeString("dealerFirstName_like", dealerFirstName_like.value)
        }
        if (dealerLastName.defined) {
            writer.writeString("dealerLastName", dealerLastName.value)
        }
        if (dealerLastName_ne.defined) {
            writer.writeString("dealerLastName_ne", dealerLastName_ne.value)
        }
        if (dealerLastName_like.defined) {
            writer.writeString("dealerLastName_like", dealerLastName_like.value)
        }
        if (dealerEmail.defined) {
            writer.writeString("dealerEmail", dealerEmail.value)
        }
        if (dealerEmail_ne.defined) {
            writer.writeString("dealerEmail_ne", dealerEmail_ne.value)
        }
        if (dealerEmail_like.defined) {
            writer.writeString("dealerEmail_like", dealerEmail_like.value)
        }
        if (dealerCompanyBluenetworkID.defined) {
            writer.writeString("dealerCompanyBluenetworkID", dealerCompanyBluenetworkID.value)
        }
        if (dealerCompanyBluenetworkID_like.defined) {
            writer.writeString("dealerCompanyBluenetworkID_like", dealerCompanyBluenetworkID_like.value)
        }
        if (dealerCompanyBluenetworkID_ne.defined) {
            writer.writeString("dealerCompanyBluenetworkID_ne", dealerCompanyBluenetworkID_ne.value)
        }
        // Same list handling as externalId_in: each element is written as a plain string.
        if (dealerCompanyBluenetworkID_in.defined) {
            writer.writeList("dealerCompanyBluenetworkID_in", (dealerCompanyBluenetworkID_in.value)?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { item -> listItemWriter.writeString(item) }
            }
            })
        }
        // The only boolean criterion, written with writeBoolean; a defined null is passed through
        // as null.
        if (installation_exists.defined) {
            writer.writeBoolean("installation_exists", installation_exists.value)
        }
        // The date properties are Kotlin Strings, yet they are written as CustomType.DATETIME
        // rather than with writeString. The string therefore goes through whatever adapter the
        // client maps to that type, and its format must suit that adapter.
        if (registrationDate.defined) {
            writer.writeCustom("registrationDate", CustomType.DATETIME, registrationDate.value)
        }
        // The _lt, _lte, _gt and _gte variants are independent keys. Setting registrationDate_gte
        // and registrationDate_lt together writes both, giving the server a two-sided range, and
        // nothing here checks that the bounds are ordered.
        if (registrationDate_lt.defined) {
            writer.writeCustom("registrationDate_lt", CustomType.DATETIME, registrationDate_lt.value)
        }
        if (registrationDate_lte.defined) {
            writer.writeCustom("registrationDate_lte", CustomType.DATETIME, registrationDate_lte.value)
        }
        if (registrationDate_gt.defined) {
            writer.writeCustom("registrationDate_gt", CustomType.DATETIME, registrationDate_gt.value)
        }
        if (registrationDate_gte.defined) {
            writer.writeCustom("registrationDate_gte", CustomType.DATETIME, registrationDate_gte.value)
        }
        // Creator and updater references are URIs and share the NXRN custom type used by id.
        if (createdBy.defined) {
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        // creationDate and its comparison variants follow the same DATETIME pattern as
        // registrationDate.
        if (creationDate.defined) {
            writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
        }
        if (creationDate_lt.defined) {
            writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
        }
        if (creationDate_lte.defined) {
            writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
        }
        if (creationDate_gt.defined) {
            writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
        }
        if (creationDate_gte.defined) {
            writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
        }
        if (lastUpdatedBy.defined) {
            writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
        }
        // lastUpdateDate has the same five-key date pattern as the other date groups.
        if (lastUpdateDate.defined) {
            writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
        }
        if (lastUpdateDate_lt.defined) {
            writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
        }
        if (lastUpdateDate_lte.defined) {
            writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
        }
        if (lastUpdateDate_gt.defined) {
            writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
        }
        if (lastUpdateDate_gte.defined) {
            writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
        }
        // The installation-scoped creator and creation date fields close the chain. They are
        // written last because of their position in the constructor, not because of any dependency
        // between fields.
        if (installationCreatedBy.defined) {
            writer.writeCustom("installationCreatedBy", CustomType.NXRN, installationCreatedBy.value)
        }
        if (installationCreationDate.defined) {
            writer.writeCustom("installationCreationDate", CustomType.DATETIME, installationCreationDate.value)
        }
        if (installationCreationDate_lt.defined) {
            writer.writeCustom("installationCreationDate_lt", CustomType.DATETIME, installationCreationDate_lt.value)
        }
        if (installationCreationDate_lte.defined) {
            writer.writeCustom("installationCreationDate_lte", CustomType.DATETIME, installationCreationDate_lte.value)
        }
        if (installationCreationDate_gt.defined) {
            writer.writeCustom("installationCreationDate_gt", CustomType.DATETIME, installationCreationDate_gt.value)
        }
        if (installationCreationDate_gte.defined) {
            // The last write in the chain. Any new criterion must be added both to the constructor
            // and as its own defined check here, or it will never reach the request.
            writer.writeCustom("installationCreationDate_gte", CustomType.DATETIME, installationCreationDate_gte.value)
        }
    }
}
