/*
 * Coordinates a remote API client, a local entity DAO, the user session and preferences to serve
 * user and upload data. Every remote user response follows one path: remote model to entity,
 * entity written with insertUser, then entity to business User, so the local store holds what
 * callers receive. User and upload reads come from the datastore, and fetchUploadItems refreshes
 * uploads from the API. Several methods check isLoggedIn and return
 * AuthenticationRequiredException, while updateUser, updatePushToken and uploadAvatar read userId
 * with !! and so need a logged-in session before they are called.
 */
package io.velsavio.capture.repository.user

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.business.mapper.UploadItemMapper
import io.velsavio.capture.business.mapper.UserMapper
import io.velsavio.capture.business.model.UpdateUser
import io.velsavio.capture.business.model.UploadFileInfo
import io.velsavio.capture.business.model.User
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.model.UserUploadItemEntity
import io.velsavio.capture.framework.ApiClientComponent
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.repository.authentication.AuthenticationRequiredException
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository
import java.util.Date

class UserRepositoryImpl(
  velsavioApiClient: VelsavioNetworkClient,
  private val datastore: EntityDao,
  private val userSession: SessionRepository,
  private val preferenceRepository: PreferenceStore
) : UserRepository, ApiClientComponent(velsavioApiClient) {

  override fun updateUser(updateUser: UpdateUser): Single<User> {
    // userId is read when the method is called, not on subscription, so a missing session throws
    // here instead of reaching the Single's error channel.
    val userId = userSession.userId!!

    return apiClient
        .updateUser(userId, UserMapper.handlesToRemote(updateUser))
        .map { remote -> UserMapper.remoteToEntity(remote) }
        .flatMap { user -> datastore.insertUser(user).toSingleDefault(user) }
        .map { entity -> UserMapper.entityToBusinessUser(entity) }
  }

  override fun updatePushToken(token: String): Completable {
    // An empty token returns before userId is read, so this path needs no session and makes no
    // network call.
    if (token.isEmpty()) return Completable.complete()

    val userId = userSession.userId!!

    return apiClient
        .updatePushToken(userId, token)
        .map { remote -> UserMapper.remoteToEntity(remote) }
        .flatMap { user -> datastore.insertUser(user).toSingleDefault(user) }
        .map { entity -> UserMapper.entityToBusinessUser(entity) }
        .toCompletable()
  }

  override fun getSessionUser(): Single<User> {
    return if (!userSession.isLoggedIn) {
      Single.error<User>(AuthenticationRequiredException("error on getSessionUser()"))
    } else {
      val userId = userSession.userId!!
      // The user is served from the local datastore, not fetched from the API.
      getUser(userId)
    }
  }

  override fun getUser(id: String): Single<User> {
    return datastore
        .getUser(id)
        .map { entity -> UserMapper.entityToBusinessUser(entity) }
  }

  override fun saveUser(user: User): Completable {
    return datastore.insertUser(UserMapper.userToEntity(user))
  }

  override fun getUserByAuthToken(authToken: String): Single<User> {
    return apiClient
        .getUserByToken(authToken)
        .map { remote -> UserMapper.remoteToEntity(remote) }
        .flatMap { user -> datastore.insertUser(user).toSingleDefault(user) }
        .map { entity -> UserMapper.entityToBusinessUser(entity) }
  }

  override fun getUploadItems(): Flowable<List<UserUploadItem>> {
    if (!userSession.isLoggedIn) {

      return Flowable.error<List<UserUploadItem>>(
          AuthenticationRequiredException("error on getUploadItems()")
      )
    }

    val userId = userSession.userId!!

    return datastore.getUserUploadItems(userId)
        .map(UploadItemMapper::entityItemsToBusiness)

  }

  override fun getUploadItemCounts(projectId: String): Flowable<Map<String, Int>> {
    if (!userSession.isLoggedIn) {

      return Flowable.error<Map<String, Int>>(
          AuthenticationRequiredException("error on getUploadItems()")
      )
    }

    val userId = userSession.userId!!

    // Refresh the local cache in the background; failures fall back to an empty list
    if (preferenceRepository.isTermsAccepted()) {
      // This refresh is fire-and-forget: the disposable is not kept, and errors become an empty
      // list so no onError fires. Fetched items reach callers only through the datastore query
      // below.
      fetchUploadItems()
          .subscribeOn(Schedulers.io())
          .onErrorReturn { emptyList() }
          .subscribeBy(onSuccess = { })
    }

    return datastore.getUserUploadItems(userId, projectId)
        .map { items ->
          val sectionsMap = LinkedHashMap<String, ArrayList<UserUploadItemEntity>>()
          // Items are grouped by shotListTitle, and LinkedHashMap keeps first-seen order. For
          // example, titles A, B, A give {A: [first, third], B: [second]}, and the next map turns
          // that into {A: 2, B: 1}.
          items.forEach { item ->
            if (sectionsMap[item.shotListTitle] == null) {
              sectionsMap[item.shotListTitle] = ArrayList<UserUploadItemEntity>()
            }
            sectionsMap[item.shotListTitle]!!.add(item)
          }

          sectionsMap
        }
        .map { list ->
          val counts = LinkedHashMap<String, Int>()
          list.forEach { counts[it.key] = it.value.size }

          counts
        }

  }

  override fun fetchUploadItems(): Single<List<UserUploadItem>> {
    if (!userSession.isLoggedIn) {
      return Single.error<List<UserUploadItem>>(
          AuthenticationRequiredException("error on fetchUploadItems()")
      )
    }

    // The refresh time is recorded at call time, before the request is subscribed or succeeds.
    preferenceRepository.setRefreshTime(Date().time)

    val userId = userSession.userId!!

    // orEmpty turns a null mapping result into an empty list, so nothing is saved and an empty
    // list is returned.
    return apiClient
        .getUserUploadsByUser(userId)
        .map { remote -> UploadItemMapper.remoteItemsToEntities(remote.uploads).orEmpty() }
        .map { entities ->
          datastore.saveUserUploadItems(entities)
          UploadItemMapper.entityItemsToBusiness(entities)
        }
  }

  override fun toggleUploadItemFeedVisibility(item: UserUploadItem): Completable {
    if (!userSession.isLoggedIn) {
      return Completable.error(
          AuthenticationRequiredException("error on toggleUploadItemFeedVisibility()")
      )
    }

    val userId = userSession.userId!!
    // The new flag is the inverse of the caller's copy, not of the stored row.
    val visibility = !item.visibleInFeed

    // The server is updated first, and the local row changes only after that call completes.
    // firstElement takes one current value of the stored item, so an empty stream completes
    // without an update.
    return apiClient
        .setUserUploadFeedVisibility(userId, item.uploadId, visibility)
        .andThen(
            datastore.getUserUploadItem(item.uploadId)
                .firstElement()
                .flatMapCompletable { item ->
                  item.visibleInFeed = visibility
                  datastore.updateUserUploadItem(item)
                }
        )
  }

  override fun joinProject(projectId: String): Single<User> {
    if (!userSession.isLoggedIn) {
      return Single.error<User>(
          AuthenticationRequiredException("error on joinProject()")
      )
    }

    val userId = userSession.userId!!

    return apiClient
        .addUserProject(userId, projectId)
        .andThen(Single.defer {
          getUserByAuthToken(userSession.accessToken!!)
        })
  }

  override fun uploadAvatar(file: UploadFileInfo): Single<User> {
    val userId = userSession.userId!!

    return apiClient
        .uploadAvatarImage(userId, file.fileLocalUri)
        .map { remote -> UserMapper.remoteToEntity(remote) }
        .flatMap { user -> datastore.insertUser(user).andThen(Single.just(user)) }
        .map { entity -> UserMapper.entityToBusinessUser(entity) }
  }

  override fun clearUserData(): Completable {
    // Only the datastore is cleared, and the session and preferences stay unchanged.
    return datastore.clearCache()
  }
}
