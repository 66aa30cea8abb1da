/*
 * Moves upload metadata between the business model, the stored entity and the request sent to the
 * server. The business model has many nullable fields, while the entity and the remote request
 * require them. Converting to an entity or a request therefore asserts non-null with !!, and a
 * single missing value throws NullPointerException, so these methods must run only after the
 * metadata has been fully filled in. Loading from storage converts back with no checks.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.UploadMetadata
import io.velsavio.capture.datastore.model.UploadMetadataEntity
import io.velsavio.capture.network.model.UploadMetadataRemote

object UploadMetadataMapper {

    fun toEntity(metadata: UploadMetadata): UploadMetadataEntity {
        // Precondition: id, createdAt, userId, mediaType, localUri, uploadId, uploadSize,
        // uploadMimeType, fileName, fileKey, latitude, longitude and the three device fields must
        // all be set. uploadUrl, appVersion and pushToken may stay null.
        return UploadMetadataEntity(
                id = metadata.id!!,
                status = metadata.status,
                createdAt = metadata.createdAt!!,
                projectId = metadata.projectId,
                shotId = metadata.shotId,
                userId = metadata.userId!!,
                shotNumber = metadata.shotNumber,
                shotListTitle = metadata.shotListTitle,
                caption = metadata.caption,
                mediaType = metadata.mediaType!!,
                localPath = metadata.localUri!!,
                uploadId = metadata.uploadId!!,
                uploadUrl = metadata.uploadUrl,
                uploadSize = metadata.uploadSize!!,
                uploadMimeType = metadata.uploadMimeType!!,
                fileName = metadata.fileName!!,
                fileKey = metadata.fileKey!!,
                latitude = metadata.latitude!!,
                longitude = metadata.longitude!!,
                device = metadata.device!!,
                deviceModel = metadata.deviceModel!!,
                deviceVersion = metadata.deviceVersion!!,
                appVersion = metadata.appVersion,
                pushToken = metadata.pushToken
        )
    }

    fun toBusinessList(metadata: List<UploadMetadataEntity>): List<UploadMetadata> {
        // Every entity is copied field for field into a business model, with no defaults or
        // checks, reversing toEntity.
        return metadata.map { item ->
            UploadMetadata(
                    id = item.id,
                    status = item.status,
                    createdAt = item.createdAt,
                    projectId = item.projectId,
                    shotId = item.shotId,
                    userId = item.userId,
                    shotNumber = item.shotNumber,
                    shotListTitle = item.shotListTitle,
                    caption = item.caption,
                    mediaType = item.mediaType,
                    localUri = item.localPath,
                    uploadId = item.uploadId,
                    uploadUrl = item.uploadUrl,
                    uploadSize = item.uploadSize,
                    uploadMimeType = item.uploadMimeType,
                    fileName = item.fileName,
                    fileKey = item.fileKey,
                    latitude = item.latitude,
                    longitude = item.longitude,
                    device = item.device,
                    deviceModel = item.deviceModel,
                    deviceVersion = item.deviceVersion,
                    appVersion = item.appVersion,
                    pushToken = item.pushToken
            )
        }
    }

    fun toRemote(metadata: UploadMetadata): UploadMetadataRemote {
        // This call has a stricter precondition than toEntity: uploadUrl is also asserted non-null
        // here, so metadata saved without an upload URL cannot be sent until it has one.
        return UploadMetadataRemote(
                project = metadata.projectId,
                shot = metadata.shotId,
                sequenceNumber = metadata.shotNumber,
                userId = metadata.userId!!,
                projectId = metadata.projectId,
                shotList = metadata.shotListTitle,
                projectTitle = metadata.caption,
                device = metadata.device!!,
                deviceModel = metadata.deviceModel!!,
                deviceVersion = metadata.deviceVersion!!,
                appVersion = metadata.appVersion ?: "",
                mediaType = metadata.mediaType!!,
                localPath = metadata.localUri!!,
                uploadId = metadata.uploadId!!,
                uploadUrl = metadata.uploadUrl!!,
                originalName = metadata.fileName!!,
                fileName = metadata.fileKey!!,
                fileKey = metadata.fileKey!!,
                pushToken = metadata.pushToken,
                timestamp = System.currentTimeMillis(),
                latitude = metadata.latitude!!,
                longitude = metadata.longitude!!
        )
    }

}
