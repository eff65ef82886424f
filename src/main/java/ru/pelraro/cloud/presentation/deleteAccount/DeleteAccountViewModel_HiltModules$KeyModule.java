package ru.pelraro.cloud.presentation.deleteAccount;

/**
 * Always returns true; it only marks this view model as present in the key set.
 */
public final class DeleteAccountViewModel_HiltModules$KeyModule {
  private DeleteAccountViewModel_HiltModules$KeyModule() { }

  public static boolean provide() {
    return true;
  }
}
