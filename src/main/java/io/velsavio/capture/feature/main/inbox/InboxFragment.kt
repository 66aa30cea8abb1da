package io.velsavio.capture.feature.main.inbox

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.velsavio.ubs.R
import io.velsavio.capture.feature.main.MainActivity
import io.velsavio.capture.feature.main.inbox.model.ThreadAdapter
import io.velsavio.capture.feature.main.inbox.model.ThreadItemModel
import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment
import io.velsavio.capture.view.extensions.bindView
import io.velsavio.capture.view.extensions.setVisible

class InboxFragment : FeatureBaseFragment<InboxPresenter>(),
    MainActivity.ScrollableFragment,
    InboxView {

    companion object {

    }

    override val layoutResId: Int
        get() = R.layout.fragment_main_inbox

    private val emptyStateView by bindView<View>(R.id.velsavio_empty_state_inbox)

    override val titleResId: Int = R.string.inbox_title

    // The adapter lives as long as the fragment, so items already set stay when the view is
    // recreated.
    private val model = ThreadAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.velsavio_recyclerview).run {
            layoutManager = LinearLayoutManager(context)

            // The same adapter is attached to each new RecyclerView.
            adapter = model
        }
    }

    override fun showItems(items: List<ThreadItemModel>) {

        model.items = items

        setVisible(emptyStateView, true)
    }

    override fun onAttach() {
        setVisible(emptyStateView, false)
    }

    // Returns false, so MainActivity treats the app bar as not scrollable on this screen.
    override fun isAppBarScrollable(appBarLayout: AppBarLayout): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
