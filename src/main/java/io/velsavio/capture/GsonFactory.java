/*
 * Builds the Gson instance used for JSON, with a fixed date pattern, custom adapters for five
 * remote list and map types, and nulls written out. One stateless factory is shared through
 * create, and each get call builds a fresh Gson.
 */
package io.velsavio.capture;

import dagger.internal.Factory;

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

public final class GsonFactory implements Factory {
  private static final GsonFactory INSTANCE = new GsonFactory();

  public static Factory<com.google.gson.Gson> create() {
    return INSTANCE;
  }

  @Override
  public final Object get() {
    com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
    // Dates are read and written as a four-digit year, month and day, then 24-hour time down to
    // seconds, with no time zone in the text.
    builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
    // Each adapter applies to its exact class only, not to subclasses, because registerTypeAdapter
    // is used rather than a hierarchy adapter.
    com.google.gson.GsonBuilder configured = builder.registerTypeAdapter(AccountProjectRemoteList.class, new AccountProjectRemoteListAdapter())
        .registerTypeAdapter(AccountRegionRemoteList.class, new AccountRegionRemoteListAdapter())
        .registerTypeAdapter(ProjectShotItemTranslationRemoteMap.class, new ProjectShotItemTranslationRemoteMapAdapter())
        .registerTypeAdapter(UserProjectRemoteList.class, new UserProjectRemoteListAdapter())
        .registerTypeAdapter(UserUploadItemRemoteList.class, new UserUploadItemRemoteListAdapter());
    // Null fields are emitted as JSON null instead of being left out of the output.
    configured.serializeNulls();
    return (com.google.gson.Gson) dagger.internal.Preconditions.checkNotNull(configured.create(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
