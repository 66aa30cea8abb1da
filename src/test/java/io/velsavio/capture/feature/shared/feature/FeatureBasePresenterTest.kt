/*
 * Checks how FeatureBasePresenter turns an error into what its view shows. The handler from
 * attachErrorHandler first hides loading, then calls the view method for the error's kind.
 * RecordingView records each call as a word so the order can be compared, while showError and
 * showLoading record nothing. The second test overrides the showOptions hook to claim auth errors,
 * which leaves only the hide recorded for them.
 */
package io.velsavio.capture.feature.shared.feature

import io.velsavio.capture.feature.account.AccountPresenter
import io.velsavio.capture.feature.account.AccountPresenterImpl
import io.velsavio.capture.feature.account.AccountView
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.network.exception.AuthenticationException
import io.velsavio.capture.network.exception.NetworkErrorException
import org.junit.Assert.assertEquals
import org.junit.Test

class FeatureBasePresenterTest {

    private class RecordingView : AccountView {
        val shown = mutableListOf<String>()
        override fun showEditUserProfile() { shown += "profile" }
        override fun showGenericError() { shown += "generic" }
        override fun showNetworkError() { shown += "network" }
        override fun showAuthenticationRequired() { shown += "authentication" }
        override fun showAuthentication() { shown += "sign in" }
        override fun showError() {}
        override fun showLoading() {}
        override fun hideLoading() { shown += "hide" }
    }

    /**
     * The returned list is the view's running record, so calls on one view accumulate across
     * errors.
     */
    private fun errorShown(presenter: FeatureBasePresenter<AccountView>, view: RecordingView, error: Throwable): List<String> {
        presenter.attachErrorHandler()(error)
        return view.shown
    }

    @Test
    fun errorsAreShownByKind() {
        val cause = RuntimeException()
        // Each kind gets a fresh view, so its record holds only that error's calls: the hide
        // first, then the kind's display. Anything that is neither an auth nor a network error
        // shows as generic.
        RecordingView().let { assertEquals(listOf("hide", "authentication"), errorShown(AccountPresenterImpl(it), it, AuthenticationException(cause))) }
        RecordingView().let { assertEquals(listOf("hide", "network"), errorShown(AccountPresenterImpl(it), it, NetworkErrorException(cause))) }
        RecordingView().let { assertEquals(listOf("hide", "generic"), errorShown(AccountPresenterImpl(it), it, IllegalStateException())) }
    }

    @Test
    fun anErrorTheHookHandlesIsNotShownAgain() {
        val view = RecordingView()
        val presenter = object : FeatureBasePresenter<AccountView>(view), AccountPresenter {
            override fun onEditProfileClicked() {}
            override fun showOptions(error: ErrorResult) = error is ErrorResult.AuthError
        }
        assertEquals(listOf("hide"), errorShown(presenter, view, AuthenticationException(RuntimeException())))
        // The view keeps its record, so this adds hide and network after the earlier hide. An
        // error the hook does not claim falls through to the usual display.
        assertEquals(listOf("hide", "hide", "network"), errorShown(presenter, view, NetworkErrorException(RuntimeException())))
    }
}
