/*
 * Supplies SerializationUtils from AuthSdkBaseModule.provideSerializationUtils with no inputs.
 * get() goes through the static helper, so each call asks the module anew, with a null result
 * turned into NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.android_utils.serialization.SerializationUtils;

public final class SerializationUtilsFactory implements Factory<SerializationUtils> {
  private final AuthSdkBaseModule module;

  private SerializationUtilsFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  @Override
  public SerializationUtils get() {
    return proxyProvideSerializationUtils(module);
  }

  public static SerializationUtils proxyProvideSerializationUtils(AuthSdkBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerializationUtils());
  }
}
