/*
 * Declares the single call through which a component injects a CtaStoriesTabletDialog.
 */
package ru.pelraro.cloud.stories.ui.viewer.ctas;

public interface CtaStoriesTabletDialog_GeneratedInjector {
  void injectCtaStoriesTabletDialog(CtaStoriesTabletDialog ctaStoriesTabletDialog);
}
