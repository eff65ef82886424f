package team.vk.cloud.valletix.impl.presentation.folder;

public final class FoldersScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "team.vk.cloud.valletix.impl.presentation.folder.FoldersScreenViewModel";
}
