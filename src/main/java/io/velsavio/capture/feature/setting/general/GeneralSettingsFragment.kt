package io.velsavio.capture.feature.setting.general

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.feature.account.AccountActivity
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.AndroidHelper
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.requiredContext
import io.velsavio.capture.view.navigation.ActionDispatcher
import io.velsavio.capture.view.navigation.FragmentActionHandler
import io.velsavio.capture.view.navigation.ViewUrlAction
import io.velsavio.capture.view.navigation.toActionHandler

/**
 * View side of the settings screen; each row callback goes through `presenter`, and the presenter
 * calls back into the methods below.
 */
class GeneralSettingsFragment : FeatureBaseFragment<SettingsPresenterContract>(),
    GeneralSettingPresenter {

    private lateinit var adapter: SettingsAdapter

    private val recyclerView by bindView<RecyclerView>(R.id.velsavio_recyclerview)
    private val navigator: FragmentActionHandler by lazy { toActionHandler() }

    override fun getLayoutId() = R.layout.fragment_setting_general

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each created view, with the presenter passed in so rows can
        // dispatch clicks back to it.
        adapter = SettingsAdapter(requireActivity(), presenter)
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()

        // Rows are refreshed on every resume, so values changed while this screen was hidden (e.g.
        // in AccountActivity) show when it returns.
        adapter.refresh()
    }

    override fun showEditUserAccount() {
        Logger2.info { "showEditUserAccount()" }
        AccountActivity.start(requireActivity())
    }

    /**
     * The positive button only notifies the presenter, which runs the logout. The negative button
     * reports the cancel, then closes the dialog.
     */
    override fun showSignOutDialog() {
        AlertDialog.Builder(requiredContext)
            .setTitle(R.string.setting_dialog_signout_title)
            .setMessage(R.string.setting_dialog_signout_message)
            .setPositiveButton(R.string.setting_dialog_signout_action_positive) { _, _ ->
                presenter.onLogoutConfirmed()
            }
            .setNegativeButton(R.string.setting_dialog_signout_action_negative) { dialog, _ ->
                presenter.onLogoutCancelled()

                dialog.dismiss()
            }.create().show()
    }

    override fun openTermsOfService() {
        ActionDispatcher.dispatch(navigator, ViewUrlAction(getString(R.string.velsavio_terms_of_service_url)))
    }

    override fun openPrivacyPolicy() {
        ActionDispatcher.dispatch(navigator, ViewUrlAction(getString(R.string.velsavio_privacy_policy_url)))
    }

    override fun sendSupportEmail(userId: String) {
        val reportChooserTitle: String = requiredContext.getString(R.string.issue_report_chooser_title)
        val reportRecipient: String = requiredContext.getString(R.string.issue_report_email_recipient)
        val reportSubject: String = requiredContext.getString(R.string.issue_report_email_subject)

        // Argument order must match the placeholders in issue_report_email_body: package, version
        // name, version code, model, manufacturer + product, OS release, user id.
        val reportBody: String = requiredContext.getString(
            R.string.issue_report_email_body,
            requiredContext.packageName,
            AndroidUtils.getVersionName(context),
            AndroidUtils.getVersionCode(context),
            Build.MODEL,
            Build.MANUFACTURER + " " + Build.PRODUCT,
            Build.VERSION.RELEASE,
            userId
        )

        // A false result is reported with the email-activity-not-found error instead of failing
        // silently.
        if (!AndroidHelper.sendEmail(requiredContext, reportChooserTitle, reportRecipient, reportSubject, reportBody))
            showErrorMessage(R.string.setting_error_email_activity_not_found)
    }

    override fun navigateToMain() {
        MainActivity.start(requiredContext)
    }

    override fun showDeleteAccountDialog() {
        val builder = AlertDialog.Builder(requiredContext)
        with(builder) {

            setMessage(R.string.setting_delete_account_confirmation_message)

            setPositiveButton(R.string.accept) { _, _ -> presenter.onDeleteAccountConfirmed() }

            // The empty handler still closes the dialog, because AlertDialog buttons dismiss it by
            // default; nothing is sent to the presenter.
            setNegativeButton(R.string.cancel) { _, _ -> }
        }

        builder.create().show()
    }

    /**
     * Same steps as sendSupportEmail, but with the delete-account subject and body; argument order
     * must match that body's placeholders.
     */
    override fun sendDeleteAccountEmail(userId: String) {
        val reportChooserTitle: String = requiredContext.getString(R.string.issue_report_chooser_title)
        val reportRecipient: String = requiredContext.getString(R.string.issue_report_email_recipient)
        val reportSubject: String = requiredContext.getString(R.string.delete_account_email_subject)

        val reportBody: String = requiredContext.getString(
            R.string.delete_account_email_body,
            requiredContext.packageName,
            AndroidUtils.getVersionName(context),
            AndroidUtils.getVersionCode(context),
            Build.MODEL,
            Build.MANUFACTURER + " " + Build.PRODUCT,
            Build.VERSION.RELEASE,
            userId
        )
        if (!AndroidHelper.sendEmail(requiredContext, reportChooserTitle, reportRecipient, reportSubject, reportBody))
            showErrorMessage(R.string.setting_error_email_activity_not_found)
    }

    companion object {
    }
}
