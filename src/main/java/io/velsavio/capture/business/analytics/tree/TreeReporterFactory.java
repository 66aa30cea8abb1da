/*
 * Creates a new SegmentTree around the injected Context on each get() call without caching, so
 * every caller receives its own instance.
 */
package io.velsavio.capture.business.analytics.tree;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreeReporterFactory implements Factory<SegmentTree> {
    private final Provider<Context> contextProvider;

    public TreeReporterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SegmentTree get() {
        return new SegmentTree(contextProvider.get());
    }
}
