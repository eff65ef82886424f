/*
 * Declares the injector call that fills a StoryPollBottomSheetFragment's injected fields.
 */
package ru.pelraro.cloud.stories.poll;

public interface StoryPollBottomSheetFragment_GeneratedInjector {
  void injectStoryPollBottomSheetFragment(StoryPollBottomSheetFragment storyPollBottomSheetFragment);
}
