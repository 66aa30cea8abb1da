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
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.feature.gallery.GalleryActivity
import io.velsavio.capture.framework.image.ImageLoader

/**
 * Shows one video attachment and opens the gallery on tap; create it only through newInstance.
 */
class VideoAttachmentFragment : Fragment() {

    /**
     * Read lazily from arguments, which are restored when the fragment is recreated; throws if
     * newInstance was bypassed.
     */
    private val video: VideoMediaItem by lazy { arguments!!.getParcelable<VideoMediaItem>(EXTRA_VIDEO) }

    companion object {
        private const val EXTRA_VIDEO = "extra_video"

        /**
         * The item goes in arguments, not a constructor, because fragments are recreated with the
         * no-arg constructor.
         */
        fun newInstance(attachment: VideoMediaItem): VideoAttachmentFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_VIDEO, attachment)

            val fragment = VideoAttachmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.item_video_project_attachment, group, false)

        // Only the thumbnail is loaded here; the video item is handed to the gallery on tap.
        ImageLoader.request(view.context, video.thumbnailUrl)
                .disableAnimation()
                .into(view.findViewById<ImageView>(R.id.velsavio_image))

        view.setOnClickListener {
            EventsTracker.track(ActionEvent("PROJECT_DETAILS_INTRO_DISPLAY"))

            // Assumes the tap arrives while the fragment is attached; otherwise context!! throws.
            GalleryActivity.start(context!!, video)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
