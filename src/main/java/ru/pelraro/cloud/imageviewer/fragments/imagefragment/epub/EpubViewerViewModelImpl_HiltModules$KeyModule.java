package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub;

public final class EpubViewerViewModelImpl_HiltModules$KeyModule {
  private EpubViewerViewModelImpl_HiltModules$KeyModule() {
  }

  /**
   * The return value is a constant; what matters is that this binding exists.
   */
  public static boolean provide() {
    return true;
  }
}
