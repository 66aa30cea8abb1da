/*
 * Renders one row per CaptureModel with a thumbnail, a play action and a caption input. Every view
 * holder subscribes its caption input's text changes to updateCaption once, when it is created.
 * These subscriptions are collected in one CompositeDisposable, which is cleared when the adapter
 * is attached to a RecyclerView. A row click converts the holder's capture into a Place and passes
 * it to onItemClick.
 */
package io.velsavio.capture.feature.camera.preview

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.MediaType
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.setVisible
import io.velsavio.capture.view.extensions.textChanges

internal class PreviewItemAdapter constructor(
    private val mediaItemMapper: MediaItemMapper
) : RecyclerView.Adapter<PreviewViewHolder>() {

  private val disposables: CompositeDisposable = CompositeDisposable()

  var onItemClick: ((Place) -> Unit)? = null

  /**
   * A plain property: assigning a new list does not by itself rebind rows; getItemCount and
   * onBindViewHolder read it as it stands.
   */
  var items: List<CaptureModel> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, index: Int): PreviewViewHolder {
    val viewHolder = PreviewViewHolder(parent.inflate(R.layout.item_camera_preview, false), mediaItemMapper)

    // Subscribed per created holder, not per bind, so a recycled holder keeps a single
    // subscription however often it is rebound.
    viewHolder.captionInput.textChanges()
        .subscribeBy(
          onNext = viewHolder::updateCaption
        )
        .addTo(
          disposables
        )

    return viewHolder
  }

  override fun onBindViewHolder(
    holder: PreviewViewHolder,
    index: Int
  ) {
    val input = items[index]
    // The callback is captured at bind time; if onItemClick is set later, rows already bound keep
    // the old value until they are rebound.
    val clickListener = onItemClick
    holder.mediaModel = input

    holder.imageView.loadImage(input.mediaUri.toString())

    // mediaUri!! makes a non-null URI a precondition of binding.
    holder.actionPlay.setVisible(MediaType.VIDEO != CaptureFiles.resolveMediaType(holder.imageView.context, input.mediaUri!!))

    holder.itemView.setOnClickListener { clickListener?.invoke(holder.toPlace(input)) }
  }

  override fun getItemCount(): Int = items.size

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)

    // clear() disposes the caption subscriptions made so far but leaves the composite usable for
    // holders created afterwards.
    disposables.clear()
  }
}
