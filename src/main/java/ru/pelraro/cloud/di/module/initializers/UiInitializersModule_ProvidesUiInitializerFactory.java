/*
 * Builds the UiInitializer from a set of UI component initializers and an ExecutionTimeTracker,
 * passing both to UiInitializersModule.providesUiInitializer. The set is the collection that
 * component initializer factories such as the image loader one contribute to. This UiInitializer
 * in turn feeds the activity lifecycle callback factory.
 */
package ru.pelraro.cloud.di.module.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker;

import team.vk.cloud.initializer.ui.UiComponentInitializer;
import team.vk.cloud.initializer.ui.UiInitializer;

public final class UiInitializersModule_ProvidesUiInitializerFactory implements Factory<UiInitializer> {
  private final UiInitializersModule module;

  /**
   * Holds a provider of the whole set, so membership is fixed when get() reads it, not when this
   * factory is built.
   */
  private final Provider<Set<UiComponentInitializer<?>>> componentInitializersProvider;

  private final Provider<ExecutionTimeTracker> executionTimeTrackerProvider;

  private UiInitializersModule_ProvidesUiInitializerFactory(UiInitializersModule module,
      Provider<Set<UiComponentInitializer<?>>> componentInitializersProvider,
      Provider<ExecutionTimeTracker> executionTimeTrackerProvider) {
    this.module = module;
    this.componentInitializersProvider = componentInitializersProvider;
    this.executionTimeTrackerProvider = executionTimeTrackerProvider;
  }

  @Override
  public UiInitializer get() {
    // The set is read before the tracker, matching the module method's parameter order. The set
    // goes on as received, so any check for an empty set belongs to the module.
    return providesUiInitializer(module, componentInitializersProvider.get(), executionTimeTrackerProvider.get());
  }

  public static UiInitializer providesUiInitializer(UiInitializersModule instance,
      Set<UiComponentInitializer<?>> componentInitializers,
      ExecutionTimeTracker executionTimeTracker) {
    // A null UiInitializer from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesUiInitializer(componentInitializers, executionTimeTracker));
  }
}
