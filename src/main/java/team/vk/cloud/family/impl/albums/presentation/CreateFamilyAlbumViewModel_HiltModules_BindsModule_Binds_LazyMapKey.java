/*
 * Holds the fully qualified view model class name as a string, to serve as this lazy map key.
 */
package team.vk.cloud.family.impl.albums.presentation;

public final class CreateFamilyAlbumViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumViewModel";
}
