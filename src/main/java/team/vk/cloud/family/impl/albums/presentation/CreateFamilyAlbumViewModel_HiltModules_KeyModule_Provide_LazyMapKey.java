/*
 * Holds the fully qualified class name, as a string, that keys the key module's map entry.
 */
package team.vk.cloud.family.impl.albums.presentation;

public final class CreateFamilyAlbumViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumViewModel";
}
