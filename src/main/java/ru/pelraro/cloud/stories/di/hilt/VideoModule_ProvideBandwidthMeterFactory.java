/*
 * Supplies a media3 BandwidthMeter: get() obtains a Context from its provider on every call and
 * asks the video module to build the meter from it.
 */
package ru.pelraro.cloud.stories.di.hilt;

import android.content.Context;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VideoModule_ProvideBandwidthMeterFactory implements Factory<BandwidthMeter> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  private VideoModule_ProvideBandwidthMeterFactory(VideoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BandwidthMeter get() {
    return provideBandwidthMeter(module, contextProvider.get());
  }

  /**
   * Wraps the module call in Dagger's non-null check, so a null meter fails at injection time.
   */
  public static BandwidthMeter provideBandwidthMeter(VideoModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideBandwidthMeter(context));
  }
}
