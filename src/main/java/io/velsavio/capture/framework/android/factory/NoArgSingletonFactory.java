package io.velsavio.capture.framework.android.factory;

import dagger.internal.Factory;

/**
 * Keeps one shared factory, but get() builds a new FileUtils on every call, so the FileUtils
 * objects themselves are not shared.
 */
public final class NoArgSingletonFactory implements Factory<FileUtils> {
  private static final NoArgSingletonFactory INSTANCE = new NoArgSingletonFactory();

  /**
   * Always hands back the same factory object.
   */
  public static Factory<FileUtils> create() {
    return INSTANCE;
  }

  @Override
  public FileUtils get() {
    // A fresh object on each call; callers that need one shared instance must keep it themselves.
    return new FileUtils();
  }
}
