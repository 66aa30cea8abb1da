/*
 * One message attachment: its media type plus download, thumbnail and stream URLs.
 */
package io.velsavio.capture.business.model

data class MessageAttachment(
   private val messageId:String,
   private val uploadId:String,
   val mediaType:String,
   private val shotListTitle:String,
   val downloadUrl:String,
   val thumbnailUrl:String,
   val streamUrl:String,
   private val shareable:Boolean
)
