/*
 * Contract the fragment's component fulfils so inject() can fill a
 * BlockingAutoUploadSelectiveBucketsFragmentExperimental's fields.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental;

public interface BlockingAutoUploadSelectiveBucketsFragmentExperimental_GeneratedInjector {
  void injectBlockingAutoUploadSelectiveBucketsFragmentExperimental(BlockingAutoUploadSelectiveBucketsFragmentExperimental blockingAutoUploadSelectiveBucketsFragment);
}
