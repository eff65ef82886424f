package ru.pelraro.cloud.feature.elletec.dependencies;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class TrashDestinationFactory_Companion_CreateFactory implements Factory<TrashDestinationImpl> {
  @Override
  public TrashDestinationImpl get() {
    return proxyCreate();
  }

  public static TrashDestinationFactory_Companion_CreateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrashDestinationImpl proxyCreate() {
    return Preconditions.checkNotNullFromProvides(TrashDestinationFactory.Companion.create());
  }

  private static final class InstanceHolder {
    static final TrashDestinationFactory_Companion_CreateFactory INSTANCE = new TrashDestinationFactory_Companion_CreateFactory();
  }
}
