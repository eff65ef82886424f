package team.vk.cloud.ai.image.generation.impl.presentation.screen.library;

/**
 * Injection entry point that the generated component implements to fill an AiLibraryActivity's
 * fields.
 */
public interface AiLibraryActivity_GeneratedInjector {
  void injectAiLibraryActivity(AiLibraryActivity aiLibraryActivity);
}
