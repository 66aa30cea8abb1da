/*
 * Shows one ImageMediaItem full screen in a zoomable SubsamplingScaleImageView, choosing how to
 * load it from the scheme of its previewUrl. The view and the item are both looked up lazily on
 * first use, so neither may be read before the view exists and the arguments hold
 * EXTRA_MEDIA_ITEM. Content and capture URIs go straight to the view. Any other URI is fetched as
 * a bitmap through an Rx chain, whose subscription is kept in disposables and cleared when the
 * fragment is destroyed.
 */
package io.velsavio.capture.feature.gallery

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.velsavio.ubs.R
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.framework.image.ImageLoader
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.DisposableSlots
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.support.camera.CaptureFiles

class FullscreenImageFragment : Fragment() {

    private val disposables = DisposableSlots.create()

    /**
     * Throws if first read while the fragment has no view.
     */
    private val image by lazy { view!!.findViewById<SubsamplingScaleImageView>(R.id.imageView)!! }
    private val mediaItem by lazy {
        // Throws if the arguments or the extra are missing; GalleryActivity always supplies both.
        arguments!!.getParcelable<ImageMediaItem>(EXTRA_MEDIA_ITEM)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(activity)
                .inflate(R.layout.fragment_fullscreen_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parsedUri = Uri.parse(mediaItem.previewUrl)

        Logger2.debug { "Trying to load image for uri: $parsedUri" }
        Logger2.debug { "Scheme: ${parsedUri.scheme}" }

        when (parsedUri.scheme) {
            ContentResolver.SCHEME_CONTENT -> image.setImage(ImageSource.uri(parsedUri))
            "capture" -> image.setImage(ImageSource.uri("file://" + CaptureFiles.getCapturePath(parsedUri)))
            else -> {
                // The raw previewUrl string is passed here, not the parsed Uri.
                ImageLoader.loadBitmap(requireContext(), mediaItem.previewUrl)
                        .applySchedulers(null)
                        .subscribeBy(onSuccess = { image.setImage(ImageSource.bitmap(it)) }, onError = {
                            Logger2.error(throwable = it) { "Error loading image" }
                        })
                        .addToPrimary(disposables)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The load is cancelled only when the fragment itself is destroyed, not in onDestroyView.
        disposables.clearAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
