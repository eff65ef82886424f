/*
 * SettingsPinEditBaseActivity.injectMembers casts the component to this type to inject the
 * activity.
 */
package ru.pelraro.cloud.ui.settings.views;

public interface SettingsPinEditActivity_GeneratedInjector {
  void injectSettingsPinEditActivity(SettingsPinEditActivity settingsPinEditActivity);
}
