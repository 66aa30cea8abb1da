/*
 * Renders the upload interstitial as the view side of an MVP pair and leaves every decision to the
 * presenter. onCreate asks the presenter for a variant, and the presenter answers with either
 * setAdVisible, the first-upload layout with the mobile-data checkbox, or showAd, the plain
 * layout. Checkbox toggles and close-button clicks are exposed as observables for the presenter to
 * subscribe to. hideAd is the single exit: it sets RESULT_OK and finishes.
 */
package io.velsavio.capture.feature.interstitial

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.framework.BaseActivity
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks

internal class UploadInterstitialActivity : BaseActivity<InterstitialPresenter>(), InterstitialView {

    private val textHeadlineLine1 by bindView<TextView>(R.id.velsavio_headline_line1)
    private val textHeadlineLine2 by bindView<TextView>(R.id.velsavio_headline_line2)
    private val textBody by bindView<TextView>(R.id.velsavio_body)
    private val wrapperFirstUpload by bindView<View>(R.id.velsavio_wrapper_network_selection)
    private val actionUseMobileData by bindView<CheckBox>(R.id.velsavio_checkbox)
    private val actionClose by bindView<Button>(R.id.velsavio_action_close)

    /**
     * Loading callbacks are no-ops because this screen has no loading state.
     */
    override fun showLoading() {
        // empty
    }

    override fun hideLoading() {
        // empty
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_interstitial
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter picks the variant and calls back into setAdVisible or showAd.
        presenter.onAdRequested()
    }

    /**
     * super is not called, so Back only dismisses through the presenter, which clears the
     * first-shot flag before calling hideAd.
     */
    override fun onBackPressed() {
        presenter.onAdDismissed()
    }

    override fun isAdLoaded(): Observable<Boolean> {
        // skipInitialValue drops the state present at subscription time, so only later changes of
        // the checkbox are emitted.
        return actionUseMobileData.checkedChanges().skipInitialValue()
    }

    override fun observeAdClicks(): Observable<Any> {
        return actionClose.clicks()
    }

    override fun setAdVisible(isFirstTime: Boolean) {
        textHeadlineLine1.setText(R.string.upload_interstitial_headline_line1_first_upload)
        textHeadlineLine2.setText(R.string.upload_interstitial_headline_line2)
        textBody.setText(R.string.upload_interstitial_body_first_upload)
        // Seeds the checkbox from the argument; the presenter passes the stored mobile-data
        // setting.
        actionUseMobileData.isChecked = isFirstTime
        wrapperFirstUpload.visibility = View.VISIBLE
    }

    override fun showAd() {
        textHeadlineLine1.setText(R.string.upload_interstitial_headline_line1)
        textHeadlineLine2.setText(R.string.upload_interstitial_headline_line2)
        textBody.setText(R.string.upload_interstitial_body)
        // Hides the checkbox wrapper, so no toggle events can come from the plain variant.
        wrapperFirstUpload.visibility = View.GONE
    }

    override fun hideAd() {
        // Every dismissal path reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

    }

}
