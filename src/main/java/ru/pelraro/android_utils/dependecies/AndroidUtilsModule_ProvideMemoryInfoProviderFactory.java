/*
 * Supplies a MemoryInfoProvider to Dagger by taking a Context from its one provider and handing it
 * to AndroidUtilsModule.INSTANCE. get and the static provide method share that path.
 */
package ru.pelraro.android_utils.dependecies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.android_utils.provider.MemoryInfoProvider;

public final class AndroidUtilsModule_ProvideMemoryInfoProviderFactory
implements Factory<MemoryInfoProvider> {
  private final Provider<Context> contextProvider;

  public AndroidUtilsModule_ProvideMemoryInfoProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryInfoProvider get() {
    // The Context is fetched on each call and the result is not cached here.
    return provideMemoryInfoProvider(
        contextProvider.get()
    );
  }

  public static AndroidUtilsModule_ProvideMemoryInfoProviderFactory create(
      Provider<Context> contextProvider) {
    return new AndroidUtilsModule_ProvideMemoryInfoProviderFactory(contextProvider);
  }

  public static MemoryInfoProvider provideMemoryInfoProvider(Context context) {
    // A null from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(AndroidUtilsModule.INSTANCE.provideMemoryInfoProvider(context));
  }
}
