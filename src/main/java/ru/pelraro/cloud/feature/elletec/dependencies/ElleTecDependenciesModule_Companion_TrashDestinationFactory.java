/*
 * Supplies a TrashDestinationImpl to Dagger. Both get() and the static trashDestination() call
 * TrashDestinationFactory.Companion.create() again on each call, and a null result throws
 * NullPointerException.
 */
package ru.pelraro.cloud.feature.elletec.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElleTecDependenciesModule_Companion_TrashDestinationFactory implements Factory<TrashDestinationImpl> {
  @Override
  public TrashDestinationImpl get() {
    return trashDestination();
  }

  public static TrashDestinationImpl trashDestination() {
    return Preconditions.checkNotNullFromProvides(TrashDestinationFactory.Companion.create());
  }
}
