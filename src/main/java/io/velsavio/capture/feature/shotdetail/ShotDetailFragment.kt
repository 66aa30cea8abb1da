/*
 * Shows one shot's details: a collapsing toolbar and texts at the top, with a list of examples
 * below. On view creation it passes the shot id and number from its arguments to
 * presenter.showPage. onReport fills the title, duration, uploads, description and hint, and
 * showShots fills the list. Tapping an example goes back through presenter.showShotItem, and
 * showShot opens the gallery for a place. The fragment's own showPage starts camera capture for a
 * given shot item and position.
 */
package io.velsavio.capture.feature.shotdetail

import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.feature.camera.capture.CameraCaptureActivity
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.feature.shotdetail.list.ShotAdapter
import io.velsavio.capture.feature.shotdetail.list.ExampleModel
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.view.extensions.HideOnEmptyAction
import io.velsavio.capture.view.extensions.applyTitleFont
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks
import io.velsavio.capture.view.extensions.setTextOrAction

class ShotDetailFragment : FeatureBaseFragment<ShotDetailView>(), ShotDetailFragmentView {
  
  private val examplesList: RecyclerView by bindView(R.id.velsavio_recyclerview)
  private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.velsavio_collapsing_toolbar)
  private val duration: TextView by bindView(R.id.velsavio_item_subheader_2)
  private val uploads: TextView by bindView(R.id.velsavio_item_subheader_1)
  private val description: TextView by bindView(R.id.velsavio_body)
  private val hint: TextView by bindView(R.id.velsavio_shot_detail_hint)
  private val actionQuickShot: FloatingActionButton by bindView(R.id.velsavio_action_quick_shot)
  /**
   * Read lazily on first use, so the arguments must already be set by new; a missing id throws at
   * !!.
   */
  private val shotId: String by lazy {
    arguments!!.getString(shotIdKey)!!
  }
  private val shotNumber: Int by lazy {
    // getInt gives 0 when the key is absent.
    arguments!!.getInt(shotNumberKey)
  }

  override fun getLayoutResId(): Int
    = R.layout.fragment_shot_detail

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showBackButton()
    setupScrollListener()
    collapsingToolbarLayout.applyTitleFont()
    presenter.showPage(shotId, shotNumber)
    examplesList.apply {
      // Turns off nested scrolling so the list does not send nested scroll events of its own to
      // the scrolling parent.
      isNestedScrollingEnabled = false
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(SpacingItemDecoration(context!!, R.dimen.io_velsavio_size_zero, R.dimen.io_velsavio_size_zero, R.dimen.io_velsavio_recyclerview_fab_clear))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onNavigationClick() {
    // Back navigation finishes the whole hosting activity instead of popping the fragment;
    // activity!! throws if the fragment is detached.
    activity!!.finish()
  }

  /**
   * Returns whatever clicks() yields for the quick-shot button as the base class's onAttach2
   * result.
   */
  override fun onAttach2() = actionQuickShot.clicks()
  
  override fun showShots(items: List<ExampleModel>) {
    // Each call sets a new adapter, which replaces any earlier list; a tapped item is handed to
    // the presenter.
    examplesList.adapter = ShotAdapter(items) { presenter.showShotItem(it) }
  }
  override fun showShot(item: Place) {
    GalleryActivity.start(requireContext(), item)
  }

  override fun onReport(shot: ShotDetailModel) {
    collapsingToolbarLayout.title = shot.title
    duration.text = shot.duration
    description.text = shot.description
    uploads.text = shot.uploads
    // The hint goes through setTextOrAction with HideOnEmptyAction as the action for that case.
    hint.setTextOrAction(shot.hint, HideOnEmptyAction())
  }

  override fun showPage(shotItemId: String, shotPosition: Int) {
    CameraCaptureActivity.start(hostActivity, shotItemId, shotPosition)
  }

  companion object {
    private const val shotIdKey = "io.velsavio.extra.shotId"
    private const val shotNumberKey = "io.velsavio.extra.shotNumber"
    /**
     * Puts the id and number in the fragment arguments, which the system keeps across recreation,
     * so the lazy properties can read them later.
     */
    fun new(shotId: String, shotNumber: Int): ShotDetailFragment {
      val arguments = Bundle()
      arguments.putString(shotIdKey, shotId)
      arguments.putInt(shotNumberKey, shotNumber)
      val fragment = ShotDetailFragment()
      fragment.arguments = arguments
      return fragment
    }
  }
}
