package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel;

/**
 * Returning true marks this view model as present in the keyed map.
 */
public final class LoadingScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private LoadingScreenViewModel_HiltModules$KeyModule() {
  }
}
