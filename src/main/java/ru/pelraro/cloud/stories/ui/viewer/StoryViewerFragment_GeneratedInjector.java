/*
 * Declares the single call through which a component injects a StoryViewerFragment.
 */
package ru.pelraro.cloud.stories.ui.viewer;

public interface StoryViewerFragment_GeneratedInjector {
  void injectStoryViewerFragment(StoryViewerFragment storyViewerFragment);
}
