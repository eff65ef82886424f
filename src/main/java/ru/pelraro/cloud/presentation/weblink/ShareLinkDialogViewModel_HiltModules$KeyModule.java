package ru.pelraro.cloud.presentation.weblink;

/**
 * Holds no state and has a private constructor, so it is never instantiated; only the static
 * provide method is used.
 */
public final class ShareLinkDialogViewModel_HiltModules$KeyModule {
  private ShareLinkDialogViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value is a fixed marker, not something computed.
   */
  public static boolean provide() {
    return true;
  }
}
