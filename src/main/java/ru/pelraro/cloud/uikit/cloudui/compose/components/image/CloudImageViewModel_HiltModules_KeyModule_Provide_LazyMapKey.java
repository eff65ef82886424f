package ru.pelraro.cloud.uikit.cloudui.compose.components.image;

/**
 * Keeps track of the {@link dagger.hilt.codegen.LazyClassKeyMap} key for binding {@link CloudImageViewModel}.
 */
@SuppressWarnings("ClassNameShadowing")
public final class CloudImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module's string; both must name the same class for the lookup to pair
   * them.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel";
}
