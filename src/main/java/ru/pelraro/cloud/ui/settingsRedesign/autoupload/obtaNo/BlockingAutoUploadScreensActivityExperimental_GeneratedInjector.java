/*
 * Contract the activity's component fulfils so inject() can fill a
 * BlockingAutoUploadScreensActivityExperimental's fields.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

public interface BlockingAutoUploadScreensActivityExperimental_GeneratedInjector {
  void injectBlockingAutoUploadScreensActivityExperimental(BlockingAutoUploadScreensActivityExperimental blockingAutoUploadScreensActivity);
}
