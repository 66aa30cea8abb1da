/*
 * Shows one project's header (title, duration, contributions, id, image) and a vertical list of
 * its shots, with the presenter doing all the deciding. onViewCreated sets up the adapter and list
 * first, then passes the project id to the presenter. The presenter answers through showProject,
 * showShots, openShot and openIntro. The intro button and the back navigation follow the same
 * split: the click goes to the presenter, and only the callback starts the next screen or closes
 * the host.
 */
package io.velsavio.capture.feature.projectdetail

import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import io.velsavio.capture.feature.projectdetail.model.ShotDetailAdapter
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel
import io.velsavio.capture.feature.projectdetail.model.ShotDiffCallback
import io.velsavio.capture.feature.projectintro.ProjectIntroActivty
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.feature.shotdetail.ShotDetailActivity
import io.velsavio.capture.view.extensions.applyTitleFont
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.loadImage
import com.velsavio.ubs.R

class ProjectDetailFragment : FeatureBaseFragment<ProjectDetailView>(), ProjectDetailViewState {
    override fun getLayoutResId(): Int = R.layout.fragment_project_detail

    companion object {
    }

    private val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.velsavio_collapsing_toolbar)
    private val projectImage: ImageView by bindView(R.id.velsavio_image)
    private val contributions: TextView by bindView(R.id.velsavio_contributors_title)
    private val projectIdText: TextView by bindView(R.id.velsavio_project_id_title)
    private val duration: TextView by bindView(R.id.velsavio_duration_title)
    private val shotList: RecyclerView by bindView(R.id.velsavio_recyclerview)

    /**
     * Read on first use; this throws if the arguments or the "projectId" entry are missing, so the
     * hosting activity must always supply it.
     */
    private val projectId: String by lazy { arguments!!.getString("projectId")!! }

    private var adapter: ShotDetailAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButton()
        collapsingToolbarLayout.applyTitleFont()

        // The adapter must exist before setProjectId runs, because showShots dereferences it with
        // !! once the presenter delivers items.
        adapter = ShotDetailAdapter(presenter)
        shotList.layoutManager = LinearLayoutManager(activity)
                .apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
        // With nested scrolling off, the list does not pass its scrolls on to an enclosing
        // scrolling parent.
        shotList.isNestedScrollingEnabled = false
        shotList.adapter = adapter

        // This call comes last so that the views and adapter are ready when the presenter calls
        // back.
        presenter.setProjectId(projectId)
    }

    override fun showProject(project: ProjectDetailModel) {
        collapsingToolbarLayout.title = project.title
        duration.text = project.duration
        contributions.text = project.contributions
        // The id shown comes from the fragment's arguments, not from the model.
        projectIdText.text = getString(R.string.velsavio_project_detail_id_template, projectId)
        projectImage.loadImage(project.backgroundUrl, true)
    }

    override fun showShots(items: List<ShotDetailModel>) {
        adapter!!.apply {
            val oldItems = this.items
            this.items = items.toMutableList()
            // The new list is assigned before dispatching, so the adapter already holds the new
            // items when the diff notifies only the changed, moved, inserted or removed positions.
            val diffResult = DiffUtil.calculateDiff(ShotDiffCallback(oldItems, items))
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun openShot(shotId: String, position: Int) {
        ShotDetailActivity.start(hostActivity, shotId, position)
    }

    /**
     * The click only notifies the presenter; the intro screen opens when the presenter calls
     * openIntro.
     */
    @OnClick(R.id.velsavio_action_read_intro)
    fun clickReadIntro() {
        presenter.onReadIntroClicked()
    }

    override fun openIntro() {
        ProjectIntroActivty.start(hostActivity, projectId)
    }

    override fun onNavigationClick() {
        hostActivity.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
