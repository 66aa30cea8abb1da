/*
 * Closed set of three Facebook sign-in outcomes: success, error and cancellation. The private base
 * constructor limits subclasses to the nested ones, and each one has a single shared INSTANCE, so
 * results can be compared by identity or with instanceof.
 */
package io.velsavio.capture.feature.authentication.facebook;

public abstract class FacebookAuthResult {

    private FacebookAuthResult() {}

    public final static class Success extends FacebookAuthResult {
        public static final Success INSTANCE = new Success();
        private Success() {}
    }

    public final static class Error extends FacebookAuthResult {
        public static final Error INSTANCE = new Error();
        private Error() {}
    }

    public final static class Cancelled extends FacebookAuthResult {
        public static final Cancelled INSTANCE = new Cancelled();
        private Cancelled() {}
    }

}
