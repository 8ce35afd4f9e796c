/*
 * Describes how a user list is ordered: each user column can carry a sort direction, and the
 * marshaller writes every defined one as a string entry under the column's own name. Absent
 * columns are left out of the GraphQL input entirely, while a defined null is sent as an explicit
 * null. Entries are written in declaration order, so one UserSort can name several columns.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UserSort(
        val id: Input<SortDirection?> = Input.absent(),
        val email: Input<SortDirection?> = Input.absent(),
        val firstName: Input<SortDirection?> = Input.absent(),
        val name: Input<SortDirection?> = Input.absent(),
        val disabled: Input<SortDirection?> = Input.absent(),
        val emailVerificationStatus: Input<SortDirection?> = Input.absent(),
        val verified: Input<SortDirection?> = Input.absent(),
        val ubcode: Input<SortDirection?> = Input.absent(),
        val creationDate: Input<SortDirection?> = Input.absent(),
        val lastUpdateDate: Input<SortDirection?> = Input.absent(),
        val lastPasswordChangeDate: Input<SortDirection?> = Input.absent(),
        val lastDisableDate: Input<SortDirection?> = Input.absent(),
        val lastVerificationEmailSentDate: Input<SortDirection?> = Input.absent(),
        val lastEmailVerificationDate: Input<SortDirection?> = Input.absent()
) : InputType {
    /**
     * Every check follows the same shape, so a new column needs both a constructor field and a
     * matching block below, or it will never be sent.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (id.defined) {
            // The direction goes over the wire as its rawValue string: a defined direction writes
            // id with that string, while Input.fromNullable(null) writes id as null.
            writer.writeString("id", id.value?.rawValue)
        }
        if (email.defined) {
            writer.writeString("email", email.value?.rawValue)
        }
        if (firstName.defined) {
            writer.writeString("firstName", firstName.value?.rawValue)
        }
        if (name.defined) {
            writer.writeString("name", name.value?.rawValue)
        }
        if (disabled.defined) {
            writer.writeString("disabled", disabled.value?.rawValue)
        }
        if (emailVerificationStatus.defined) {
            writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
        }
        if (verified.defined) {
            writer.writeString("verified", verified.value?.rawValue)
        }
        if (ubcode.defined) {
            writer.writeString("ubcode", ubcode.value?.rawValue)
        }
        if (creationDate.defined) {
            writer.writeString("creationDate", creationDate.value?.rawValue)
        }
        if (lastUpdateDate.defined) {
            writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
        if (lastPasswordChangeDate.defined) {
            writer.writeString("lastPasswordChangeDate", lastPasswordChangeDate.value?.rawValue)
        }
        if (lastDisableDate.defined) {
            writer.writeString("lastDisableDate", lastDisableDate.value?.rawValue)
        }
        if (lastVerificationEmailSentDate.defined) {
            writer.writeString("lastVerificationEmailSentDate", lastVerificationEmailSentDate.value?.rawValue)
        }
        if (lastEmailVerificationDate.defined) {
            // Fields the caller left absent add nothing, so a UserSort with every field absent
            // marshals to an empty object.
            writer.writeString("lastEmailVerificationDate", lastEmailVerificationDate.value?.rawValue)
        }
    }
}
