/*
 * ButterKnife binding for SettingActivity: the constructor assigns mToolbar from the source view
 * and throws if that view is absent or not a Toolbar, and unbind clears the field.
 */
package io.velsavio.capture.feature.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavio.ubs.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.velsavio_navigation_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
