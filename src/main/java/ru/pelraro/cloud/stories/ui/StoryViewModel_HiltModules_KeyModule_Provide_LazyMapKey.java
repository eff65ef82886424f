/*
 * Holds the fully qualified StoryViewModel class name, the string form of its lazy map key.
 */
package ru.pelraro.cloud.stories.ui;

public final class StoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.ui.StoryViewModel";
}
