package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideMailAttachesPresenceFactory implements Factory<team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence> {
  private final dagger.internal.Provider<app.feature.StoryFeatureHost> storyFeatureHostProvider;

  private final dagger.internal.Provider<billing4.EligibilityChecker> eligibilityCheckerProvider;

  private CloudFilesViewModelModule_ProvideMailAttachesPresenceFactory(dagger.internal.Provider<app.feature.StoryFeatureHost> storyFeatureHostProvider, dagger.internal.Provider<billing4.EligibilityChecker> eligibilityCheckerProvider) {
    this.storyFeatureHostProvider = storyFeatureHostProvider;
    this.eligibilityCheckerProvider = eligibilityCheckerProvider;
  }

  @Override
  public team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence get() {
    return provideMailAttachesPresence(storyFeatureHostProvider.get(), eligibilityCheckerProvider.get());
  }

  public static team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence provideMailAttachesPresence(app.feature.StoryFeatureHost storyFeatureHost, billing4.EligibilityChecker eligibilityChecker) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideMailAttachesPresence(storyFeatureHost, eligibilityChecker));
  }
}
