/*
 * Shows projects as expandable cards. The differ holds the current list, and onBindViewHolder
 * fills a recycled ProjectHolder from the item at its position. A tap on the card asks the
 * presenter to open the project. A tap on the toggle flips the project's entry in expandedProjects
 * and rebinds the row. Expansion is read back from that set on every bind, so it survives
 * recycling.
 */
package io.velsavio.capture.feature.main.project.model

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velsavio.ubs.R
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.diff.AsyncListDiffer
import io.velsavio.capture.business.diff.ProjectDiffCallback
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.main.project.ProjectView
import io.velsavio.capture.view.extensions.hideAction
import io.velsavio.capture.view.extensions.inflate
import io.velsavio.capture.view.extensions.loadImage
import io.velsavio.capture.view.extensions.setTextOrAction
import io.velsavio.capture.view.ViewUtils

/**
 * Adapter for the project items.
 *
 */
class ProjectListAdapter(private val mPresenter: ProjectView) : RecyclerView.Adapter<ProjectHolder>() {
	/**
	 * Diffs each new list against the old one with ProjectDiffCallback and dispatches only the
	 * changed ranges to this adapter.
	 */
	private val differ = AsyncListDiffer<Project>(
			{ oldItems, newItems -> DiffUtil.calculateDiff(ProjectDiffCallback(oldItems, newItems)) },
			{ it.dispatchUpdatesTo(this) }
	)
	var items by differ
	/**
	 * Ids of expanded projects, keyed by id rather than position, so a project keeps its state
	 * when rows are recycled or reordered; adding an id twice leaves one entry.
	 */
	private val expandedProjects = HashSet<String>()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectHolder {
		return ProjectHolder(parent.inflate(R.layout.item_dashboard_user_project, false))
	}

	override fun onBindViewHolder(holder: ProjectHolder, position: Int) {
		val h = holder
		val item = items[position]
		val id = item.id
		val expanded = expandedProjects.contains(id)

		val goToProject = View.OnClickListener { mPresenter.openProject(id) }
		val toggleIntro = View.OnClickListener {
			// Reads the set at click time rather than the captured expanded flag. For example, a
			// click on collapsed project "a" adds "a", then notifyItemChanged rebinds the row and
			// the body is shown.
			if (expandedProjects.contains(id)) {
				EventsTracker.track(ActionEvent("PROJECT_LIST_TOGGLE_COLLAPSE"))
				expandedProjects.remove(id)
			} else {
				EventsTracker.track(ActionEvent("PROJECT_LIST_TOGGLE_EXPAND"))
				expandedProjects.add(id)
			}
			notifyItemChanged(position)
		}

		h.image.loadImage(item.backgroundUrl)
		h.title.text = item.title

		h.body.setTextOrAction(item.introText, hideAction)
		h.subHeader1.setTextOrAction(item.introAccountName, hideAction)
		h.subHeader2.setTextOrAction("", hideAction)
		ViewUtils.setExpandIcon(h.actionToggleIntroText, expanded)

		h.itemView.setOnClickListener(goToProject)
		// The listener is cleared here as well as set, because a recycled holder may still carry
		// the toggle from a previous item.
		if (item.introText.isEmpty()) {
			h.actionToggleIntroText.visibility = View.GONE
			h.actionToggleIntroText.setOnClickListener(null)
		} else {
			h.actionToggleIntroText.visibility = View.VISIBLE
			h.actionToggleIntroText.setOnClickListener(toggleIntro)
			// The intro text is only shown while the project is expanded
			h.body.visibility = if (expanded) View.VISIBLE else View.GONE
		}
	}

	override fun getItemCount() = items.size
}
