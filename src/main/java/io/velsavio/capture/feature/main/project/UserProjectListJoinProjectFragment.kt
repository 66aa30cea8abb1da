/*
 * Lists the user's projects with pull-to-refresh, an empty state and a join-project button. It
 * forwards user input to presenter and carries out the presenter's display calls. onViewCreated
 * configures the refresh spinner and the list once the bound views exist. After that, the
 * presenter drives the screen through showProjects and showEmptyState, which toggle the list and
 * the empty view so that only one is visible, and through hideRefreshLoading. Join-button clicks
 * are exposed as an Observable for the presenter to subscribe to, and the navigation calls start
 * other activities.
 */
package io.velsavio.capture.feature.main.project

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.Button
import butterknife.BindView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.join.JoinProjectActivity
import io.velsavio.capture.feature.main.project.model.ProjectListAdapter
import io.velsavio.capture.feature.projectdetail.ProjectDetailActivity
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.view.extensions.clicks

class UserProjectListJoinProjectFragment : FeatureBaseFragment<ProjectView>(), MainActivity.ScrollableFragment,
    ProjectPresenter {

    @BindView(R.id.velsavio_project_list_action_join_project)
    lateinit var actionJoinProject: Button

    @BindView(R.id.velsavio_empty_state)
    lateinit var emptyState: View

    @BindView(R.id.velsavio_recyclerview)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.velsavio_swipe_refresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private val titleRes = R.string.nav_title_dashboard

    override fun getLayoutResId(): Int = R.layout.fragment_dashboard_project_list_join

    override val title: Int get() = titleRes

    /**
     * Built on first access, which happens in onViewCreated, so presenter must already be set by
     * then.
     */
    private val projectListAdapter by lazy { ProjectListAdapter(presenter) }
    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout.apply {
            val typedValue = TypedValue()
            // resolveRefs is true, so a reference attribute resolves to its final color value. A
            // theme without velsavioColorAccentPrimary fails at once with IllegalStateException
            // instead of showing default spinner colors.
            if (context.theme.resolveAttribute(R.attr.velsavioColorAccentPrimary, typedValue, true)) {
                setColorSchemeColors(typedValue.data)
            } else throw IllegalStateException("Theme attribute color not found")
            // Pull-to-refresh runs the presenter's refreshProjects; hideRefreshLoading stops the
            // spinner when that fetch ends.
            setOnRefreshListener {
                Logger2.logInfo { ".onRefresh()" }
                presenter.refreshProjects()
            }
        }

        recyclerView.apply {
            adapter = projectListAdapter
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            // activity!! throws if the fragment is not attached. The three values are dimension
            // resource ids handed to the decoration.
            addItemDecoration(SpacingItemDecoration(
                activity!!,
                R.dimen.io_velsavio_size_smaller,
                R.dimen.io_velsavio_size_small,
                R.dimen.io_velsavio_recyclerview_fab_clear))
        }


    }

    /**
     * The presenter subscribes to this in onAttach and answers each click with showJoinProject.
     */
    override fun observableActionJoinProject(): Observable<Any> {
        return actionJoinProject.clicks()
    }

    override fun showEmptyState() {
        recyclerView.visibility = View.GONE
        emptyState.visibility = View.VISIBLE
    }

    /**
     * Hands the full project list to the adapter after making the list visible.
     */
    override fun showProjects(projects: List<Project>) {
        recyclerView.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        projectListAdapter.items = projects
    }

    override fun showJoinProject() {
        // Throws if the fragment is no longer attached to an activity.
        val activity = activity!!
        activity.startActivity(Intent(activity, JoinProjectActivity::class.java))
    }

    override fun showProjectDetail(projectId: String) {
        ProjectDetailActivity.start(activity!!, projectId)
    }

    /**
     * The presenter calls this when a refresh fetch ends, whether it succeeded or failed.
     */
    override fun hideRefreshLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Reports false for any app bar passed in.
     */
    override fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
