/*
 * Renders a project's intro with a toolbar title, a description, an attachment pager and several
 * buttons, and hands user input to the presenter as Observables. Once the view exists, the
 * presenter is initialized with the project id from the arguments and then calls the methods here
 * to change the screen. Button taps come from clicks(), while the terms dialog's accept and cancel
 * buttons feed two PublishSubjects. Many of the presenter callbacks only change the visibility of
 * one button.
 */
package io.velsavio.capture.feature.projectintro

import android.os.Build
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.projectintro.attachment.AttachmentPagerAdapter
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.AndroidHelper
import io.velsavio.capture.framework.android.SafeLinkMovementMethod
import io.velsavio.capture.view.CirclePageIndicator
import io.velsavio.capture.view.extensions.applyTitleFont
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks

class ProjectIntroFragment : FeatureBaseFragment<ProjectIntroScreen>(),
        ProjectIntroScreenPresenter {

    companion object {
        private const val EXTRA_PROJECT_ID = "io.velsavio.extra.projectId"

        /**
         * The id goes into the arguments rather than a field so it survives recreation; projectId
         * reads it back.
         */
        fun withProjectId(projectId: String): ProjectIntroFragment {
            val arguments = Bundle()
            arguments.putString(EXTRA_PROJECT_ID, projectId)
            val fragment = ProjectIntroFragment()
            fragment.arguments = arguments
            return fragment
        }

        // Link clicks in the terms dialog need no extra handling.
        fun noOp() {}
    }

    override fun getLayoutResId(): Int = R.layout.fragment_project_intro

    /**
     * A PublishSubject delivers only to subscribers present at emission, so a dialog tap before
     * the presenter subscribes is not seen.
     */
    private val acceptSubject: PublishSubject<Any> = PublishSubject.create()
    private val cancelSubject: PublishSubject<Any> = PublishSubject.create()

    private val viewPager: ViewPager by bindView(R.id.velsavio_viewpager)
    private val indicator: CirclePageIndicator by bindView(R.id.velsavio_viewpager_indicator)
    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.velsavio_collapsing_toolbar)
    private val buttonTerms: Button by bindView(R.id.velsavio_action_show_terms)
    private val buttonPrivacy: Button by bindView(R.id.velsavio_action_show_privacy)
    private val projectDescription: TextView by bindView(R.id.velsavio_body)
    private val buttonGoBack: TextView by bindView(R.id.project_intro_action_go_back)
    private val buttonJoinProject: TextView by bindView(R.id.project_intro_action_join)
    /**
     * This is read on first use and throws if the fragment was made without withProjectId, because
     * both the arguments and the string are asserted non-null.
     */
    private val projectId: String by lazy { arguments!!.getString(EXTRA_PROJECT_ID)!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButton()

        collapsingToolbarLayout.applyTitleFont()

        // This runs after the view is created, so the bound views exist when the presenter calls
        // back into setProjectItem and the other setters.
        presenter.initialize(projectId)
    }

    /**
     * The toolbar navigation button goes to onCloseClicked.
     */
    override fun onNavigationClick() {
        presenter.onCloseClicked()
    }

    override fun setProjectItem(project: ProjectDetailModel) {
        collapsingToolbarLayout.title = project.title
        projectDescription.text = project.description
        viewPager.adapter = AttachmentPagerAdapter(childFragmentManager, project.attachments)
        indicator.setViewPager(viewPager)
        // The indicator is shown only for two or more attachments; zero or one hides it.
        indicator.visibility = if (project.attachments.size > 1) View.VISIBLE else View.GONE
    }

    override fun observeTerms(): Observable<Any> = buttonTerms.clicks()

    override fun observePrivacy(): Observable<Any> = buttonPrivacy.clicks()

    override fun openProject(url: String) {
        AndroidHelper.openUrl(url, hostActivity)
    }

    override fun deleteProject(url: String) {
        // This does the same as openProject: it opens the given url from the host activity.
        AndroidHelper.openUrl(url, hostActivity)
    }

    override fun dismiss() {
        buttonPrivacy.visibility = View.GONE
    }

    override fun selectProject(partnerName: String) {
        buttonPrivacy.visibility = View.VISIBLE
        // An empty name shows the button but keeps its current text. A name such as "Acme" is put
        // into the privacy template.
        partnerName.takeIf { it.isNotEmpty() }?.let { name ->
            buttonPrivacy.text = getString(R.string.project_intro_privacy_policy_template, name)
        }
    }

    override fun navigateToCapture() {
        // navigateToCapture, dismiss, refresh and finish only hide or show a single button here.
        buttonTerms.visibility = View.GONE
    }

    override fun refresh() {
        buttonGoBack.visibility = View.VISIBLE
    }

    override fun finish() {
        buttonJoinProject.visibility = View.VISIBLE
    }

    override fun showHelp() {
        MainActivity.start(requireContext())
    }

    override fun createProject(partner: String, termsUrl: String) {
        // An empty partner falls back to the generic partner name string.
        val partnerName = if (partner.isEmpty()) getString(R.string.project_intro_partner_name) else partner

        val dialog = AlertDialog.Builder(context!!)
                .setTitle(R.string.project_intro_terms_conditions)
                .setMessage(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(getString(R.string.project_intro_small_text, partnerName, termsUrl), Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(getString(R.string.project_intro_small_text, partnerName, termsUrl))
                        }
                )
                .setPositiveButton(R.string.accept) { _, _ -> acceptSubject.onNext(Any()) }
                .setNegativeButton(R.string.cancel) { _, _ -> cancelSubject.onNext(Any()) }
                .create()

        // The message TextView can be found only once the dialog is showing, so the link movement
        // method that makes its links clickable is set here.
        dialog.setOnShowListener {
            dialog.findViewById<TextView>(android.R.id.message)!!.movementMethod =
                    SafeLinkMovementMethod { noOp() }
        }
        dialog.show()
    }

    override fun observeName(): Observable<Any> = buttonGoBack.clicks()
    override fun observeUpdates(): Observable<Any> = buttonJoinProject.clicks()
    /**
     * Accept taps in the terms dialog are exposed here, and cancel taps through observeLoading.
     */
    override fun observeErrors(): Observable<Any> = acceptSubject
    override fun observeLoading(): Observable<Any> = cancelSubject
    override fun release() {
        // This closes the whole host activity, and activity!! throws if the fragment is no longer
        // attached.
        activity!!.finish()
    }
}
