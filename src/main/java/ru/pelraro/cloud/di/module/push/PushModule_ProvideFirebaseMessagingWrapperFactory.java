package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideFirebaseMessagingWrapperFactory implements Factory<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<com.google.firebase.messaging.FirebaseMessaging> firebaseMessagingProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private PushModule_ProvideFirebaseMessagingWrapperFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<com.google.firebase.messaging.FirebaseMessaging> firebaseMessagingProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper get() {
    return provideFirebaseMessagingWrapper(module, firebaseMessagingProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper provideFirebaseMessagingWrapper(ru.pelraro.cloud.di.module.push.PushModule instance, com.google.firebase.messaging.FirebaseMessaging firebaseMessaging, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessagingWrapper(firebaseMessaging, coroutineDispatcher));
  }
}
