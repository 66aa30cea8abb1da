package io.velsavio.capture.feature.shotdetail;

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter;

/**
 * <p>Default implementation of the {@link ShotDetailScreen} contract, driving a
 * {@link ShotDetailScreenPresenter}.<p/>
 */
public class ShotDetailScreenImpl extends FeatureBasePresenter<ShotDetailScreenPresenter> implements ShotDetailScreen {

    private static final String TAG = "c";

    /**
     * The view goes to the base presenter; the factory sets the scheduler after construction.
     */
    public ShotDetailScreenImpl(ShotDetailScreenPresenter view) {
        super(view);
    }
}
