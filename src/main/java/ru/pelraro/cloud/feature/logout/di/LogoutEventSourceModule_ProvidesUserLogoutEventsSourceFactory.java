/*
 * Supplies a UserLogoutEventsSource by asking LogoutEventsSourceProvider.INSTANCE to create one.
 * get() delegates to the static method, and checkNotNullFromProvides throws if the created source
 * is null, so callers never receive null.
 */
package ru.pelraro.cloud.feature.logout.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import logout.LogoutEventsSourceProvider;

import ru.pelraro.cloud.feature.logout.UserLogoutEventsSource;

public final class LogoutEventSourceModule_ProvidesUserLogoutEventsSourceFactory implements Factory<UserLogoutEventsSource> {
  public static UserLogoutEventsSource providesUserLogoutEventsSource() {
    return Preconditions.checkNotNullFromProvides(LogoutEventsSourceProvider.INSTANCE.createSource());
  }

  @Override
  public UserLogoutEventsSource get() {
    return providesUserLogoutEventsSource();
  }
}
