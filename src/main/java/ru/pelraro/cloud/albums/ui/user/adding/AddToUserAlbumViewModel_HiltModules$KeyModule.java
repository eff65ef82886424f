package ru.pelraro.cloud.albums.ui.user.adding;

public final class AddToUserAlbumViewModel_HiltModules$KeyModule {
  private AddToUserAlbumViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
