/*
 * Screen shell for joining a project. On create it places a JoinProjectFragment into the content
 * container and sets up the toolbar with a title and a tinted back icon that closes the screen.
 */
package io.velsavio.capture.feature.main.join

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.view.extensions.bindView

/**
 * Hosts JoinProjectFragment in velsavio_fragment_content and owns the toolbar; the fragment holds
 * the join form and the project list.
 */
class JoinProjectActivity : FeatureBaseActivity<JoinProjectViewPresenter>(), JoinProjectContainer {
    companion object

    private val toolbar: Toolbar by bindView(R.id.velsavio_navigation_toolbar)

    override fun getLayoutResId(): Int = R.layout.activity_join_project

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        val fragment = JoinProjectFragment()

        // On recreation the fragment manager restores the fragment it already added, so adding it
        // again here would stack a second copy. In that case the new instance created above is not
        // used.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.velsavio_fragment_content, fragment)
                    .commit()
        }

        toolbar.setTitle(R.string.join_project_title)
        toolbar.navigationIcon = AndroidUtils.getTintedDrawable(this,
                R.drawable.ic_navigation_back,
                R.attr.velsavioAppBarForegroundColor)
        toolbar.setNavigationOnClickListener { finish() }
    }
}
