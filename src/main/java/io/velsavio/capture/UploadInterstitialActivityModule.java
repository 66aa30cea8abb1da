/*
 * Declares an injector for UploadInterstitialActivity, plus a nested abstract builder that extends
 * the dagger-android injector builder type.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.interstitial.UploadInterstitialActivity;

public abstract class UploadInterstitialActivityModule {
    public interface Builder extends AndroidInjector<UploadInterstitialActivity> {
        abstract class BaseBuilder extends AndroidInjector.Builder<UploadInterstitialActivity> {}
    }
}
