package ru.pelraro.cloud.ui.views;

/**
 * The Hilt activity component is cast to this interface to inject a LauncherShortcutActivity.
 */
public interface LauncherShortcutActivity_GeneratedInjector {
  void injectLauncherShortcutActivity(LauncherShortcutActivity launcherShortcutActivity);
}
