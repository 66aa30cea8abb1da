/*
 * Hosts the project detail screen by placing a ProjectDetailFragment into the content container.
 * The start helper packs the project id into an intent extra. onCreate copies that id into the
 * fragment's arguments under the "projectId" key, which is the key the fragment reads back.
 */
package io.velsavio.capture.feature.projectdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.velsavio.capture.ExtraKeys
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity
import com.velsavio.ubs.R

class ProjectDetailActivity : FeatureBaseActivity<ProjectDetailPresenterContract>(), ProjectDetailComponent {

    override fun getLayoutResId() = R.layout.activity_project_detail

    companion object {
        private val EXTRA_PROJECT_ID = ExtraKeys.extraKey("project_id")

        fun start(activity: Activity, projectId: String) {
            val intent = Intent(activity, ProjectDetailActivity::class.java)
                    .also { it.putExtra(EXTRA_PROJECT_ID, projectId) }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on a fresh create; after recreation the fragment manager
        // restores the existing fragment, and adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.content, ProjectDetailFragment().apply {
                        arguments = Bundle().apply {
                            putString("projectId", intent.getStringExtra(EXTRA_PROJECT_ID))
                        }
                    })
                    .commit()
        }
    }
}
