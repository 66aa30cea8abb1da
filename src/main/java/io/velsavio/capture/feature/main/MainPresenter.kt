/*
 * Decides from the session repository whether the main screen shows its navigation and the user,
 * or asks the user to sign in, and feeds the inbox badge from the message count. refresh runs once
 * on attach and again on each emission of the view's observeRefresh. The section methods only
 * forward a Section to selectSection.
 */
package io.velsavio.capture.feature.main

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.relay.BehaviourRelay
import io.velsavio.capture.feature.account.profile.avatar.UserModelMapper
import io.velsavio.capture.feature.main.badge.BadgeText
import io.velsavio.capture.feature.main.badge.UnreadMessageCountModel
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.entries.EntryRepository
import io.velsavio.capture.repository.session.SessionRepository

/**
 * Presenter of the main screen: the section shown, the session user's avatar and the unread count
 * of the inbox. Without a session the user is asked to sign in.
 */
class MainPresenter(
    view: MainScreen,
    private val sessionRepository: SessionRepository,
    private val messageRepository: EntryRepository,
    private val userModelMapper: UserModelMapper
) : FeatureBasePresenter<MainScreen>(view), MainView {

    /**
     * The badge model that the activity subscribes to through getSectionStore; refresh pushes a
     * new one for each count.
     */
    private val sectionStore = BehaviourRelay<UnreadMessageCountModel>()

    override fun getSectionStore() = sectionStore

    override fun onAttach() {
        super.onAttach()
        addDisposable(view.observeRefresh().subscribe { refresh() })
        refresh()
    }

    /**
     * Loads the screen again: the user's avatar and, in slot 0, the unread count, which follows
     * the stored threads.
     */
    override fun refresh() {
        val user = sessionRepository.user
        // A logged-in flag without a user still counts as signed out.
        if (!sessionRepository.isLoggedIn || user == null) {
            view.hideNavigation()
            view.showSignInDialog()
            return
        }

        view.showMenu()
        view.showUser(userModelMapper.toUserModel(user))

        // Clearing slot 0 first means repeated refreshes replace the count subscription instead of
        // stacking a new one each time.
        disposables.clearDisposable(0)
        // Example: a count of 3 is mapped by BadgeText.forCount(3) and pushed as the activity's
        // badge text; errors go to the shared error handler.
        disposables.addDisposable(0, messageRepository.count()
            .map { BadgeText.forCount(it) }
            .applySchedulers(state)
            .subscribeBy(onNext = { sectionStore.push(it) }, onError = errorHandler))
    }

    override fun showSection(section: Section) = view.selectSection(section)

    /**
     * Joining starts from the user's projects.
     */
    override fun showJoinProject() = view.selectSection(Section.DASHBOARD)

    override fun showInbox() = view.selectSection(Section.MESSAGES)

    override fun showProjects() = view.selectSection(Section.DASHBOARD)

    override fun showFeed() = view.selectSection(Section.FEED)
}
