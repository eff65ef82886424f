/*
 * Declares the single call through which a component injects a NewCtaStoriesBottomSheetDialog.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

public interface NewCtaStoriesBottomSheetDialog_GeneratedInjector {
  void injectNewCtaStoriesBottomSheetDialog(
      NewCtaStoriesBottomSheetDialog newCtaStoriesBottomSheetDialog);
}
