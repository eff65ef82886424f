/*
 * Contract the activity's component fulfils so inject() can fill a
 * BlockingAutoUploadScreensActivity.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

public interface BlockingAutoUploadScreensActivity_GeneratedInjector {
  void injectBlockingAutoUploadScreensActivity(BlockingAutoUploadScreensActivity blockingAutoUploadScreensActivity);
}
