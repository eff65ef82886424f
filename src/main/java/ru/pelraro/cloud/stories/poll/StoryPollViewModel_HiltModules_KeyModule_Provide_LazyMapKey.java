/*
 * Holds the fully qualified StoryPollViewModel class name, the string form of its lazy map key.
 */
package ru.pelraro.cloud.stories.poll;

public final class StoryPollViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.poll.StoryPollViewModel";
}
