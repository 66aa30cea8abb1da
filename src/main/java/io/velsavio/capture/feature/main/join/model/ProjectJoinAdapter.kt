/*
 * Shows a list of ProjectMetadata as rows with a title and a thumbnail, and reports row clicks
 * through itemClickListener. Assigning items hands the new list to differ, which builds a DiffUtil
 * result against the old list and dispatches it to this adapter, so RecyclerView is told only of
 * the rows that changed.
 */
package io.velsavio.capture.feature.main.join.model

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.diff.AsyncListDiffer
import io.velsavio.capture.business.diff.ProjectMetadataDiffCallback
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.loadImage

/**
 * The [RecyclerView.Adapter] for user projects
 */
class ProjectJoinAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ProjectViewHolder(parent.inflate(R.layout.item_open_project, false), itemClickListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates ProjectViewHolder. Inside this
        // block, itemClickListener resolves to the holder's listener, which was passed in when the
        // holder was created.
        with(holder as ProjectViewHolder) {
            val projectMetadata = items[position]
            title.text = projectMetadata.name
            thumbnail.loadImage(projectMetadata.thumbnailURL)
            itemView.setOnClickListener { itemClickListener?.invoke(projectMetadata) }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The first lambda turns the old and new lists into a DiffResult, and the second applies that
     * result to this adapter.
     */
    private val differ: AsyncListDiffer<ProjectMetadata> = AsyncListDiffer(
        { oldItems, newItems -> DiffUtil.calculateDiff(ProjectMetadataDiffCallback(oldItems, newItems)) }) { it.dispatchUpdatesTo(this) }

    /**
     * Writes go through differ, which diffs the old and new lists with ProjectMetadataDiffCallback and
     * dispatches the result to this adapter.
     */
    var items: List<ProjectMetadata> by differ

    /**
     * Invoked when item is clicked
     */
    var itemClickListener: ((ProjectMetadata) -> Unit)? = null

}
