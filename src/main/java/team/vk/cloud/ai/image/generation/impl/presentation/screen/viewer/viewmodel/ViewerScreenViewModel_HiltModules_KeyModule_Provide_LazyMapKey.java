/*
 * Holds the fully qualified view model class name that backs the key module provider's lazy class
 * key.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel;

public final class ViewerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.viewmodel.ViewerScreenViewModel";
}
