/*
 * Declares the single call through which a component injects a StoryListFragment.
 */
package ru.pelraro.cloud.stories.ui.story_list;

public interface StoryListFragment_GeneratedInjector {
  void injectStoryListFragment(StoryListFragment storyListFragment);
}
