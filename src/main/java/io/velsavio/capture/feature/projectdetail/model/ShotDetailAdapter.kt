package io.velsavio.capture.feature.projectdetail.model

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.feature.projectdetail.ProjectDetailView
import io.velsavio.capture.view.extensions.inflate2

/**
 * Shows one row per shot and passes taps to the presenter with the shot id and the row's adapter
 * position.
 */
class ShotDetailAdapter(private val presenter: ProjectDetailView) : RecyclerView.Adapter<ShotDetailViewHolder>() {

    var items = mutableListOf<ShotDetailModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShotDetailViewHolder {
        return ShotDetailViewHolder(parent.inflate2(R.layout.item_project_shot, false))
    }

    /**
     * Only the title and uploads text are bound. Description, hint and duration stay unused in the
     * row.
     */
    override fun onBindViewHolder(holder: ShotDetailViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title

        holder.subTitle.text = item.uploads

        holder.itemView.setOnClickListener {
            presenter.onShotClicked(items[position].id, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
