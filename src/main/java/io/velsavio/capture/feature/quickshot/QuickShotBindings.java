/*
 * Declares the injector and builder types that Dagger's AndroidInjector uses to inject a
 * QuickShotFragment.
 */
package io.velsavio.capture.feature.quickshot;

import dagger.android.AndroidInjector;

public abstract class QuickShotBindings {
  public interface QuickShotSubcomponentBuilder extends
      AndroidInjector<QuickShotFragment> {
    abstract class QuickShotSubcomponentFactory extends
        AndroidInjector.Builder<QuickShotFragment> {
    }
  }
}
