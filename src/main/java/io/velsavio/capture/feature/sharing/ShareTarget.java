package io.velsavio.capture.feature.sharing;

import android.graphics.drawable.Drawable;

public abstract class ShareTarget {

    final String label;

    final Drawable icon;

    private ShareTarget(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    /**
     * Constructor for subclasses; the extra byte only tells it apart from the private one.
     */
    public ShareTarget(String label, Drawable icon, byte marker) {
        // The marker byte is ignored; both constructors store the same label and icon.
        this(label, icon);
    }

}
