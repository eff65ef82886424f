/*
 * Holds the fully qualified view model class name that backs the lazy class key of the binds
 * module.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel;

public final class FreemiumScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel.FreemiumScreenViewModel";
}
