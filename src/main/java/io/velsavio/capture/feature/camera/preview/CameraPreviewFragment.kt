/*
 * Lists the captured clips and drives the accept-then-upload flow. onViewCreated wires the list
 * and passes the argument captures to presenter.showClips, which answers through onClipsAdded and
 * showShotTitle. Each accept click emits the adapter's current items through observeClips; the
 * presenter then calls openInterstitial. When the interstitial result comes back as an upload
 * request, uploadClips is called with the adapter's items, and the presenter finishes through
 * finishOk.
 */
package io.velsavio.capture.feature.camera.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.feature.interstitial.UploadInterstitialActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.util.GalleryRequests
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clicks
import javax.inject.Inject

class CameraPreviewFragment : FeatureBaseFragment<ClipsView>(), ClipsPresenter {

  companion object

  @Inject lateinit var mediaItemMapper: MediaItemMapper

  private val actionAcceptCapture: FloatingActionButton by bindView(R.id.velsavio_action_accept_capture)

  private val previewList: RecyclerView by bindView(R.id.velsavio_recyclerview)

  /**
   * Lazy so the mapper is read only after injection; touching the adapter before injection fails
   * on the lateinit field.
   */
  private val previewAdapter: PreviewItemAdapter by lazy {
    PreviewItemAdapter(mediaItemMapper)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    showBackButton()

    // The Place is built by the row's holder at click time and opened in the gallery.
    previewAdapter.onItemClick = { place -> GalleryActivity.start(requireContext(), place)}

    previewList.run {
      layoutManager = LinearLayoutManager(this.context)
      adapter = previewAdapter
      // activity!! throws if the fragment is detached when the view is created.
      addItemDecoration(SpacingItemDecoration(activity!!, R.dimen.io_velsavio_size_smaller, R.dimen.io_velsavio_size_small, R.dimen.io_velsavio_recyclerview_fab_clear))
    }

    // The list arrives under the same key CameraPreviewActivity uses when building the arguments;
    // arguments!! throws if the fragment was created without them.
    presenter.showClips(arguments!!.getParcelableArrayList("io.velsavio.extra.capture_model"))
  }

  @LayoutRes override fun getLayoutResId(): Int = R.layout.fragment_camera_preview

  /**
   * The toolbar back goes to the host's onBackPressed, so it takes the same path as the system
   * back key; under CameraPreviewActivity that is the retake dialog.
   */
  override fun onNavigationClick() {
    hostActivity.onBackPressed()
  }

  override fun showShotTitle(shotItem: ProjectShotItem) {
    toolbar?.title = shotItem.title
  }

  override fun onClipsAdded(mediaUri: ArrayList<CaptureModel>) {
    previewAdapter.items = mediaUri
  }

  /**
   * The presenter calls it on every
   * accept click, and it opens the upload interstitial under request code 1009.
   */
  override fun openInterstitial() {
    val host: Activity = hostActivity
    startActivityForResult(Intent(host, UploadInterstitialActivity::class.java), 1009)
    host.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // The result code is not checked. The presenter enqueues the upload and finishes.
    if(GalleryRequests.isUploadRequest(requestCode)) {
      // Uploads whatever the adapter holds now, including any captions edited after the accept
      // click.
      presenter.uploadClips(previewAdapter.items)
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * The map reads the adapter's list at each click, so every emission reflects the items as they
   * are at that moment rather than a copy taken at subscription time.
   */
  override fun observeClips(): Observable<List<CaptureModel>>
  = actionAcceptCapture.clicks()
      .map {
        return@map previewAdapter.items
      }!!

  /**
   * Reports RESULT_OK to the activity's caller, unlike discard's RESULT_CANCELED.
   */
  override fun finishOk() {
    hostActivity.setResult(Activity.RESULT_OK)
    hostActivity.finish()
  }
}
