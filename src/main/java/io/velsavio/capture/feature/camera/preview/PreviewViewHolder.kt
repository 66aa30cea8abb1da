/*
 * Shows one captured item in a RecyclerView preview list and turns it into a Place when its image
 * is tapped. bindTo stores the CaptureModel and puts a MediaClickListener on the image. On a
 * click, that listener calls toPlace, which resolves the media type from the model's URI and
 * builds an ImageMediaItem or VideoMediaItem for the adapter's onItemClick. updateCaption writes
 * text into whichever model was bound last, and CaptionListener forwards text to it.
 */
package io.velsavio.capture.feature.camera.preview

import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.velsavio.ubs.R
import io.velsavio.capture.business.mapper.MediaItemLogMessage
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.support.camera.CaptureFiles
import io.velsavio.capture.support.camera.MediaType
import io.velsavio.capture.view.extensions.bindView

internal class PreviewViewHolder(
    view: View,
    private val mediaItemMapper: MediaItemMapper
) : RecyclerView.ViewHolder(view) {

    internal val imageView: ImageView by bindView(R.id.velsavio_image)
    internal val captionInput: TextInputLayout by bindView(R.id.velsavio_input_caption_wrapper)
    internal val actionPlay: View by bindView(R.id.velsavio_item_action_play)
    /**
     * Null until the first bindTo and replaced on every rebind, so caption edits always go to the
     * item currently shown.
     */
    internal var mediaModel: CaptureModel? = null

    internal fun bindTo(imageModel: CaptureModel, callbacks: PreviewItemAdapter) {
        val image = imageView

        mediaModel = imageModel

        callbacks.run {
            // The listener holds imageModel itself, not mediaModel. The adapter's onItemClick is
            // read now, at bind time, so a later change to it takes effect only on the next bind.
            image.setOnClickListener(MediaClickListener(this@PreviewViewHolder, onItemClick, imageModel))
        }
    }

    internal fun updateCaption(caption: CharSequence) {
        // Does nothing if the holder has not been bound yet.
        mediaModel?.caption = caption.toString()
    }

    private class CaptionListener(
        private val holder: PreviewViewHolder
    ) : (CharSequence) -> Unit {

        override fun invoke(caption: CharSequence) {
            holder.updateCaption(caption)
        }
    }

    private class MediaClickListener(
        private val holder: PreviewViewHolder,
        private val listener: ((Place) -> Unit)?,
        private val model: CaptureModel
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val onClick = listener
            // With no item-click callback set on the adapter, taps are ignored and toPlace is
            // never called.
            if (onClick != null) {

                onClick(holder.toPlace(model))
            }
        }
    }

    /**
     * Turns the model into an image or video media item.
     */
    internal fun toPlace(model: CaptureModel): Place {
        val mediaUri = model.mediaUri.toString()
        Logger2.debug(message = MediaItemLogMessage(mediaUri))

        // A null mediaUri throws here, after the log line above has already printed "null". The
        // when has no else branch, so it compiles only because IMAGE and VIDEO cover every
        // MediaType.
        return when (CaptureFiles.resolveMediaType(mediaItemMapper.context, model.mediaUri!!)) {

            MediaType.IMAGE -> ImageMediaItem("", mediaUri)

            // The same URI string is passed for both string parameters after the empty first one.
            MediaType.VIDEO -> VideoMediaItem("", mediaUri, mediaUri)
        }
    }
}
