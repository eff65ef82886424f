package ru.pelraro.cloud.ui.views.tutorial;

/**
 * The Hilt activity component is cast to this interface to inject a PagerTutorialActivity.
 */
public interface PagerTutorialActivity_GeneratedInjector {
  void injectPagerTutorialActivity(PagerTutorialActivity pagerTutorialActivity);
}
