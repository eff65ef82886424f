/*
 * Supplies fixed build metadata through AppInfo: the namespace, version name, environment, build
 * identifier and app token. It also reports itself as not disabled, and every value is a
 * compile-time literal.
 */
package com.vk.superapp;

import app.appinfo.AppInfo;

public final class SuperappConfig implements AppInfo {
  @Override public String namespace() {
    return "com.vk.superapp";
  }

  @Override public String versionName() {
    return "21.0.4+184";
  }

  @Override public String environment() {
    return "release";
  }

  @Override public String buildUuid() {
    return "029225c0-d12a-11f1-bf4a-63e083da81ee";
  }

  @Override public String appToken() {
    return "YOUR_APP_TOKEN";
  }

  @Override public boolean isDisabled() {
    return false;
  }
}
