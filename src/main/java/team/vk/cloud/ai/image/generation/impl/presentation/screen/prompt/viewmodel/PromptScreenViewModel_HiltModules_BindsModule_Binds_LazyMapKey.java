/*
 * Holds the fully qualified view model class name that backs the binds module's lazy class key.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel;

public final class PromptScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.viewmodel.PromptScreenViewModel";
}
