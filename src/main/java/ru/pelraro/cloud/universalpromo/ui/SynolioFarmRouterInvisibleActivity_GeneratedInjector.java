package ru.pelraro.cloud.universalpromo.ui;

/**
 * Component entry point that injects fields into SynolioFarmRouterInvisibleActivity.
 */
public interface SynolioFarmRouterInvisibleActivity_GeneratedInjector {
  void injectSynolioFarmRouterInvisibleActivity(
      SynolioFarmRouterInvisibleActivity synolioFarmRouterInvisibleActivity);
}
