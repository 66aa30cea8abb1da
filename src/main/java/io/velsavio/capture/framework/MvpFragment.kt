/*
 * Base fragment for MVP screens. It injects itself on attach, inflates and ButterKnife-binds the
 * layout that subclasses name, and ties the presenter to the visible lifecycle by attaching in
 * onResume and detaching in onPause. Loading UI is delegated to the host activity, which must be
 * an MvpBaseActivity.
 */
package io.velsavio.capture.framework

import android.annotation.TargetApi
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import dagger.android.support.AndroidSupportInjection
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.logError
import io.velsavio.capture.framework.logger.logInfo
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.framework.scheduler.AndroidSchedulerProvider

abstract class MvpFragment<P : MvpPresenter<*>> : Fragment(), Logger, MvpView<P> {

    private var unbinder: Unbinder? = null
    /**
     * Must be assigned before onResume; reading it earlier throws because it is lateinit.
     */
    lateinit var presenter: P

    protected abstract fun getContentView(): View?
    abstract fun getLayoutResId(): Int

    private val tag: String = javaClass.simpleName

    var schedulerProvider: SchedulerProvider = AndroidSchedulerProvider()

    /**
     * An unchecked cast that throws if the fragment is detached or its host is not an
     * AppCompatActivity.
     */
    protected val hostActivity: AppCompatActivity
        get() {
            return activity as AppCompatActivity
        }

    /**
     * Injection runs before super.onAttach, so injected fields are ready for any later lifecycle
     * step.
     */
    @TargetApi(23)
    override fun onAttach(context: Context?) {
        injectOnAttachToContext()
        super.onAttach(context)
    }

    fun injectOnAttachToContext() {
        AndroidSupportInjection.inject(this)
        logInfo { ".injectOnAttachToContext() - fragment injected" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logInfo { ".onCreateView()" }

        // Subclasses must return a positive layout id; zero or negative stops creation with an
        // IllegalStateException.
        @LayoutRes val viewLayoutRes = getLayoutResId()
        if (viewLayoutRes <= 0) {
            logError { ".onCreateView() - invalid layout for fragment" }
            throw IllegalStateException("Invalid view layout for fragment")
        }

        logInfo { ".onCreateView() - inflating fragment layout" }
        val fragmentView = inflater.inflate(viewLayoutRes, container, false)

        logInfo { ".onCreateView() - bind activity views" }
        // The unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, fragmentView)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logInfo { ".onViewCreated()" }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        logInfo { ".onResume() - entered" }
        super.onResume()
        // The presenter attaches only after the fragment has resumed, and it detaches in onPause
        // before super.onPause runs.
        presenter.onAttach()
    }

    override fun onPause() {
        logInfo { ".onPause() - entered" }
        presenter.onDetach()
        super.onPause()
    }

    override fun onDestroyView() {
        // It is null if onCreateView never ran, so unbinding is skipped in that case.
        if (unbinder != null) unbinder!!.unbind()
        super.onDestroyView()
    }

    final override fun showError() {
        AndroidUtils.hideKeyboard(activity as MvpBaseActivity<*>)
    }

    /**
     * Like hideLoading, this throws if the host activity is not an MvpBaseActivity.
     */
    final override fun showLoading() {
        (activity as MvpBaseActivity<*>).showLoading()
    }

    final override fun hideLoading() {
        (activity as MvpBaseActivity<*>).hideLoading()
    }
}
