/*
 * Gives Dagger a MailAuthFacade by passing an InventoryUseCase, and a function from that use case
 * to a facade, into VkIdModule.provideMailAuthProvider. get resolves both inputs from their
 * providers on each call and delegates to the static provideAuthFlowResult, which callers already
 * holding the values can use directly.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

import app.billing.inventory.InventoryUseCase;
import mailauth.flow.MailAuthFacade;

public final class AuthFlowFactory2 implements Factory<MailAuthFacade> {
  private final VkIdModule module;

  private final Provider<InventoryUseCase> requestProvider;

  private final Provider<Function1<? super InventoryUseCase, MailAuthFacade>> functionProvider;

  private AuthFlowFactory2(VkIdModule module, Provider<InventoryUseCase> requestProvider,
      Provider<Function1<? super InventoryUseCase, MailAuthFacade>> functionProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
    this.functionProvider = functionProvider;
  }

  @Override
  public MailAuthFacade get() {
    // Arguments are evaluated left to right, so the use case is fetched before the function.
    // Nothing is cached here, so each get repeats both lookups.
    return provideAuthFlowResult(module, requestProvider.get(), functionProvider.get());
  }

  public static AuthFlowFactory2 create(VkIdModule module,
      Provider<InventoryUseCase> requestProvider,
      Provider<Function1<? super InventoryUseCase, MailAuthFacade>> functionProvider) {
    return new AuthFlowFactory2(module, requestProvider, functionProvider);
  }

  public static MailAuthFacade provideAuthFlowResult(VkIdModule instance,
      InventoryUseCase request, Function1<? super InventoryUseCase, MailAuthFacade> function) {
    // A null from the module method becomes a NullPointerException here rather than a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideMailAuthProvider(request, function));
  }
}
