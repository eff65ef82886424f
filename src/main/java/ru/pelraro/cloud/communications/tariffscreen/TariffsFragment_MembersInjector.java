/*
 * Injects a TariffsFragment with three store billing helpers, a billing view-model factory, a
 * user-agent provider, and two wrapper providers for remote parameters and the uploaded-items DAO.
 * Each dependency comes from its own javax Provider. A provider is queried only inside
 * injectMembers, so nothing is resolved when the injector is constructed. Each static inject
 * method sets exactly one field and can be called on its own without going through the providers.
 */
package ru.pelraro.cloud.communications.tariffscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.uploadeddb.data.db.UploadedDao;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class TariffsFragment_MembersInjector implements MembersInjector<TariffsFragment> {
  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final Provider<BillingViewModel.Factory> billingViewModelFactoryProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  /**
   * This is a two-level provider. The javax Provider yields an arch Provider of RemoteParams, and
   * that wrapper, not a RemoteParams value, is what lands on the fragment.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  /**
   * This has the same two-level shape. Calling get on this field returns an arch Provider wrapping
   * UploadedDao, not the DAO itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<UploadedDao>> uploadedDaoProvider;

  public TariffsFragment_MembersInjector(Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
      Provider<BillingViewModel.Factory> billingViewModelFactoryProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<UploadedDao>> uploadedDaoProvider) {
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.billingViewModelFactoryProvider = billingViewModelFactoryProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.uploadedDaoProvider = uploadedDaoProvider;
  }

  @Override
  public void injectMembers(TariffsFragment instance) {
    // All seven fields are assigned in this fixed order, each from a single get call. If any
    // provider throws, the fields set before it stay set and the remaining ones are left
    // untouched.
    injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
    injectBillingVmFactory(instance, billingViewModelFactoryProvider.get());
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectUploadedDaoProvider(instance, uploadedDaoProvider.get());
  }

  public static void injectRustoreBillingHelper(TariffsFragment instance,
      RustoreBillingHelper rustoreBillingHelper) {
    // Like every setter in this class, it assigns the field directly, so the matching fields in
    // TariffsFragment must be visible to this package.
    instance.rustoreBillingHelper = rustoreBillingHelper;
  }

  public static void injectGoogleBillingHelper(TariffsFragment instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(TariffsFragment instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectBillingVmFactory(TariffsFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectUserAgentProvider(TariffsFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectRemoteParamsProvider(TariffsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the wrapper itself. Any RemoteParams value is obtained through it by the fragment,
    // not during injection.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUploadedDaoProvider(TariffsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<UploadedDao> uploadedDaoProvider) {
    instance.uploadedDaoProvider = uploadedDaoProvider;
  }
}
