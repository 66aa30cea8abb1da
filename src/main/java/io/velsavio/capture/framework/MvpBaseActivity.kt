package io.velsavio.capture.framework

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.velsavio.capture.framework.android.AndroidUtils
import javax.inject.Inject

abstract class MvpBaseActivity<P : MvpPresenter<*>> :
    BaseActivity<P>(), HasSupportFragmentInjector, MvpView<P> {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    final override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The super call runs first, so the presenter already exists before its model is restored.
        super.onCreate(savedInstanceState)

        /*
            Some presenters contain state (data) which can change while the presenter (activity)
            is rotated or destroyed due to low memory.
            This state will need to be saved via onSaveInstanceState and onCreate.
         */
        if (presenter is ModelHolder<*> && savedInstanceState != null) {
            // The key must match the one onSaveInstanceState writes under, "SAVED_STATE".
            val savedState: Parcelable? = savedInstanceState.getParcelable("SAVED_STATE")
            (presenter as ModelHolder<ParcelableModel>).model = savedState as ParcelableModel?
        }
    }

    /**
     * Some presenters contain state (data) which can change while the presenter (activity)
     * is rotated or destroyed due to low memory.
     * This state will need to be saved via onSaveInstanceState and onCreate
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val holder = presenter
        if (holder is ModelHolder<*>) {
            // Only presenters that are ModelHolder save anything; the model must be a
            // ParcelableModel.
            val model = holder.model as ParcelableModel?
            outState.putParcelable("SAVED_STATE", model)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the activity leaves the foreground.
        AndroidUtils.hideKeyboard(this)
    }
}
