package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public final class TransferAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The same class name, used as the lazy key for the key-set entry.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountViewModel";
}
