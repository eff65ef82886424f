package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel;

/**
 * Returning true marks this view model as present in the keyed map; the returned value carries no
 * other data.
 */
public final class FreemiumScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private FreemiumScreenViewModel_HiltModules$KeyModule() {
  }
}
