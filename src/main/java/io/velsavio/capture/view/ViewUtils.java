/*
 * View helpers: one shows the first non-blank string of several in a TextView and can hide the
 * view when none qualifies; the other picks the expand or collapse icon for an ImageView from the
 * expanded flag.
 */
package io.velsavio.capture.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.ubs.R;

import io.velsavio.capture.framework.util.EmptyChecks;

public final class ViewUtils {
    public static void setTextOrHide(TextView view, boolean hide, String... sources) {
        String text = null;
        // Scans in argument order and stops at the first non-blank entry; with no arguments, text
        // stays null.
        for (String source : sources) {
            if (!EmptyChecks.isBlank(source)) {
                text = source;
                break;
            }
        }
        if (!EmptyChecks.isBlank(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else if (hide) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setExpandIcon(ImageView imageView, boolean expanded) {
        final Resources resources = imageView.getResources();
        final Drawable icon;
        // The icon shows the opposite state: collapse when expanded, expand when collapsed; the
        // Context's theme is passed so themed drawable attributes resolve.
        if (expanded) {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_collapse,
                    imageView.getContext().getTheme());
        } else {
            icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_expand,
                    imageView.getContext().getTheme());
        }
        imageView.setImageDrawable(icon);
    }
}
