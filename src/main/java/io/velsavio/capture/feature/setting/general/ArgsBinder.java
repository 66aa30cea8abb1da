/*
 * Typed binder: each implementation receives, in bind, the one SettingItem subtype fixed by T.
 */
package io.velsavio.capture.feature.setting.general;

import io.velsavio.capture.feature.setting.general.item.SettingItem;

public interface ArgsBinder<T extends SettingItem> {
  void bind(T args);
}
