package io.velsavio.capture.feature.projectintro.attachment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.framework.image.ImageLoader

/**
 * Shows one image attachment and opens the gallery on tap; create it only through newInstance.
 */
class ImageAttachmentFragment : Fragment() {

    /**
     * Read lazily from arguments, which are restored when the fragment is recreated; throws if
     * newInstance was bypassed.
     */
    private val image: ImageMediaItem by lazy { arguments!!.getParcelable<ImageMediaItem>(EXTRA_IMAGE) }

    companion object {
        private const val EXTRA_IMAGE = "extra_image"

        /**
         * The item goes in arguments, not a constructor, because fragments are recreated with the
         * no-arg constructor.
         */
        fun newInstance(attachment: ImageMediaItem): ImageAttachmentFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_IMAGE, attachment)

            val fragment = ImageAttachmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_image_project_attachment, group, false)

        ImageLoader.request(view.context, image.previewUrl)
                .disableAnimation()
                .into(view.findViewById<ImageView>(R.id.velsavio_image))

        view.setOnClickListener {
            EventsTracker.track(ActionEvent("PROJECT_DETAILS_INTRO_DISPLAY"))

            // Assumes the tap arrives while the fragment is attached; otherwise context!! throws.
            GalleryActivity.start(context!!, image)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
