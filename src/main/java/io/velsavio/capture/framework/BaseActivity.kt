/*
 * Base screen for MVP activities. It injects dependencies, inflates and binds the subclass's
 * layout, and attaches the presenter on resume and detaches it on pause. Injection must set
 * presenter before onResume, or the lateinit access throws.
 */
package io.velsavio.capture.framework

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import butterknife.ButterKnife
import dagger.android.AndroidInjection
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.framework.scheduler.SingleThreadSchedulerProvider

abstract class BaseActivity<P : MvpPresenter<*>> : AppCompatActivity(), MvpView<P> {

    private val className: String = javaClass.simpleName

    lateinit var presenter: P

    abstract fun getLayoutResId(): Int

    var schedulerProvider: SchedulerProvider = SingleThreadSchedulerProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields such as presenter exist
        // before the framework restores state and fragments there.
        AndroidInjection.inject(this)
        Logger2.logInfo { ".onCreate() - activity injected" }
        super.onCreate(savedInstanceState)

        val layoutResId = getLayoutResId()
        // A value of zero or less skips both inflation and view binding, for subclasses that build
        // their views another way.
        if (layoutResId > 0) {
            Logger2.logInfo { ".onCreate() - setContentView" }
            setContentView(layoutResId)

            Logger2.logInfo { ".onCreate() - bind activity views" }
            ButterKnife.bind(this)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach()
    }

    override fun onPause() {
        presenter.onDetach()
        super.onPause()
    }

    /**
     * Being final, subclasses cannot override it; here showing an error only hides the soft
     * keyboard.
     */
    final override fun showError() {
        AndroidUtils.hideKeyboard(this@BaseActivity)
    }

    open val contentView: View
        get() = findViewById<View>(android.R.id.content)!!
}
