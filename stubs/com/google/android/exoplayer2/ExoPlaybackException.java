// Stand-in for ExoPlayer, which is not served here: only the members this app calls.
package com.google.android.exoplayer2;

/** An error of a player, as handed to {@link Player.EventListener#onPlayerError}. */
public final class ExoPlaybackException extends Exception {
}
