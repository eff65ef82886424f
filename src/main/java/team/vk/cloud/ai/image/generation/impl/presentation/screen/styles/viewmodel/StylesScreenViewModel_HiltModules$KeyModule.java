package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.viewmodel;

/**
 * Returning true marks this view model as present in the keyed map.
 */
public final class StylesScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private StylesScreenViewModel_HiltModules$KeyModule() {
  }
}
