/*
 * Binds the two action views of FeedItemOptionDialog by looking each one up by id in the source
 * view, and unbind drops those references.
 */
package io.velsavio.capture.feature.main.feed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsavio.ubs.R;

public class FeedItemOptionDialog_ViewBinding implements Unbinder {
    private FeedItemOptionDialog target;

    public FeedItemOptionDialog_ViewBinding(FeedItemOptionDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, naming the field in the message.
        target.actionReportItem = Utils.findRequiredView(source, R.id.velsavio_item_action_report, "field 'actionReportItem'");
        target.actionCancel = Utils.findRequiredView(source, R.id.velsavio_item_action_cancel, "field 'actionCancel'");
    }

    @Override
    public void unbind() {
        FeedItemOptionDialog target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionReportItem = null;
        target.actionCancel = null;
    }
}
