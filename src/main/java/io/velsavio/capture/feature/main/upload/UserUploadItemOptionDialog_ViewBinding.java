/*
 * Butter Knife binding that looks up the option dialog's four action views in a source view and
 * assigns them to the dialog's fields; unbind sets those fields back to null.
 */
package io.velsavio.capture.feature.main.upload;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavio.ubs.R;

public class UserUploadItemOptionDialog_ViewBinding implements Unbinder {
  private UserUploadItemOptionDialog target;

  public UserUploadItemOptionDialog_ViewBinding(UserUploadItemOptionDialog target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids makes construction throw, and
    // fields after that one stay unset.
    target.actionShareItem = Utils.findRequiredView(source, R.id.velsavio_item_action_share, "field 'actionShareItem'");
    target.actionToggleItemShareable = Utils.findRequiredView(source, R.id.velsavio_item_action_toggle_shareable, "field 'actionToggleItemShareable'");
    target.actionToggleItemShareableCheckbox = Utils.findRequiredViewAsType(source, R.id.velsavio_item_action_toggle_shareable_checkbox, "field 'actionToggleItemShareableCheckbox'", CheckBox.class);
    target.actionCancel = Utils.findRequiredView(source, R.id.velsavio_item_action_cancel, "field 'actionCancel'");
  }

  @Override
  public void unbind() {
    UserUploadItemOptionDialog target = this.target;
    // A second unbind fails here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionShareItem = null;
    target.actionToggleItemShareable = null;
    target.actionToggleItemShareableCheckbox = null;
    target.actionCancel = null;
  }
}
