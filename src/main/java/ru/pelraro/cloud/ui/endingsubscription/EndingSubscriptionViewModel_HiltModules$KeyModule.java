package ru.pelraro.cloud.ui.endingsubscription;

public final class EndingSubscriptionViewModel_HiltModules$KeyModule {
  private EndingSubscriptionViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; a marker value.
   */
  public static boolean provide() {
    return true;
  }
}
