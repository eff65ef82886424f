/*
 * Injection entry point that fills a SearchActivity's injected fields.
 */
package ru.pelraro.cloud.feature.search;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
