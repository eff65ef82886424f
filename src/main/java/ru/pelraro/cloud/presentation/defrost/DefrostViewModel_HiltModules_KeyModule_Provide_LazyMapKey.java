package ru.pelraro.cloud.presentation.defrost;

public final class DefrostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Class name behind the lazy class key of KeyModule's provide() entry.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.defrost.DefrostViewModel";
}
