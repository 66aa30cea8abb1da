/*
 * Shows upload items as rows. The differ holds the current list, and onBindViewHolder fills a
 * recycled UploadItemHolder with the thumbnail, labels and play icon. Taps on the row or on its
 * more action are passed to the presenter together with the bound item.
 */
package io.velsavio.capture.feature.main.upload

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.diff.AsyncListDiffer
import io.velsavio.capture.business.diff.UserUploadItemDiffCallback
import io.velsavio.capture.business.mapper.DateMapper
import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.setVisible
import io.velsavio.capture.view.ViewUtils

/**
 * Adapter for the upload items.
 *
 */
class UploadListAdapter(private val presenter: UserUploadItemOptionView) : RecyclerView.Adapter<UploadItemHolder>() {
	/**
	 * Same diffing as the project list, but uses UserUploadItemDiffCallback for upload items.
	 */
	private val differ = AsyncListDiffer<UserUploadItem>(
			{ oldItems, newItems -> DiffUtil.calculateDiff(UserUploadItemDiffCallback(oldItems, newItems)) },
			{ it.dispatchUpdatesTo(this) }
	)
	var items by differ

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadItemHolder {
		return UploadItemHolder(parent.inflate(R.layout.item_dashboard_user_upload_item, false))
	}

	override fun onBindViewHolder(holder: UploadItemHolder, position: Int) {
		val h = holder
		val item = items[position]

		// Both listeners capture the item bound now, not its position, and replace any listeners
		// left on a recycled holder.
		val playUpload = View.OnClickListener { presenter.openItem(item) }
		val showOptions = View.OnClickListener { presenter.showShareOptions(item) }

		val projectLabel = item.title
		val sceneLabel = item.shotListTitle
		val reasonLabel = item.caption

		h.image.loadImage(item.thumbnailUrl)
		// The uploadDate is formatted into a display label before binding.
		val uploadLabel = DateMapper.formatDate(item.uploadDate)
		// The title receives both the project and shot list titles, while the caption and the
		// formatted upload date go to the two subheaders.
		ViewUtils.setTextOrHide(h.title, false, projectLabel, sceneLabel)
		ViewUtils.setTextOrHide(h.subHeader1, false, reasonLabel)
		ViewUtils.setTextOrHide(h.subHeader2, true, uploadLabel)
		// setVisible takes "hidden": the play action hides only when mediaType is exactly "photo".
		h.actionPlay.setVisible(item.mediaType == "photo")
		h.actionMore.setOnClickListener(showOptions)
		h.itemView.setOnClickListener(playUpload)
	}

	override fun getItemCount() = items.size
}
