/*
 * Declares the single method through which a component fills a StatsActivity's injected fields.
 */
package ru.pelraro.cloud.ui.stats;

public interface StatsActivity_GeneratedInjector {
  void injectStatsActivity(StatsActivity statsActivity);
}
