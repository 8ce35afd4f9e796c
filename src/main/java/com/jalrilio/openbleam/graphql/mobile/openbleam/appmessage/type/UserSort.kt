package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * User sort
 *
 * @param id  User ID sort direction
 * @param email  User email sort direction
 * @param firstName  User first name sort direction
 * @param name  User name sort direction
 * @param disabled  User account disabled sort direction
 * @param emailVerificationStatus  User email verification status sort direction
 * @param verified  User verified state sort direction
 * @param ubcode  User ubcode sort direction
 * @param creationDate  User creation date sort direction
 * @param lastUpdateDate  User last update date sort direction
 * @param lastPasswordChangeDate  User last password change date sort direction
 * @param lastDisableDate  User last disable date sort direction
 *
 */
data class UserSort(
    val id: Input<SortDirection> = Input.absent(),
    val email: Input<SortDirection> = Input.absent(),
    val firstName: Input<SortDirection> = Input.absent(),
    val name: Input<SortDirection> = Input.absent(),
    val disabled: Input<SortDirection> = Input.absent(),
    val emailVerificationStatus: Input<SortDirection> = Input.absent(),
    val verified: Input<SortDirection> = Input.absent(),
    val ubcode: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent(),
    val lastPasswordChangeDate: Input<SortDirection> = Input.absent(),
    val lastDisableDate: Input<SortDirection> = Input.absent(),
    val lastVerificationEmailSentDate: Input<SortDirection> = Input.absent(),
    val lastEmailVerificationDate: Input<SortDirection> = Input.absent()
) : InputType {
    /**
     * Suppresses the unchecked-cast warning on each value read below. The write order here is the
     * order the keys are emitted in.
     */
    @Suppress("UNCHECKED_CAST")
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (id.defined) {
            // Sends the enum's rawValue string rather than its Kotlin name. Every field below
            // follows the same absent, null or value rule.
            writer.writeString("id", (id.value as SortDirection?)?.rawValue)
        }
        if (email.defined) {
            writer.writeString("email", (email.value as SortDirection?)?.rawValue)
        }
        if (firstName.defined) {
            writer.writeString("firstName", (firstName.value as SortDirection?)?.rawValue)
        }
        if (name.defined) {
            writer.writeString("name", (name.value as SortDirection?)?.rawValue)
        }
        if (disabled.defined) {
            writer.writeString("disabled", (disabled.value as SortDirection?)?.rawValue)
        }
        if (emailVerificationStatus.defined) {
            writer.writeString("emailVerificationStatus",
                (emailVerificationStatus.value as SortDirection?)?.rawValue)
        }
        if (verified.defined) {
            writer.writeString("verified", (verified.value as SortDirection?)?.rawValue)
        }
        if (ubcode.defined) {
            writer.writeString("ubcode", (ubcode.value as SortDirection?)?.rawValue)
        }
        if (creationDate.defined) {
            writer.writeString("creationDate", (creationDate.value as SortDirection?)?.rawValue)
        }
        if (lastUpdateDate.defined) {
            writer.writeString("lastUpdateDate", (lastUpdateDate.value as SortDirection?)?.rawValue)
        }
        if (lastPasswordChangeDate.defined) {
            writer.writeString("lastPasswordChangeDate",
                (lastPasswordChangeDate.value as SortDirection?)?.rawValue)
        }
        if (lastDisableDate.defined) {
            writer.writeString("lastDisableDate", (lastDisableDate.value as SortDirection?)?.rawValue)
        }
        if (lastVerificationEmailSentDate.defined) {
            writer.writeString("lastVerificationEmailSentDate",
                (lastVerificationEmailSentDate.value as SortDirection?)?.rawValue)
        }
        // The last two fields use the same pattern even though the KDoc above lists only the first
        // twelve.
        if (lastEmailVerificationDate.defined) {
            writer.writeString("lastEmailVerificationDate",
                (lastEmailVerificationDate.value as SortDirection?)?.rawValue)
        }
    }
}
