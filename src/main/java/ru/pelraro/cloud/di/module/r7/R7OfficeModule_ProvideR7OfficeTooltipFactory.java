/*
 * Delegates to R7OfficeModule for the IR7OfficeTooltip and takes no other inputs. A fresh module
 * call happens on every get(), and a null return raises a NullPointerException rather than
 * reaching dependents.
 */
package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip;

public final class R7OfficeModule_ProvideR7OfficeTooltipFactory implements Factory<IR7OfficeTooltip> {
  private final R7OfficeModule r7OfficeModule;

  private R7OfficeModule_ProvideR7OfficeTooltipFactory(R7OfficeModule r7OfficeModule) {
    this.r7OfficeModule = r7OfficeModule;
  }

  @Override
  public IR7OfficeTooltip get() {
    return provideR7OfficeTooltip(r7OfficeModule);
  }

  public static IR7OfficeTooltip provideR7OfficeTooltip(R7OfficeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeTooltip());
  }
}
