/*
 * Declares the single method through which a component fills a VkFestActivity's injected fields.
 */
package ru.pelraro.cloud.ui.splash.vkfest;

public interface VkFestActivity_GeneratedInjector {
  void injectVkFestActivity(VkFestActivity vkFestActivity);
}
