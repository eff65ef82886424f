/*
 * Single-method hook through which the component injects a CloudFsLimitErrorFragment.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

public interface CloudFsLimitErrorFragment_GeneratedInjector {
  void injectCloudFsLimitErrorFragment(CloudFsLimitErrorFragment cloudFsLimitErrorFragment);
}
