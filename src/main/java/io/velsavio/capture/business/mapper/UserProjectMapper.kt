/*
 * Converts a user's project registration between remote, stored and business forms. Only remote
 * input needs DateMapper.parseDateTime for registrationDate; the other conversions copy all five
 * fields as they are.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.UserProject
import io.velsavio.capture.datastore.model.UserProjectEntity
import io.velsavio.capture.network.model.UserProjectRemote

object UserProjectMapper {

    /**
     * userId comes from the caller, not from the remote project; registrationDate is parsed by
     * DateMapper while the contribution counts are copied.
     */
    @JvmStatic
    fun remoteProjectToEntity(userId: String, project: UserProjectRemote): UserProjectEntity =
            UserProjectEntity(userId = userId, projectId = project.projectId, registrationDate = DateMapper.parseDateTime(project.registrationDate),
                    photosContributed = project.photosContributed, videosContributed = project.videosContributed)

    /**
     * The caller's userId replaces the one stored on the business project.
     */
    @JvmStatic
    fun businessProjectToEntity(userId: String, project: UserProject): UserProjectEntity =
            UserProjectEntity(userId = userId, projectId = project.projectId, registrationDate = project.registrationDate,
                    photosContributed = project.photosContributed, videosContributed = project.videosContributed)

    /**
     * Parses the same way as remoteProjectToEntity, but produces the business model directly for
     * callers that skip storage.
     */
    @JvmStatic
    fun remoteProjectToBusiness(userId: String, project: UserProjectRemote): UserProject =
            UserProject(userId = userId, projectId = project.projectId, registrationDate = DateMapper.parseDateTime(project.registrationDate),
                    photosContributed = project.photosContributed, videosContributed = project.videosContributed)

    /**
     * This is the only conversion that takes userId from its input, because the entity already
     * stores it.
     */
    @JvmStatic
    fun entityProjectToBusiness(project: UserProjectEntity): UserProject =
            UserProject(userId = project.userId, projectId = project.projectId, registrationDate = project.registrationDate,
                    photosContributed = project.photosContributed, videosContributed = project.videosContributed)
}
