package io.velsavio.capture.feature.splash.interactor;

import java.util.HashMap;

import io.velsavio.capture.feature.shared.feature.FeatureBaseFragment;

public final class SplashInteractorFragment extends FeatureBaseFragment<SplashInteractorContract> implements SplashInteractorView {

    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void clearViewCache() {
        // viewCache may be null, in which case nothing is cleared.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so cached entries go with the destroyed view.
        this.clearViewCache();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
