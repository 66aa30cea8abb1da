package io.velsavio.capture.feature.shotdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velsavio.ubs.R
import io.velsavio.capture.extraKey
import io.velsavio.capture.feature.shared.feature.FeatureBaseActivity

class ShotDetailActivity : FeatureBaseActivity<ShotDetailScreen>(), ShotDetailScreenPresenter {

  override val layoutResId: Int
    get() = R.layout.activity_shot_detail

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only on first creation. After recreation the fragment manager restores the existing
    // fragment, so adding again would stack a second copy.
    if (savedInstanceState == null) {
      // A missing shot number extra falls back to 0.
      supportFragmentManager.beginTransaction()
          .add(R.id.content, ShotDetailFragment.new(intent.getStringExtra(shotIdKey), intent.getIntExtra(shotNumberKey, 0)))
          .commit()
    }
  }

  companion object {
    
    private val shotIdKey = extraKey("shotId")
    private val shotNumberKey = extraKey("shotNumber")

    internal fun start(
      activity: Activity,
      shotId: String,
      shotNumber: Int
    ) {
      val intent = Intent(activity, ShotDetailActivity::class.java)
      intent.putExtra(shotIdKey, shotId)
      intent.putExtra(shotNumberKey, shotNumber)
      activity.startActivity(intent)
    }
  }
}
