/*
 * Component contract used by HiltNoSuchStoryFragment.inject to fill a NoSuchStoryFragment's
 * fields.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory;

public interface NoSuchStoryFragment_GeneratedInjector {
  void injectNoSuchStoryFragment(NoSuchStoryFragment noSuchStoryFragment);
}
