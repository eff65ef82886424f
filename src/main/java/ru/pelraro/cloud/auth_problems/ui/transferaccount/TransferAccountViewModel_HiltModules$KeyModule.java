package ru.pelraro.cloud.auth_problems.ui.transferaccount;

/**
 * Holds only a static provider method and is never instantiated.
 */
public final class TransferAccountViewModel_HiltModules$KeyModule {
  private TransferAccountViewModel_HiltModules$KeyModule() {}

  /**
   * The value itself carries no data; only the key it is bound under matters.
   */
  public static boolean provide() {
    return true;
  }
}
