/*
 * Records one recipient's delivery and read state for the message named by messageId, with
 * nullable Joda-Time dates.
 */
package io.velsavio.capture.datastore.model

import org.joda.time.DateTime

data class MessageRecipientEntity(
    val messageId: String,

    val userId: String,
    val name: String,
    val delivered: Boolean,
    val deliveredDate: DateTime?,
    val read: Boolean,
    val readDate: DateTime?)
