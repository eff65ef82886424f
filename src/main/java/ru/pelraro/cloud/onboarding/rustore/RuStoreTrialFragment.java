package ru.pelraro.cloud.onboarding.rustore;

import javax.inject.Inject;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * RuStore trial page on the Hilt base; it holds the injected remote parameters and shows what the base page shows.
 */
public class RuStoreTrialFragment extends RuStoreTrialFragmentBase {

  @Inject
  Provider<RemoteParams> remoteParamsProvider;
}
