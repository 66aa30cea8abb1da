package io.velsavio.capture;

import dagger.a.b;

import io.velsavio.capture.network.adapter.AccountProjectRemoteListAdapter;
import io.velsavio.capture.network.adapter.AccountRegionRemoteListAdapter;
import io.velsavio.capture.network.adapter.ProjectShotItemTranslationRemoteMapAdapter;
import io.velsavio.capture.network.adapter.UserProjectRemoteListAdapter;
import io.velsavio.capture.network.adapter.UserUploadItemRemoteListAdapter;
import io.velsavio.capture.network.model.AccountProjectRemoteList;
import io.velsavio.capture.network.model.AccountRegionRemoteList;
import io.velsavio.capture.network.model.ProjectShotItemTranslationRemoteMap;
import io.velsavio.capture.network.model.UserProjectRemoteList;
import io.velsavio.capture.network.model.UserUploadItemRemoteList;

public final class GsonFactory implements b {
  /**
   * Stateless, so one shared instance serves every request.
   */
  private static final GsonFactory INSTANCE = new GsonFactory();

  public static b<com.google.gson.e> create() {
    return INSTANCE;
  }

  @Override
  public final Object a() {
    com.google.gson.f builder = new com.google.gson.f();
    // The pattern carries no time zone and no fractional seconds.
    builder.b = "yyyy-MM-dd HH:mm:ss";
    // Each remote list or map model is registered with its own adapter, keyed by class.
    com.google.gson.f configured = builder.a(AccountProjectRemoteList.class, new AccountProjectRemoteListAdapter())
        .a(AccountRegionRemoteList.class, new AccountRegionRemoteListAdapter())
        .a(ProjectShotItemTranslationRemoteMap.class, new ProjectShotItemTranslationRemoteMapAdapter())
        .a(UserProjectRemoteList.class, new UserProjectRemoteListAdapter())
        .a(UserUploadItemRemoteList.class, new UserUploadItemRemoteListAdapter());
    configured.a = true;
    // A new instance is built on every call; null fails with the non-nullable message.
    return (com.google.gson.e) dagger.a.e.a(configured.a(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
