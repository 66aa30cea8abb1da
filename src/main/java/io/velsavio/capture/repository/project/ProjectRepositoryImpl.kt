/*
 * Serves projects from the backend API and the local EntityDao datastore. Network reads map each
 * response to an entity using the metadata locale, insert it, and only then emit the business
 * model, so callers see data that has already been stored. Local reads map stored entities
 * straight to business models. Calls tied to the current user check the session first and return
 * an error stream when logged out. Account projects are fetched by the metadata account id and are
 * not stored.
 */
package io.velsavio.capture.repository.project

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable
import io.velsavio.capture.business.mapper.ProjectMapper
import io.velsavio.capture.business.mapper.ProjectMetadataMapper
import io.velsavio.capture.business.mapper.ProjectShotItemMapper
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.repository.authentication.AuthenticationRequiredException
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.session.SessionRepository

internal class ProjectRepositoryImpl(
    velsavioApiClient: VelsavioNetworkClient,
    private val datastore: EntityDao,
    private val metadataRepository: MetadataRepository,
    private val userSession: SessionRepository
) : ApiClientComponent(velsavioApiClient), ProjectRepository {

    /**
     * If the insert fails, the Single fails, and the same entity that was written is what gets
     * mapped to the business model.
     */
    override fun getProject(projectId: String): Single<Project> {
        return apiClient
            .getProject(projectId)
            .map { ProjectMapper.toEntity(projectId, it, metadataRepository.getLocale()) }
            .flatMap {
                datastore
                    .insertProject(it)
                    .toSingleDefault(it)
            }
            .map { ProjectMapper.toBusiness(it) }
    }

    /**
     * Only the first emission of the datastore stream is used; if it completes without one, the
     * Single fails with NoSuchElementException.
     */
    override fun getShotById(shotId: String): Single<ProjectShotItem> = datastore
        .getShotById(shotId)
        .firstOrError()
        .map { ProjectShotItemMapper.toBusiness(it) }

    /**
     * Get a project from the local data store by the project's id
     */
    override fun getProjectMaybe(projectId: String): Maybe<Project> = datastore
        .getProject(projectId)
        .map { ProjectMapper.toBusiness(it) }

    /**
     * Get all of the user's joined projects stored in the datastore, sorted by joined date.
     */
    override fun getUserProjectsSortedByJoinedDate(): Flowable<List<Project>> {
        // The logged-out case is reported through the returned Flowable instead of being thrown,
        // and the userId is read only after this check.
        if (!userSession.isLoggedIn) {
            return Flowable.error(AuthenticationRequiredException("error on getUserProjectsSortedByJoinedDate()"))
        }
        val userId: String = userSession.userId!!
        return datastore
            .getUserProjects(userId)
            .map { ProjectMapper.toBusinessList(it) }
    }

    /**
     * Use the user's joined project ids stored in the datastore, fetch each project from the backend, and store the result.
     */
    override fun fetchUserProjects(): Single<List<Project>> {
        if (!userSession.isLoggedIn) {
            return Single.error(AuthenticationRequiredException("error on fetchUserProjects()"))
        }

        val userId: String = userSession.userId!!

        // firstElement takes the current id list once rather than following later datastore
        // changes.
        return datastore.getUserProjectIds(userId)
            .firstElement()
            .flatMapSingle<List<Project>> {
                // Each id becomes a deferred API call whose failure is swallowed, and the result
                // selector pairs the id with its project. For example, with ids a, b, c where b
                // fails, the list holds a and c. Because flatMap merges results as they arrive,
                // their order need not match the id order.
                it.toObservable()
                    .flatMap({
                        // projects that fail to load are skipped
                        Observable.defer { apiClient.getProject(it).toObservable() }
                            .onErrorResumeNext(Observable.empty())
                    },
                        { projectId, project ->
                            ProjectMapper.toEntity(
                                projectId,
                                project,
                                metadataRepository.getLocale()
                            )
                        })
                    .flatMapSingle {
                        // Each project is inserted before it is emitted; one failed insert fails
                        // the whole list.
                        datastore.insertProject(it).toSingleDefault(ProjectMapper.toBusiness(it))
                    }
                    .toList()
            }
    }

    /**
     * The single response becomes a one-item Observable. Each item passes through the entity
     * mapping and then the business mapping.
     */
    override fun getAccountProjects(): Observable<List<ProjectMetadata>> = apiClient
        .getAccountProjects(metadataRepository.getAccountId())
        .toObservable()
        .map { it.map { ProjectMetadataMapper.toEntity(it) } }
        .map { it.map { ProjectMetadataMapper.toBusiness(it) } }
}
