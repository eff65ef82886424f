package ru.pelraro.cloud.albums.ui.user.grid;

public final class UserAlbumsGridViewModel_HiltModules$KeyModule {
  private UserAlbumsGridViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
