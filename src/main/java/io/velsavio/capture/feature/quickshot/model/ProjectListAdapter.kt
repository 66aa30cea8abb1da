/*
 * Adapts project models to expandable rows showing image, title and contributors; tapping a row
 * reveals that project's shots. New lists pass through an AsyncListDiffer that applies DiffUtil
 * results to this adapter. expandedViewHolder tracks the expanded row, and expanding one collapses
 * the previous. A tapped shot reaches the presenter as its id and its index within the project.
 */
package io.velsavio.capture.feature.quickshot.model

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.diff.AsyncListDiffer
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.quickshot.QuickShotScreen
import io.velsavio.capture.view.GrowingLinearLayout
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.loadImage
import kotlin.properties.Delegates

class ProjectListAdapter(
    private val presenter: QuickShotScreen
) : RecyclerView.Adapter<QuickShotProjectViewHolder>() {

    /**
     * Each new list is compared with the old one through ProjectDiffCallback, and the resulting
     * DiffResult dispatches its updates to this adapter.
     */
    val differ = AsyncListDiffer<ProjectDetailModel>(
        diffOperation = { oldItems, newItems ->
            DiffUtil.calculateDiff(
                ProjectDiffCallback(
                    oldItems,
                    newItems
                )
            )
        },
        listUpdateCallback = { it.dispatchUpdatesTo(this) }
    )

    var items: List<ProjectDetailModel> by differ

    override fun getItemCount() = items.size

    /**
     * The observer runs after every assignment, even of the same holder, and that is what lets a
     * second tap collapse a row. Example: tapping A (null to A) expands A. Tapping A again (A to
     * A) hides A's shots. Tapping B while A is expanded (A to B) hides A and shows B.
     */
    private var expandedViewHolder by Delegates.observable<QuickShotProjectViewHolder?>(null) { _, old, new ->
        if (old == new) {
            // tapping the already expanded project toggles its shot list
            old?.let { it.shotsContainer.visibility = if (it.shotsContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        } else {
            old?.shotsContainer?.visibility = View.GONE

            new?.let {
                EventsTracker.track(ActionEvent("CAPTURE_SELECT_PROJECT"))

                // A fresh ShotListAdapter is built only when the shot list's tag differs from the
                // project id; otherwise the existing adapter stays.
                val shots: List<ShotDetailModel>? = new.item.shots.takeIf { new.shotsList.tag != new.item.id }

                if (shots != null) {
                    new.shotsList.adapter = ShotListAdapter(shots)
                }

                new.shotsContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): QuickShotProjectViewHolder {
        //inflate the view from the xml resource
        val view = parent.inflate(R.layout.item_quick_shot_project_item, false)

        //return a new instance of our ViewHolder
        return QuickShotProjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: QuickShotProjectViewHolder, position: Int) {
        val item = items[position]

        //setup the item as the held project
        holder.item = item
        // A recycled holder that was expanded collapses, so it shows no shots of the project it held before.
        if (expandedViewHolder == holder) expandedViewHolder = null

        holder.image.loadImage(item.backgroundUrl, true)

        //setup the item with it's text
        holder.title.text = item.title

        holder.contributors.text = item.contributions

        holder.shotsList.setOnItemClickListener(object : GrowingLinearLayout.OnItemClickListener {
            override fun onItemClick(parent: GrowingLinearLayout, view: View, shotPos: Int) {
                // shotPos indexes this project's shots, and that same index, not the row position,
                // is reported onward as the shot's position.
                shotClickHandler(item.shots[shotPos], shotPos)

                EventsTracker.track(ActionEvent("CAPTURE_SHOTLIST_SELECT"))
            }
        })

        holder.itemView.setOnClickListener {
            expandedViewHolder = holder
        }
    }

    private val shotClickHandler: ((shot: ShotDetailModel, position: Int) -> Unit) =
        { item, position ->
            presenter.showScreenshot(item.id, position)
        }
}
