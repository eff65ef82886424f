package ru.pelraro.cloud.stories.ui.pages;

/**
 * Injects the members of an {@link ArticleFragment}.
 */
public interface ArticleFragment_GeneratedInjector {
  /**
   * The component implements this so the fragment base can cast it and inject an ArticleFragment.
   */
  void injectArticleFragment(ArticleFragment articleFragment);
}
