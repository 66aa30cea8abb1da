/*
 * Turns ProjectShotItem values into display-ready ShotDetailModel values by filling the duration
 * and uploads strings from resource templates. mapItems gives each item its user contribution
 * count and lets mapShot build the model.
 */
package io.velsavio.capture.feature.projectdetail.model

import android.content.Context
import com.velsavio.ubs.R
import io.velsavio.capture.business.mapper.DurationFormatter
import io.velsavio.capture.business.model.ProjectShotItem
import java.util.concurrent.TimeUnit

class ShotDetailMapper(private val context: Context, private val mapper: DurationFormatter) {

    fun mapItems(items: List<ProjectShotItem>, contributionsPerShot: Map<String,Int> = emptyMap()): List<ShotDetailModel> {
        // The count is looked up by title, not by id, and defaults to 0. For example, with
        // {"Intro" to 3}, a shot titled Intro gets 3 and any other shot gets 0. Shots with the
        // same title share one count.
        return items.map { item -> mapShot(item, contributionsPerShot[item.title] ?: 0) }
    }

    fun mapShot(item: ProjectShotItem, userContribution: Int): ShotDetailModel {
        return ShotDetailModel(
                id = item.id,
                title = item.title,
                description = item.description,
                hint = item.sample,
                duration = context.getString(R.string.velsavio_shot_detail_duration_template, mapper.formatDuration(item.duration, TimeUnit.SECONDS)),
                uploads = context.getString(R.string.velsavio_shot_detail_uploads_template, item.totalContributions, userContribution)
        )
    }
}
