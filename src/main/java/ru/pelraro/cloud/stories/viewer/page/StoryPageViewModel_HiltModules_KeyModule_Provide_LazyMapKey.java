/*
 * Stores StoryPageViewModel's full class name as the lazy key string.
 */
package ru.pelraro.cloud.stories.viewer.page;

public final class StoryPageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel";
}
