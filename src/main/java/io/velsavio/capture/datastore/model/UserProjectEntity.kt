/*
 * Records one user's registration in one project by user and project id, with counts of photos and
 * videos contributed.
 */
package io.velsavio.capture.datastore.model

import org.joda.time.DateTime

data class UserProjectEntity(val userId: String,
                             val projectId: String,
                             val registrationDate: DateTime?,
                             val photosContributed: Long,
                             val videosContributed: Long)
