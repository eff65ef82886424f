/*
 * Builds CreateCloudViewModel instances by pairing a SavedStateHandle supplied at creation time
 * with six dependencies held as providers. create only stores the providers; get resolves every
 * one of them when a ViewModel is requested and hands the results, with the handle, to
 * newInstance, which calls the constructor. CreateCloudViewModelFactoryProvider wraps this class
 * behind the ViewModel's Factory interface.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import analytics3.AuthAnalytics;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.util.log.InternalLogger;

public final class CreateCloudViewModelFactory {
   private final Provider<StepHolder> stepHolderProvider;
   private final Provider<CheckPhoneUseCaseFactory> phoneUseCaseFactoryProvider;
   private final Provider<AuthAnalytics> loginAnalyticsProvider;
   private final Provider<CoroutineDispatcher> viewModelDispatcherProvider;
   /**
    * viewModelDispatcherProvider and ioDispatcherProvider share the CoroutineDispatcher type, so
    * only their positions in create, the constructor and get keep them apart; swapping two
    * arguments still compiles and gives the ViewModel exchanged dispatchers.
    */
   private final Provider<CoroutineDispatcher> ioDispatcherProvider;
   private final Provider<InternalLogger> loggerProvider;

   private CreateCloudViewModelFactory(Provider<StepHolder> stepHolderProvider, Provider<CheckPhoneUseCaseFactory> phoneUseCaseFactoryProvider, Provider<AuthAnalytics> loginAnalyticsProvider, Provider<CoroutineDispatcher> viewModelDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<InternalLogger> loggerProvider) {
      this.stepHolderProvider = stepHolderProvider;
      this.phoneUseCaseFactoryProvider = phoneUseCaseFactoryProvider;
      this.loginAnalyticsProvider = loginAnalyticsProvider;
      this.viewModelDispatcherProvider = viewModelDispatcherProvider;
      this.ioDispatcherProvider = ioDispatcherProvider;
      this.loggerProvider = loggerProvider;
   }

   public static CreateCloudViewModelFactory create(Provider<StepHolder> stepHolderProvider, Provider<CheckPhoneUseCaseFactory> phoneUseCaseFactoryProvider, Provider<AuthAnalytics> loginAnalyticsProvider, Provider<CoroutineDispatcher> viewModelDispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<InternalLogger> loggerProvider) {
      return new CreateCloudViewModelFactory(stepHolderProvider, phoneUseCaseFactoryProvider, loginAnalyticsProvider, viewModelDispatcherProvider, ioDispatcherProvider, loggerProvider);
   }

   /**
    * Builds the ViewModel from already-resolved values with no providers involved; argument order
    * must match the CreateCloudViewModel constructor.
    */
   public static CreateCloudViewModel newInstance(SavedStateHandle savedStateHandle, StepHolder stepHolder, CheckPhoneUseCaseFactory phoneUseCaseFactory, AuthAnalytics loginAnalytics, CoroutineDispatcher viewModelDispatcher, CoroutineDispatcher ioDispatcher, InternalLogger logger) {
      return new CreateCloudViewModel(savedStateHandle, stepHolder, phoneUseCaseFactory, loginAnalytics, viewModelDispatcher, ioDispatcher, logger);
   }

   /**
    * Resolves all six providers anew on each call, in field order, and returns a new ViewModel;
    * whether those dependency objects are shared between calls depends on how each provider was
    * bound.
    */
   public CreateCloudViewModel get(SavedStateHandle savedStateHandle) {
      return newInstance(savedStateHandle, this.stepHolderProvider.get(), this.phoneUseCaseFactoryProvider.get(), this.loginAnalyticsProvider.get(), this.viewModelDispatcherProvider.get(), this.ioDispatcherProvider.get(), this.loggerProvider.get());
   }
}
