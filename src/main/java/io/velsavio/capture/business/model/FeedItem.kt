/*
 * Immutable record of one feed entry with author, media URLs and star counts; only the two Joda
 * dates and the caption may be null.
 */
package io.velsavio.capture.business.model

import org.joda.time.DateTime

/**
 * Private fields still take part in the generated equals, hashCode, toString and copy.
 */
data class FeedItem(
   val id:String,
   val projectId:String,
   private val uploadId:String,
   private val exportId:String,
   private val finalCutId:String,
   private val locale:String,
   val createdDate:DateTime?,
   val publishedDate:DateTime?,
   val authorUserId:String,
   val authorName:String,
   val authorAvatarUrl:String,
   val shotListTitle:String,
   private val shotNumber:Int,
   private val caption:String?,
   private val body:String,
   val mediaType:String,
   val thumbnailUrl:String,
   val previewUrl:String,
   val shareableUrl:String,
   val streamUrl:String,
   val duration:String,
   val starred:Boolean,
   val starredCount:Int,
   val shareable:Boolean
)
