// Stand-in for the support emoji library (EmojiCompat), which is not served here: only the members this app calls.
package android.support.text.emoji;

/** No emoji font is loaded: init only keeps the configuration; text keeps the system's emoji. */
public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
            }
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
