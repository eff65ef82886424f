/*
 * Declares the call a generated component uses to inject a VkEndorsementOnBoardingActivity.
 */
package ru.pelraro.cloud.ui.onboarding.vk;

public interface VkEndorsementOnBoardingActivity_GeneratedInjector {
  void injectVkEndorsementOnBoardingActivity(
      VkEndorsementOnBoardingActivity vkEndorsementOnBoardingActivity);
}
