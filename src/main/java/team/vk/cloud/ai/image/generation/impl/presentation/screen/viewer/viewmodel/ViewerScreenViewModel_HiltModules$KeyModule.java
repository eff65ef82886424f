package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel;

/**
 * Returning true marks this view model as present in the keyed map.
 */
public final class ViewerScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private ViewerScreenViewModel_HiltModules$KeyModule() {
  }
}
