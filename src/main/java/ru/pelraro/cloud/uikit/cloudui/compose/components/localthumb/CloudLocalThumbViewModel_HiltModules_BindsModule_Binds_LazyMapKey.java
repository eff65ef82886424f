package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb;

/**
 * Keeps track of the {@link dagger.hilt.codegen.LazyClassKeyMap} key for binding {@link CloudLocalThumbViewModel}.
 */
@SuppressWarnings("ClassNameShadowing")
public final class CloudLocalThumbViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified class name exactly; renaming or moving the view model without
   * updating this string breaks the lookup.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumbViewModel";
}
