/*
 * Dagger factory that builds c_2 from seven providers: Context, MobileBOtpCodeInteractor,
 * PaymentResultSource, Router, CacheLogic, EventSink and Config. create() stores the providers in
 * a new factory. get() takes one value from each provider and hands them to newInstance(), which
 * calls the c_2 constructor with the arguments in that same order.
 */
package app.confirm;

import android.content.Context;

import com.obvator.welritec.paylibnative.ui.screens.mobileconfirm.c_2;

import dagger.internal.Factory;

import app.welritec.events.EventSink;

import javax.inject.Provider;

import app.payment4.PaymentResultSource;

import sms.MobileBOtpCodeInteractor;

import navigation.Router;

import config.Config;

public final class MobileConfirmPresenterFactory implements Factory<c_2> {
  /**
   * The field names do not follow the provided types. configProvider supplies the
   * MobileBOtpCodeInteractor, repositoryProvider the PaymentResultSource, storageProvider the
   * Router, dispatcherProvider the CacheLogic, eventProvider the EventSink and loggerProvider the
   * Config.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MobileBOtpCodeInteractor> configProvider;

  private final Provider<PaymentResultSource> repositoryProvider;

  private final Provider<Router> storageProvider;

  private final Provider<CacheLogic> dispatcherProvider;

  private final Provider<EventSink> eventProvider;

  private final Provider<Config> loggerProvider;

  public MobileConfirmPresenterFactory(
      Provider<Context> contextProvider,
      Provider<MobileBOtpCodeInteractor> configProvider,
      Provider<PaymentResultSource> repositoryProvider,
      Provider<Router> storageProvider,
      Provider<CacheLogic> dispatcherProvider,
      Provider<EventSink> eventProvider,
      Provider<Config> loggerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.eventProvider = eventProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public c_2 get() {
    // The argument order must match the c_2 constructor's parameters. All seven types differ, so
    // the compiler rejects any swapped pair.
    return newInstance(contextProvider.get(), configProvider.get(), repositoryProvider.get(), storageProvider.get(), dispatcherProvider.get(), eventProvider.get(), loggerProvider.get());
  }

  public static MobileConfirmPresenterFactory create(Provider<Context> contextProvider,
                                                     Provider<MobileBOtpCodeInteractor> configProvider, Provider<PaymentResultSource> repositoryProvider, Provider<Router> storageProvider, Provider<CacheLogic> dispatcherProvider, Provider<EventSink> eventProvider, Provider<Config> loggerProvider) {
    return new MobileConfirmPresenterFactory(contextProvider, configProvider, repositoryProvider, storageProvider, dispatcherProvider, eventProvider, loggerProvider);
  }

  public static c_2 newInstance(Context context, MobileBOtpCodeInteractor config, PaymentResultSource repository, Router storage, CacheLogic dispatcher, EventSink event, Config logger) {
    return new c_2(context, config, repository, storage, dispatcher, event, logger);
  }
}
