/*
 * Creates a new FirebaseTree from the injected Context on each get() call without caching, so
 * every caller receives its own instance.
 */
package io.velsavio.capture.business.analytics.tree;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreeTrackerFactory implements Factory<FirebaseTree> {
    private final Provider<Context> contextProvider;

    public TreeTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseTree get() {
        return new FirebaseTree(contextProvider.get());
    }
}
