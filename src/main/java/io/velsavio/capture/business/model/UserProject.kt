package io.velsavio.capture.business.model

import org.joda.time.DateTime

/**
 * userId is private, so callers cannot read it. It still takes part in equals, hashCode and
 * toString. Only registrationDate may be null.
 */
data class UserProject(
        /**
         * The unique id of the user associated with the project
         */
        private val userId: String,

        /**
         * The unique id of the project in question
         */
        val projectId: String,

        /**
         * The date the user joined the project
         */
        val registrationDate: DateTime?,

        /**
         * The number of photos uploaded to the associated project
         */
        val photosContributed: Long,


        /**
         * The number of videos uploaded to the associated project
         */
        val videosContributed: Long
)
