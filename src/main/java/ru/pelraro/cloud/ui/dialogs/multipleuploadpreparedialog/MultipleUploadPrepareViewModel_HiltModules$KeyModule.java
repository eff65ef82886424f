package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

/**
 * Cannot be instantiated. provide always returns true.
 */
public final class MultipleUploadPrepareViewModel_HiltModules$KeyModule {
  private MultipleUploadPrepareViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
