/*
 * The base activity casts its component to this type to inject AiImageGenerationActivity.
 */
package team.vk.cloud.ai.image.generation.impl.presentation;

public interface AiImageGenerationActivity_GeneratedInjector {
  void injectAiImageGenerationActivity(
      AiImageGenerationActivity aiImageGenerationActivity);
}
