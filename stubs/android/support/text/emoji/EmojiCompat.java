// Stand-in for the support emoji library (EmojiCompat), which is not served here: only the members this app calls.
package android.support.text.emoji;

/** No emoji font is loaded: init only makes the one instance; text keeps the system's emoji. */
public class EmojiCompat {

    private static volatile EmojiCompat instance;

    /**
     * The config is ignored, whereas EmojiCompat starts loading the font it describes.
     */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat();
            }
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
