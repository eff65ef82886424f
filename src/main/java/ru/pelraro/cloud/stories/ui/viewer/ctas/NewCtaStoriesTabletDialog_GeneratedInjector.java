/*
 * Declares the single call through which a component injects a NewCtaStoriesTabletDialog.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

public interface NewCtaStoriesTabletDialog_GeneratedInjector {
  void injectNewCtaStoriesTabletDialog(NewCtaStoriesTabletDialog newCtaStoriesTabletDialog);
}
