package io.velsavio.capture.feature.splash.presenter;

import java.util.HashMap;

import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment;

public final class SplashScreenFragment extends FeatureBaseFragment<SplashFeatureContract> implements SplashScreenView {

    public SplashScreenFragment() {
    }

    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void clearViewCache() {
        // The cache may be null; clearing is then a no-op.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the base fragment tears down its view first.
        this.clearViewCache();
    }

    public static final Companion Companion= new Companion();

    public static final class Companion {
        /**
         * Private constructor: the static Companion field is the only instance.
         */
        private Companion() {
        }
    }
}
