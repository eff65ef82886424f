package ru.pelraro.cloud.stories.ui.pages;

/**
 * Injects the members of a {@link HistoryFragment}.
 */
public interface HistoryFragment_GeneratedInjector {
  /**
   * The component implements this so the fragment base can cast it and inject a HistoryFragment.
   */
  void injectHistoryFragment(HistoryFragment historyFragment);
}
