/*
 * Holds the class name used as the lazy map key for StoryListViewModel.
 */
package ru.pelraro.cloud.stories.ui.story_list;

public final class StoryListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "ru.pelraro.cloud.stories.ui.story_list.StoryListViewModel";
}
