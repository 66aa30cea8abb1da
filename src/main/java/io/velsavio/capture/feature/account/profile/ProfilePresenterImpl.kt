/*
 * Runs the profile editing screen. initialize loads the session user and shows its avatar, and
 * onAttach subscribes to the view's streams so typed values collect into fields. A save click
 * sends those fields, plus any chosen image, to the repository, then saves the result to the
 * session and shows it. Choosing an image only resolves and previews it: the upload waits for
 * save, and leaving with up queues the local file for deletion instead. Edits are recorded only
 * after onAttach has subscribed to the view's streams.
 */
package io.velsavio.capture.feature.account.profile

import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.UpdateUser
import io.velsavio.capture.business.model.UploadFileInfo
import io.velsavio.capture.business.model.User
import io.velsavio.capture.feature.account.profile.avatar.UserModelMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.session.SessionRepository
import io.velsavio.capture.repository.user.UserRepository
import io.velsavio.capture.service.uploadmanager.item.UploadResolver
import io.velsavio.capture.support.camera.service.ContextHolder
import io.velsavio.capture.support.camera.service.DeleteCancelledCaptureFileService

class ProfilePresenterImpl(
        view: ProfileView,
        private val userRepository: UserRepository,
        private val userModelMapper: UserModelMapper,
        private val uploadHelper: UploadResolver,
        private val userSession: SessionRepository,
        private val deleteFileManager: ContextHolder) : FeatureBasePresenter<ProfileView>(view), ProfilePresenter {

    /**
     * These hold the latest value each field emitted. They stay null until their field emits, and
     * are sent as they are in UpdateUser.
     */
    private var twitterUser: String? = null
    private var instagramUser: String? = null
    private var userName: String? = null
    /**
     * Set when an image is chosen. It is uploaded on save or queued for deletion on up, and stays
     * null if no image was picked.
     */
    private var pendingImage: UploadFileInfo? = null

    /**
     * Primary subscription: the mapped user model goes to showAvatar, and errors go to the shared
     * error handler.
     */
    override fun initialize() {
        Logger2.d { "--> initialize()" }

        userRepository.getSessionUser()
                .applySchedulers(null)
                .map { userModelMapper.toUserModel(it) }
                .subscribeBy(
                        onError = attachErrorHandler,
                        onSuccess = { view.showAvatar(it) })
                .addToPrimary(disposables)
    }

    /**
     * Secondary subscriptions. A save reads the fields at click time, so it sends whatever each
     * field last emitted.
     */
    override fun onAttach() {
        view.saveClicks().subscribeBy(onNext = { updateUser() }).addToSecondary(disposables)
        view.userNameChanges().subscribeBy(onNext = { userName = it }).addToSecondary(disposables)
        view.instagramChanges().subscribeBy(onNext = { instagramUser = it }).addToSecondary(disposables)
        view.twitterChanges().subscribeBy(onNext = { twitterUser = it }).addToSecondary(disposables)
        view.changePhotoClicks().subscribeBy(onNext = { view.openPhotos() }).addToSecondary(disposables)
    }

    override fun handleProfileImageChosen(uri: String) {
        Logger2.d { "--> handleProfileImageChosen()" }
        // The URI is resolved once here so that both save and up work from the same file info.
        pendingImage = uploadHelper.resolve(uri)
        // The preview uses the raw URI; nothing is uploaded at this point.
        view.showPhoto(uri)
    }

    /**
     * Leaving without saving hands the chosen file to a background deletion job; with no image
     * picked, nothing is enqueued.
     */
    override fun handleUpButton() {
        // Discard the locally captured image that was never uploaded
        pendingImage?.apply { deleteFileManager.context.let { DeleteCancelledCaptureFileService.enqueueWork(it, arrayListOf(fileLocalUri)) } }
        view.closeActivity()
    }

    /**
     * Each save click starts a new save with the current field values and the current pending
     * image.
     */
    private fun updateUser() {
        Logger2.d { "--> updateUser()" }
        // The event is tracked before any request, so it counts save clicks, not successful saves.
        EventsTracker.track(ActionEvent("SETTINGS_SAVE_PROFILE"))
        // With no pending image this is empty, so the merge carries only the profile update.
        val uploadBase64Image: Maybe<User> = pendingImage?.let { userRepository.uploadAvatar(it).toMaybe() }
                ?: Maybe.empty()
        // If either request fails, the error reaches attachErrorHandler and nothing is saved to
        // the session or shown.
        val updateUserFlow: Maybe<User> = userRepository.updateUser(UpdateUser(userName, instagramUser, twitterUser))
                .toMaybe()
        // merge subscribes to both requests. lastElement keeps whichever User arrives last, and
        // only that one is saved to the session.
        Maybe.merge(uploadBase64Image, updateUserFlow)
                .lastElement()
                .doOnSuccess { userSession.updateUser(it) }
                .map { userModelMapper.toUserModel(it) }
                .applySchedulers(schedulerProvider)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribeBy(
                        onError = attachErrorHandler,
                        onSuccess = { view.showAvatar(it) })
                .addToPrimary(disposables)
    }
}
