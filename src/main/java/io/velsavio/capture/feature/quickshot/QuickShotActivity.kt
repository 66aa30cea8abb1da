package io.velsavio.capture.feature.quickshot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

/**
 * Hosts QuickShotFragment and hands the shot picked there back to whichever activity started this
 * one.
 */
class QuickShotActivity: FeatureBaseActivity<QuickShotView>(), QuickShotPresenter, QuickShotFragment.OnQuickShotFragmentListener {

    @get:LayoutRes
    override val layoutResId: Int
        get() = R.layout.activity_quick_shot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        val fragment: Fragment = QuickShotFragment()

        // Only add the fragment on first creation; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.content, fragment)
                    .commit()
        }
    }

    override fun onShotSelected(id: String, position: Int) {
        val intent = Intent().apply {
            putExtra("io.velsavio.extra.shot_item_id", id)
            putExtra("io.velsavio.extra.shot_item_position", position)
        }

        // Callers read the two extras above; finishing any other way leaves the default
        // RESULT_CANCELED with no extras.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object
}
