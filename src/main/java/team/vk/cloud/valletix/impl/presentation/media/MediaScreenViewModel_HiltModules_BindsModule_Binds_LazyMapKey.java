package team.vk.cloud.valletix.impl.presentation.media;

public final class MediaScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "team.vk.cloud.valletix.impl.presentation.media.MediaScreenViewModel";
}
