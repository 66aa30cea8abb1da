package io.velsavio.capture.business.model

import org.joda.time.DateTime

/**
 * The short constructor fills the remaining fields by position. status and uploadSize start at 0,
 * and every other optional field starts at null. Adding or reordering a field shifts those
 * arguments, so update that constructor along with it. Most fields are var, and all of them take
 * part in the generated equals and hashCode. Changing one after storing an instance in a
 * hash-based set or map can make it unfindable.
 */
data class UploadMetadata(
        /**
         * The uploads project identifier
         */
        val projectId: String,

        /**
         * The uploads shot identifier
         */
        val shotId: String,

        /**
         * The shot number the media is associated with
         */
        val shotNumber: Int,

        /**
         * The title of the shot list
         */
        val shotListTitle: String,

        /**
         * The caption for the item being uploaded
         */
        val caption: String?,

        /**
         * The local save location of the file
         */
        var localUri: String?,

        /**
         * The type of the media uploaded
         */
        var mediaType: String?,

        /**
         * The unique identifier of the upload
         */
        var id: String?,

        /**
         * The status of the upload
         */
        var status: Int,

        /**
         * The time the upload was created
         */
        var createdAt: DateTime?,


        /**
         * The identifier used to track the upload job
         */
        var uploadId: String?,

        /**
         * The url the file should be uploaded to
         */
        var uploadUrl: String?,

        /**
         * The size of the file to be uploaded
         */
        var uploadSize: Long?,

        /**
         * The mimeType of the file to be uploaded
         */
        var uploadMimeType: String?,


        /**
         * The files name
         */
        var fileName: String?,

        /**
         * The files storage key
         */
        var fileKey: String?,

        /**
         * The optional latitude coordinate of the capture
         */
        var latitude: Double?,

        /**
         * The optional longitude coordinate of the capture
         */
        var longitude: Double?,

        /**
         * The id of the user being uploaded for
         */
        var userId: String?,

        /**
         * The device the capture is captured on
         */
        var device: String?,

        /**
         * The model of the device the file is uploaded from
         */
        var deviceModel: String?,

        /**
         * The device version the capture is captured on
         */
        var deviceVersion: String?,

        /**
         * The apps version
         */
        var appVersion: String?,

        /**
         * Push token
         */
        var pushToken: String?
)
{

    /**
     * Constructor used for create scenario
     */
    constructor(projectId: String, shotId: String, shotNumber: Int, shotListTitle: String, caption: String?, localUri: String?)
        :this(projectId, shotId, shotNumber, shotListTitle, caption, localUri, null, null, 0 , null, null, null, 0,
            null, null, null, null, null,
            null, null, null, null, null, null)
}
