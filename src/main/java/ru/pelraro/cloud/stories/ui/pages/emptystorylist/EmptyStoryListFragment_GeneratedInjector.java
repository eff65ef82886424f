/*
 * Component contract that fills an EmptyStoryListFragment's fields;
 * HiltEmptyStoryListFragment.inject calls it.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist;

public interface EmptyStoryListFragment_GeneratedInjector {
  void injectEmptyStoryListFragment(EmptyStoryListFragment emptyStoryListFragment);
}
