/*
 * Supplies the default CoroutineDispatcher from CoroutinesDispatchersModule.INSTANCE, with no
 * inputs, rejecting a null result.
 */
package team.vk.cloud.core.diutils.coroutines;

import coroutinesdi.CoroutinesDispatchersModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // A null dispatcher from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesDefaultDispatcher());
  }
}
