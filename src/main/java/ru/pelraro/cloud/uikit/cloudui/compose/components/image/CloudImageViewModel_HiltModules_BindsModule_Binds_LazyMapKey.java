package ru.pelraro.cloud.uikit.cloudui.compose.components.image;

/**
 * Keeps track of the {@link dagger.hilt.codegen.LazyClassKeyMap} key for binding {@link CloudImageViewModel}.
 */
@SuppressWarnings("ClassNameShadowing")
public final class CloudImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the fully qualified class name exactly; a rename without updating this string
   * breaks the lazy map lookup.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageViewModel";
}
