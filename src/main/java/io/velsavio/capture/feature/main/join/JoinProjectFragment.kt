/*
 * View for the join-project screen. It turns taps on the join button into project-id strings for
 * the presenter, shows the open-projects list, and opens the project intro when the presenter
 * reports a valid id. Taps on a list row go straight to presenter.showProject. Field errors set by
 * the presenter are cleared on the next edit. The presenter drives all loading and every decision;
 * this class only renders and forwards input.
 */
package io.velsavio.capture.feature.main.join

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.join.model.ProjectJoinAdapter
import io.velsavio.capture.feature.projectintro.ProjectIntroActivty
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.clearError
import io.velsavio.capture.view.extensions.clicks
import io.velsavio.capture.view.extensions.text
import io.velsavio.capture.view.extensions.setVisible
import io.velsavio.capture.view.extensions.showError
import io.velsavio.capture.view.extensions.textChanges

class JoinProjectFragment : FeatureBaseFragment<JoinProjectView>(), MainActivity.ScrollableFragment, JoinProjectScreen {
    companion object

    private val recyclerView: RecyclerView by bindView(R.id.velsavio_recyclerview)
    private val listTitle: TextView by bindView(R.id.velsavio_list_title)

    private val projectsAdapter = ProjectJoinAdapter()
    /**
     * title exposes the same string resource that the host activity uses as its toolbar title.
     */
    private val titleResId: Int = R.string.join_project_title

    override val title: Int get() = titleResId

    private val joinProjectButton: Button by bindView(R.id.velsavio_join_project)
    private val projectIdInput: TextInputLayout by bindView(R.id.velsavio_input_project_id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Row taps skip the id field and its empty check; the presenter fetches the tapped project
        // by its stored id.
        projectsAdapter.itemClickListener = {
            presenter.showProject(it)
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = projectsAdapter
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                R.dimen.io_velsavio_size_smaller,
                R.dimen.io_velsavio_size_small,
                R.dimen.io_velsavio_recyclerview_fab_clear
            )
        )

        // Any edit to the id clears the error shown by showEmptyIdError or showInvalidIdError.
        projectIdInput.textChanges().subscribeBy(onNext = {
            projectIdInput.clearError()
        })
    }

    /**
     * Each tap on the join button emits the field's text at that moment. The presenter subscribes
     * on attach and validates every emission, so repeated taps give repeated lookups.
     */
    override fun onAttach2(): Observable<String> {
        return joinProjectButton.clicks().map { projectIdInput.text }
    }

    /**
     * Reached only after the presenter has fetched the project successfully, whether it came from
     * a typed id or a list row.
     */
    override fun onCodeEntered(projectId: String) {
        ProjectIntroActivty.start(hostActivity, projectId)
    }

    override fun showEmptyIdError() {
        projectIdInput.showError(R.string.join_project_error_empty_id)
    }

    override fun showInvalidIdError() {
        projectIdInput.showError(R.string.join_project_error_invalid_project_id)
    }

    /**
     * The presenter calls this only with a non-empty list of open projects.
     */
    override fun showProjects(projects: List<ProjectMetadata>) {
        listTitle.setVisible(false)

        projectsAdapter.items = projects
    }

    override fun hideOpenProjects() {
        listTitle.setVisible(true)
        recyclerView.setVisible(true)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_main_join_project

    /**
     * Answers the MainActivity.ScrollableFragment query with false for any app bar passed in.
     */
    override fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
