/*
 * Supplies BraraLioRepository to Dagger. It pulls the billing, mail API and common billing data
 * sources from their providers and passes them to
 * BraraLioRepositoryHelper.BraraLioModuleProviders.provideBraraLioRepository. The static method
 * can also be called directly with sources that are already built. Its result passes through
 * checkNotNullFromProvides, so a null repository fails when it is provided rather than later, when
 * it is used.
 */
package ru.pelraro.cloud.vkmusicintegration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.vkmusicintegration.data.network.MailApiRemoteDataSource;
import ru.pelraro.cloud.vkmusicintegration.data.network.BraraLioBillingRemoteDataSource;
import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSource;
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository;

public final class BraraLioDomainModule_Companion_ProvideBraraLioRepositoryFactory implements Factory<BraraLioRepository> {
  private final Provider<BraraLioBillingRemoteDataSource> billingSourceProvider;

  private final Provider<MailApiRemoteDataSource> mailApiSourceProvider;

  private final Provider<CommonBillingRemoteDataSource> commonBillingSourceProvider;

  private BraraLioDomainModule_Companion_ProvideBraraLioRepositoryFactory(
      Provider<BraraLioBillingRemoteDataSource> billingSourceProvider,
      Provider<MailApiRemoteDataSource> mailApiSourceProvider,
      Provider<CommonBillingRemoteDataSource> commonBillingSourceProvider) {
    this.billingSourceProvider = billingSourceProvider;
    this.mailApiSourceProvider = mailApiSourceProvider;
    this.commonBillingSourceProvider = commonBillingSourceProvider;
  }

  @Override
  public BraraLioRepository get() {
    // The argument order follows the helper's parameters: billing, then mail API, then common
    // billing.
    return provideBraraLioRepository(billingSourceProvider.get(), mailApiSourceProvider.get(), commonBillingSourceProvider.get());
  }

  public static BraraLioRepository provideBraraLioRepository(
      BraraLioBillingRemoteDataSource billingSource, MailApiRemoteDataSource mailApiSource,
      CommonBillingRemoteDataSource commonBillingSource) {
    // checkNotNullFromProvides throws NullPointerException on a null result, because a provides
    // method may not return null.
    return Preconditions.checkNotNullFromProvides(BraraLioRepositoryHelper.BraraLioModuleProviders.provideBraraLioRepository(billingSource, mailApiSource, commonBillingSource));
  }
}
