/*
 * Supplies the Omicron instance from ConfigBuilderModel.providesOmicron, with no dependencies of
 * its own; every get() calls the model again and a null return raises NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.omicron.Omicron;

public final class OmicronFactory implements Factory<Omicron> {
  private final ConfigBuilderModel model;

  private OmicronFactory(ConfigBuilderModel model) {
    this.model = model;
  }

  public static Omicron create(ConfigBuilderModel model) {
    return Preconditions.checkNotNullFromProvides(model.providesOmicron());
  }

  @Override
  public Omicron get() {
    return create(model);
  }
}
