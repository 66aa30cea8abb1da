package io.velsavio.capture.feature.projectintro.factory

import android.content.Context
import com.velsavio.ubs.R
import io.velsavio.capture.business.mapper.DurationFormatter
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.business.model.Place
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.business.model.ProjectAttachment
import io.velsavio.capture.business.model.VideoMediaItem
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper
import java.util.concurrent.TimeUnit

/**
 * Turns a Project into the intro screen model; the Context resolves the plural and template
 * strings.
 */
class ProjectDetailModelMapper(
        private val shotDetailModelMapper: ShotDetailMapper,
        private val mediaItemMapper: MediaItemMapper,
        private val context: Context,
        private val timeMapper: DurationFormatter) {

    fun map(item: Project): ProjectDetailModel {
        val id = item.id
        val title = item.title
        val description = item.introText
        val backgroundUrl = item.backgroundUrl
        val tosUrl = item.termsUrl
        val privacyUrl = item.privacyUrl
        val attachments = mapMediaItems(item.introAttachments)
        val shots = shotDetailModelMapper.mapWithoutContributions(item.shotItems)
        val partnerName = item.partnerName
        val formatArgs = arrayOf(item.contributors, item.contributions)
        // The plural form is picked by the contributor count; the template gets contributors then
        // contributions, e.g. 3 and 12.
        val contributions = context.resources.getQuantityString(R.plurals.project_detail_contributors, item.contributors, *formatArgs)
        // item.duration is read as seconds before formatting.
        val duration = context.getString(R.string.velsavio_project_detail_duration_template,
                timeMapper.formatDuration(item.duration, TimeUnit.SECONDS))
        return ProjectDetailModel(id, title, description, backgroundUrl, tosUrl, privacyUrl, attachments, shots, partnerName, contributions, duration)
    }

    /**
     * Keeps attachment order; an unknown mediaType throws, so one bad attachment fails the whole
     * mapping.
     */
    private fun mapMediaItems(list: List<ProjectAttachment>): List<Place> {
        return list.map {
            when (it.mediaType) {
                "video" -> {
                    // With no streamUrl the video plays from downloadUrl instead.
                    VideoMediaItem(it.thumbnailUrl, it.downloadUrl,
                            if (it.streamUrl.isEmpty()) it.downloadUrl else it.streamUrl)
                }
                "photo" -> {
                    ImageMediaItem(it.thumbnailUrl, it.downloadUrl)
                }
                else -> throw IllegalStateException("Invalid Media Type")
            }
        }
    }
}
