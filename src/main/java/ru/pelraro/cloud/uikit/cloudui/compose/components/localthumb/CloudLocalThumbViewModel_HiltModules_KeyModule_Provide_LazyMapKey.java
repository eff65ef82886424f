package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb;

/**
 * Keeps track of the {@link dagger.hilt.codegen.LazyClassKeyMap} key for binding {@link CloudLocalThumbViewModel}.
 */
@SuppressWarnings("ClassNameShadowing")
public final class CloudLocalThumbViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key as the binds module's string; both must name the same class so the two map entries
   * line up.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumbViewModel";
}
