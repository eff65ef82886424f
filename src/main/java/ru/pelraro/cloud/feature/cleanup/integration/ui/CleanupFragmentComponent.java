package ru.pelraro.cloud.feature.cleanup.integration.ui;

/**
 * Component entry point that fills the injectable fields of CloudCleanupFragment.
 */
public interface CleanupFragmentComponent {
  void inject(CloudCleanupFragment cleanupFragment);
}
