package io.velsavio.capture.feature.shotdetail.list

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.model.ImageMediaItem
import io.velsavio.capture.view.extensions.inflate2
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.setVisible

/**
 * The list is fixed at construction, so a changed list needs a new adapter.
 */
class ShotAdapter(
        private val items: List<ExampleModel>,
        private val onItemClickListener: (ExampleModel) -> Unit)
    : RecyclerView.Adapter<ShotViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShotViewHolder {
        return ShotViewHolder(parent.inflate2(R.layout.item_shot_sample, false))
    }

    override fun onBindViewHolder(holder: ShotViewHolder, position: Int) {
        // Position comes from RecyclerView and stays below getItemCount, which is items.size.
        val item = items[position]

        holder.thumbnail.loadImage(item.mediaItem.name, roundCorners = true)
        holder.author.text = item.author
        holder.uploadTime.text = item.timeSinceCreation
        holder.title.text = item.title
        holder.duration.text = item.clipLength

        holder.duration.setVisible(item.mediaItem is ImageMediaItem)

        // A new listener on every bind, so a recycled row reports the item it shows now.
        holder.itemView.setOnClickListener(ShotViewHolder.ItemClickListener(onItemClickListener, item))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
