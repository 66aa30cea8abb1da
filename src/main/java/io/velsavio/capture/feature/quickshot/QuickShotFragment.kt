/*
 * Shows the user's projects in a vertical list with expandable shot lists, and relays a picked
 * shot to the host activity. The host must implement OnQuickShotFragmentListener, and onAttach
 * enforces this. Once the view exists, the fragment wires the adapter to the presenter and asks it
 * to load. The presenter answers through showShotList, showShot and closeScreen.
 */
package io.velsavio.capture.feature.quickshot

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.quickshot.model.ProjectListAdapter
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.framework.android.decoration.SpacingItemDecoration
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.setVisible

class QuickShotFragment : FeatureBaseFragment<QuickShotScreen>(), QuickShotScreenPresenter {

    private lateinit var projectListAdapter: ProjectListAdapter

    private var listener: OnQuickShotFragmentListener? = null

    private val projectList: RecyclerView by bindView(R.id.velsavio_recyclerview)

    private val emptyState: View by bindView(R.id.velsavio_empty_state)

    override fun getLayoutResId(): Int
        = R.layout.fragment_quick_shot

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButton()

        setupScrollListener()

        // The adapter must exist before loadProjects runs, since showShotList writes to the
        // lateinit projectListAdapter and would throw if it were unset.
        projectListAdapter = ProjectListAdapter(presenter)

        projectList.adapter = projectListAdapter
        projectList.layoutManager = LinearLayoutManager(projectList.context).apply {
            orientation = LinearLayoutManager.VERTICAL
            reverseLayout = false
        }
        projectList.addItemDecoration(SpacingItemDecoration(projectList.context!!, R.dimen.io_velsavio_size_small, R.dimen.io_velsavio_size_small, R.dimen.io_velsavio_size_small))

        presenter.loadProjects()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnQuickShotFragmentListener) {
            listener = context
        } else {
            // A host that doesn't implement the listener fails here at attach time, instead of
            // shot picks being dropped later.
            throw ClassCastException("${context!!} must implement OnQuickShotFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach, so a showShot that arrives afterwards reaches nobody through the safe
        // call.
        listener = null
    }

    override fun onNavigationClick() {
        presenter.showEmpty()
        activity?.finish()
    }

    override fun showShotList(items: List<ProjectDetailModel>) {
        emptyState.setVisible(items.isNotEmpty())

        // Assigning items goes through the adapter's differ, which works out the row changes
        // against the previous list.
        projectListAdapter.items = items
    }

    override fun showShot(id: String, position: Int) {
        listener?.onShotSelected(id, position)
    }

    override fun closeScreen() {
        hostActivity.finish()
    }

    interface OnQuickShotFragmentListener {
        fun onShotSelected(id: String, position: Int)
    }

    companion object
}
