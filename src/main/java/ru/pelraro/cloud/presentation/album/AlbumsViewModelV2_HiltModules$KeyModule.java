package ru.pelraro.cloud.presentation.album;

/**
 * Key module for AlbumsViewModelV2; provide() always returns true.
 */
public final class AlbumsViewModelV2_HiltModules$KeyModule {
  public static boolean provide() {return true;}

  private AlbumsViewModelV2_HiltModules$KeyModule() {
  }
}
