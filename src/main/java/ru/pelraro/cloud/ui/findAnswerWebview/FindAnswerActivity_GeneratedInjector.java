/*
 * Declares the single call that fills a FindAnswerActivity's injected dependencies.
 */
package ru.pelraro.cloud.ui.findAnswerWebview;

public interface FindAnswerActivity_GeneratedInjector {
  void injectFindAnswerActivity(FindAnswerActivity findAnswerActivity);
}
