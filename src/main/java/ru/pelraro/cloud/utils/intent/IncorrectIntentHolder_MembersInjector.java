/*
 * Dagger members injector that fills IncorrectIntentHolder's fileNameParser field. injectMembers
 * fetches a parser from the provider on each call, and the factory shares the same static helper,
 * so both paths inject identically.
 */
package ru.pelraro.cloud.utils.intent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class IncorrectIntentHolder_MembersInjector implements MembersInjector<IncorrectIntentHolder> {
  private final Provider<FileNameParser> fileNameParserProvider;

  private IncorrectIntentHolder_MembersInjector(Provider<FileNameParser> fileNameParserProvider) {
    this.fileNameParserProvider = fileNameParserProvider;
  }

  @Override
  public void injectMembers(IncorrectIntentHolder instance) {
    injectFileNameParser(instance, fileNameParserProvider.get());
  }

  public static void injectFileNameParser(IncorrectIntentHolder instance,
      FileNameParser fileNameParser) {
    instance.fileNameParser = fileNameParser;
  }
}
