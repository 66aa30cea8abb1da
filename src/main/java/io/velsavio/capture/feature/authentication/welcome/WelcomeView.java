package io.velsavio.capture.feature.authentication.welcome;

import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * View side of the welcome screen, typed on WelcomeScreen.
 */
public interface WelcomeView extends FeatureView<WelcomeScreen> {

  void startIntroScroller();
}
