package io.velsavio.capture.feature.projectintro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.ExtraKeys
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

open class ProjectIntroActivty : FeatureBaseActivity<ProjectIntroView>(), ProjectIntroPresenter {

    override val layoutResId = R.layout.activity_project_intro


    companion object {
        private val extraProjectId = ExtraKeys.extraKey("projectId")

        /**
         * The project id travels as a string extra and is handed to the fragment through its
         * arguments.
         */
        fun start(activity: Activity, projectId: String) {
            val intent = Intent(activity, ProjectIntroActivty::class.java)
            intent.putExtra(extraProjectId, projectId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only add the fragment on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content, ProjectIntroFragment.withProjectId(intent.getStringExtra(extraProjectId)))
                    .commit()
        }
    }
}
