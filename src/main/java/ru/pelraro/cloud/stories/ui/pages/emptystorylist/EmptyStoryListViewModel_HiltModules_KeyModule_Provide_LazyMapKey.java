/*
 * Stores EmptyStoryListViewModel's full class name as a string, used as the key-module lazy map
 * key.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist;

public final class EmptyStoryListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.ui.pages.emptystorylist.EmptyStoryListViewModel";
}
