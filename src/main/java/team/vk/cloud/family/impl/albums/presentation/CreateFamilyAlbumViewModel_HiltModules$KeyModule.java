package team.vk.cloud.family.impl.albums.presentation;

/**
 * Hilt key module for CreateFamilyAlbumViewModel. Its provide() always returns true and marks the
 * view model as present in the key set.
 */
public final class CreateFamilyAlbumViewModel_HiltModules$KeyModule {
  private CreateFamilyAlbumViewModel_HiltModules$KeyModule() {
  }

  /**
   * The value is constant. Only the binding's presence matters, not its result.
   */
  public static boolean provide() {
    return true;
  }
}
