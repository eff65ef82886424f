package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public final class TransferAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified view-model class name, used as the lazy class-map key.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountViewModel";
}
