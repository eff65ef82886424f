/*
 * Supplies a Preferences object straight from ConfigBuilderModel.providePref; callers get the
 * value itself rather than a core Provider wrapper, and a null from the model raises
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.Preferences;

public final class PreferencesFactory implements Factory<Preferences> {
  private final ConfigBuilderModel model;

  private PreferencesFactory(ConfigBuilderModel model) {
    this.model = model;
  }

  public static Preferences create(ConfigBuilderModel model) {
    return Preconditions.checkNotNullFromProvides(model.providePref());
  }

  @Override
  public Preferences get() {
    return create(model);
  }
}
