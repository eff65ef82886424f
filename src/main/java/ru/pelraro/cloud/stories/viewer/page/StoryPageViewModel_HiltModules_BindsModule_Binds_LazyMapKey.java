/*
 * Holds StoryPageViewModel's fully qualified name for the lazy map key.
 */
package ru.pelraro.cloud.stories.viewer.page;

public final class StoryPageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.viewer.page.StoryPageViewModel";
}
