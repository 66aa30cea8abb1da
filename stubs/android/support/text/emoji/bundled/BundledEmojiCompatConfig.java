// Stand-in for the support emoji library (bundled font config), which is not served here: only the members this app calls.
package android.support.text.emoji.bundled;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;

/** The configuration that would load the emoji font shipped with the app; no font is loaded here. */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
    }
}
