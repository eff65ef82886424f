package ru.pelraro.cloud.stories.ui.pages;

/**
 * Injects the members of a {@link MarketingFragment}.
 */
public interface MarketingFragment_GeneratedInjector {
  /**
   * The component implements this so the fragment base can cast it and inject a MarketingFragment.
   */
  void injectMarketingFragment(MarketingFragment marketingFragment);
}
