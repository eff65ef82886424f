package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel;

/**
 * Returning true marks this view model as present in the keyed map.
 */
public final class PromptScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private PromptScreenViewModel_HiltModules$KeyModule() {
  }
}
