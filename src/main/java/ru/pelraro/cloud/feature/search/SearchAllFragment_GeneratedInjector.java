/*
 * Injection entry point that fills a SearchAllFragment's injected fields.
 */
package ru.pelraro.cloud.feature.search;

public interface SearchAllFragment_GeneratedInjector {
  void injectSearchAllFragment(SearchAllFragment searchAllFragment);
}
