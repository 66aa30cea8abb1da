/*
 * Binds four views of UserProjectListJoinProjectFragment by id when constructed and clears them on
 * unbind. The empty state is kept as a plain View, while the list, join button and swipe layout
 * are cast to their types.
 */
package io.velsavio.capture.feature.main.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavio.ubs.R;

public final class UserProjectListJoinProjectFragment_ViewBinding implements Unbinder {

  private UserProjectListJoinProjectFragment target;

  public UserProjectListJoinProjectFragment_ViewBinding(
      UserProjectListJoinProjectFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, naming the field in the message.
    target.emptyState = Utils.findRequiredView(source, R.id.velsavio_empty_state, "field 'emptyState'");
    // findRequiredViewAsType also checks the found view's class, so a layout using another widget
    // type for this id fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.velsavio_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.actionJoinProject = Utils.findRequiredViewAsType(source, R.id.velsavio_project_list_action_join_project, "field 'actionJoinProject'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.velsavio_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    UserProjectListJoinProjectFragment target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to these views.
    target.emptyState = null;
    target.recyclerView = null;
    target.actionJoinProject = null;
    target.swipeRefreshLayout = null;
  }
}
