/*
 * Turns an unread count into badge text: empty for zero, the number itself below ten.
 */
package io.velsavio.capture.feature.main.badge;

public final class BadgeText {

    public static final BadgeText instance = new BadgeText();

    private BadgeText() {
    }

    public static UnreadMessageCountModel forCount(final int count) {
        if (count == 0) {
            return new UnreadMessageCountModel("");
        }

        // A negative count also lands here, so -3 gives "-3".
        if (count < 10) {
            return new UnreadMessageCountModel(String.valueOf(count));
        }

        // Counts of ten or more are capped in the badge.
        return new UnreadMessageCountModel("9+");
    }
}
