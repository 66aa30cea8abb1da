/*
 * Immutable record of one message: sender and account details, body, Joda dates that may be null,
 * read and sent flags, and recipient and attachment lists.
 */
package io.velsavio.capture.business.model

import org.joda.time.DateTime

/**
 * Equality compares both lists element by element, alongside the private fields.
 */
data class Message(
   val id:String,
   private val parentId:String,
   val type:String,
   private val locale:String,
   val projectId:String,
   private val userId:String,
   private val senderId:String,
   val senderName:String,
   val senderAvatarUrl:String,
   private val accountGUID:String,
   val accountName:String,
   private val accountDescription:String,
   private val subject:String,
   val body:String,
   val createdDate:DateTime?,
   val sentDate:DateTime?,
   private val readDate:DateTime?,
   val read:Boolean,
   val sent:Boolean,
   private val recipients:List<MessageRecipient>,
   val attachments:List<MessageAttachment>
)
