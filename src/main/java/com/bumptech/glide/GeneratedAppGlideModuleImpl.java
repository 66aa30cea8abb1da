/*
 * Connects the app's Glide setup to Glide. The options, component-registration and
 * manifest-parsing hooks all forward to one MyAppGlideModule built in the constructor. No module
 * class is excluded, and every request manager Glide creates through this object is an
 * ImageRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import io.velsavio.capture.framework.image.ImageRequestManager;
import io.velsavio.capture.framework.image.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of what Glide's annotation processor generates for the app's
 * {@link MyAppGlideModule} (no annotation processing here). Glide finds this class by name: it runs
 * the app's module and makes every request manager an {@link ImageRequestManager}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once per instance and reused by every hook, so any state the module keeps is shared
   * between applyOptions, registerComponents and isManifestParsingEnabled.
   */
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl() {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The lambda passes Glide's four arguments through unchanged and builds a new
    // ImageRequestManager on every call.
    return (glide, lifecycle, treeNode, context) -> new ImageRequestManager(glide, lifecycle, treeNode, context);
  }
}
