package io.velsavio.capture.feature.projectdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsavio.ubs.R;

public final class ProjectDetailFragment_ViewBinding implements Unbinder {
  private ProjectDetailFragment target;

  private View readIntroView;

  public ProjectDetailFragment_ViewBinding(final ProjectDetailFragment target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without velsavio_action_read_intro fails while binding.
    view = Utils.findRequiredView(source, R.id.velsavio_action_read_intro, "method 'clickReadIntro$mobile_ubsRelease'");
    readIntroView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // clickReadIntro twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.clickReadIntro$mobile_ubsRelease();
      }
    });
  }

  @Override
  public final void unbind() {
    // Single use: a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target = null;

      // Removes the listener so the view no longer references the fragment.
      readIntroView.setOnClickListener(null);
      readIntroView = null;
    }
  }
}
