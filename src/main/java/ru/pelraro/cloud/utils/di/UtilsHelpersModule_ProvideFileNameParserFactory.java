package ru.pelraro.cloud.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsHelpersModule_ProvideFileNameParserFactory implements Factory<ru.pelraro.cloud.utils.intent.FileNameParser> {
  private UtilsHelpersModule_ProvideFileNameParserFactory() {
  }

  @Override
  public ru.pelraro.cloud.utils.intent.FileNameParser get() {
    return provideFileNameParser();
  }

  public static ru.pelraro.cloud.utils.intent.FileNameParser provideFileNameParser() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.utils.di.UtilsHelpersModule.INSTANCE.provideFileNameParser());
  }
}
