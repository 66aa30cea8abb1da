/*
 * Immutable record of one media upload: its status, its project, shot and user, the local file and
 * its upload target, plus location and device details.
 */
package io.velsavio.capture.datastore.model

import org.joda.time.DateTime

/**
 * caption, uploadUrl, appVersion and pushToken are the only nullable fields; createdAt uses
 * Joda-Time's DateTime, and status is a plain Int.
 */
data class UploadMetadataEntity(
        val id: String,
        val status: Int,
        val createdAt: DateTime,
        val projectId: String,
        val shotId: String,
        val userId: String,
        val shotNumber: Int,
        val shotListTitle: String,
        val caption: String?,
        val mediaType: String,
        val localPath: String,
        val uploadId: String,
        val uploadUrl: String?,
        val uploadSize: Long,
        val uploadMimeType: String,
        val fileName: String,
        val fileKey: String,
        val latitude: Double,
        val longitude: Double,
        val device: String,
        val deviceModel: String,
        val deviceVersion: String,
        val appVersion: String?,
        val pushToken: String?
)
