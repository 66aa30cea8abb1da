package io.velsavio.capture.feature.messagedetail

import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class MessageDetailActivity : FeatureBaseActivity<MessageDetailPresenter>(),
        MessageDetailComponent {

    companion object {
        /**
         * Same key string as MessageDetailFragment's EXTRA_THREAD_ID. The fragment reads its
         * argument under this key, so the two must match.
         */
        private val EXTRA_THREAD_ID = "io.velsavio.extra.threadId"
    }

    private val shotId: String by lazy { intent.getStringExtra(EXTRA_THREAD_ID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
            .add(R.id.content, MessageDetailFragment().apply {
                arguments = Bundle().apply { putString(EXTRA_THREAD_ID, shotId) }
            })
            .commit()
    }

    override fun getLayoutResId() = R.layout.activity_project_intro
}
