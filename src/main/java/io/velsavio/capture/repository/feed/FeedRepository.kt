/*
 * Serves a user's feed items for a project by combining a remote API client with a local entity
 * store, converting remote, stored and business models through the small mapper objects at the
 * end. observe reads only the store, loadAll fetches from the API and writes the result into the
 * store, and load tries the store first and falls back to loadAll. setItemStarred and reportItem
 * call the API first and change the store only after that call completes. Each public method
 * checks the session before anything else and returns an AuthenticationRequiredException error
 * instead.
 */
package io.velsavio.capture.repository.feed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.velsavio.capture.business.mapper.FeedItemMapper
import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.model.FeedItemEntity
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.FeedContainerRemote
import io.velsavio.capture.network.model.FeedItemRemote
import io.velsavio.capture.repository.authentication.AuthenticationRequiredException
import io.velsavio.capture.repository.session.SessionRepository

class FeedRepository(
        velsavioApiClient: VelsavioNetworkClient,
        private val datastore: EntityDao,
        private val userSession: SessionRepository
) : ApiClientComponent(velsavioApiClient), ItemRepository {

    /**
     * Resolves the shot, then picks its project's items from the store or the API and keeps only
     * those whose shotListTitle equals the shot's title. For example, if the store holds no items
     * for the project, the filtered database Maybe completes empty, so concat subscribes to the
     * API source, which also replaces the stored items.
     */
    override fun load(shotId: String): Single<List<FeedItem>> {
        if (!userSession.isLoggedIn) {
            return Single.error(AuthenticationRequiredException("error on getByShotId()"))
        }

        return datastore.getShotById(shotId).firstOrError().flatMap { shotItem ->
            val shotListApi = loadAll(shotItem.projectId).toMaybe()
            // firstElement takes a single emission, so concat can finish this source and move on
            // to the API when it is empty.
            val shotListDatabase = observe(shotItem.projectId).firstElement()

            // Stored items are used when there are any, otherwise the items fetched from the API
            Maybe.concat(shotListDatabase.filter(NonEmptyListPredicate), shotListApi).firstOrError()
                    .map { items -> items.filter { it.shotListTitle == shotItem.title } }
        }
    }

    override fun observe(projectId: String): Flowable<List<FeedItem>> {
        if (!userSession.isLoggedIn) {
            return Flowable.error(AuthenticationRequiredException("error on getMessages()"))
        }
        // Relies on a logged-in session having a non-null userId; the !! throws otherwise.
        val sessionUserId = userSession.userId!!
        return datastore.getFeedItems(sessionUserId, projectId)
                .map(FeedListMapper)
    }

    override fun loadAll(projectId: String): Single<List<FeedItem>> {
        if (!userSession.isLoggedIn) {
            return Single.error(AuthenticationRequiredException("error on fetchSessionUserItems()"))
        }
        val sessionUserId = userSession.userId!!

        // The store is replaced with the fetched entities before they are mapped and emitted, so
        // observers of observe also receive the new list.
        return apiClient.getFeedItems(projectId, sessionUserId)
                .map(SessionFeedMapper(sessionUserId))
                .flatMap { itemEntities -> datastore.replaceFeedItems(itemEntities, projectId).toSingleDefault(itemEntities) }
                .map(FeedItemsListMapper)
    }

    override fun setItemStarred(projectId: String, itemId: String, starred: Boolean): Completable {
        // Only anonymous accounts are rejected here, where the other methods test isLoggedIn.
        if (userSession.isAnonymousAccount) {
            return Completable.error(AuthenticationRequiredException("error on toggleUploadItemFeedVisibility()"))
        }

        val sessionUserId = userSession.userId!!
        // After the update succeeds, the item is fetched again and stored, so the local copy
        // reflects the server's state. If the update fails, andThen never runs the fetch.
        return apiClient.updateFeedItemStarredStatus(sessionUserId, projectId, itemId, starred)
                .andThen(
                        apiClient.getFeedItem(projectId, itemId, sessionUserId)
                                .map(SessionFeedItemMapper(sessionUserId))
                                .flatMapCompletable { feedItem ->
                                    datastore.insertFeedItem(feedItem)
                                }
                )
    }

    override fun reportItem(projectId: String, itemId: String): Completable {
        if (!userSession.isLoggedIn) {
            return Completable.error(AuthenticationRequiredException("error on reportItem()"))
        }

        val sessionUserId = userSession.userId!!
        // The local item is deleted only after the report call completes without error.
        return apiClient.reportFeedItem(sessionUserId, projectId, itemId)
                .andThen(datastore.deleteFeedItem(itemId))
    }

    /**
     * orEmpty turns a null mapping result into an empty list, so replaceFeedItems then receives an
     * empty list.
     */
    private class SessionFeedMapper(private val userId: String)
        : Function<FeedContainerRemote, List<FeedItemEntity>> {

        override fun apply(source: FeedContainerRemote): List<FeedItemEntity> =
                FeedItemMapper.mapFeedItems(userId, source.items).orEmpty()

    }

    private object FeedListMapper : Function<List<FeedItemEntity>, List<FeedItem>> {
        override fun apply(source: List<FeedItemEntity>): List<FeedItem> =
                FeedItemMapper.toBusinessFeedItems(source)
    }

    private object FeedItemsListMapper : Function<List<FeedItemEntity>, List<FeedItem>> {
        override fun apply(source: List<FeedItemEntity>): List<FeedItem> =
                FeedItemMapper.toBusinessFeedItems(source)
    }

    private class SessionFeedItemMapper(private val userId: String) : Function<FeedItemRemote, FeedItemEntity> {
        override fun apply(source: FeedItemRemote): FeedItemEntity = FeedItemMapper.mapFeedItem(userId, source)
    }

    /**
     * Used by load so that an empty stored list counts as missing and the API is queried.
     */
    private object NonEmptyListPredicate : Predicate<List<FeedItem>> {
        override fun test(source: List<FeedItem>): Boolean = source.isNotEmpty()
    }
}
