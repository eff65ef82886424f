/*
 * Dagger factory that creates a fresh IncorrectIntentHolder on each get() call. It sets the
 * fileNameParser field from the provider through the members injector's static helper, not through
 * a constructor argument.
 */
package ru.pelraro.cloud.utils.intent;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncorrectIntentHolder_Factory implements Factory<IncorrectIntentHolder> {
  private final Provider<FileNameParser> fileNameParserProvider;

  private IncorrectIntentHolder_Factory(Provider<FileNameParser> fileNameParserProvider) {
    this.fileNameParserProvider = fileNameParserProvider;
  }

  @Override
  public IncorrectIntentHolder get() {
    IncorrectIntentHolder instance = newInstance();
    IncorrectIntentHolder_MembersInjector.injectFileNameParser(instance, fileNameParserProvider.get());
    return instance;
  }

  public static IncorrectIntentHolder newInstance() {
    return new IncorrectIntentHolder();
  }
}
