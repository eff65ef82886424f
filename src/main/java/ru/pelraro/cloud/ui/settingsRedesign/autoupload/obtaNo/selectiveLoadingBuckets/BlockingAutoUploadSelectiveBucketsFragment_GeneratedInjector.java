/*
 * Contract the fragment's component fulfils so inject() can fill a
 * BlockingAutoUploadSelectiveBucketsFragment's fields.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets;

public interface BlockingAutoUploadSelectiveBucketsFragment_GeneratedInjector {
  void injectBlockingAutoUploadSelectiveBucketsFragment(BlockingAutoUploadSelectiveBucketsFragment blockingAutoUploadSelectiveBucketsFragment);
}
