package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import kotlinx.coroutines.CoroutineDispatcher;
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository;
import team.vk.cloud.ai.image.generation.impl.domain.AiGenerationLockerInteractor;
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository;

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
public final class AiImageGenerationPromptModule_ProvideAiGenerationLockerInteractorFactory implements Factory<AiGenerationLockerInteractor> {
  private final Provider<AiImageGenerationConfig> configProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<MailHelperRepository> mailHelperRepositoryProvider;

  public AiImageGenerationPromptModule_ProvideAiGenerationLockerInteractorFactory(
      Provider<AiImageGenerationConfig> configProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MailHelperRepository> mailHelperRepositoryProvider) {
    this.configProvider = configProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.mailHelperRepositoryProvider = mailHelperRepositoryProvider;
  }

  @Override
  public AiGenerationLockerInteractor get() {
    return provideAiGenerationLockerInteractor(configProvider.get(), userInfoRepositoryProvider.get(), timeRepositoryProvider.get(), dispatcherProvider.get(), mailHelperRepositoryProvider.get());
  }

  public static AiImageGenerationPromptModule_ProvideAiGenerationLockerInteractorFactory create(
      Provider<AiImageGenerationConfig> configProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MailHelperRepository> mailHelperRepositoryProvider) {
    return new AiImageGenerationPromptModule_ProvideAiGenerationLockerInteractorFactory(configProvider, userInfoRepositoryProvider, timeRepositoryProvider, dispatcherProvider, mailHelperRepositoryProvider);
  }

  public static AiGenerationLockerInteractor provideAiGenerationLockerInteractor(
      AiImageGenerationConfig config, UserInfoRepository userInfoRepository,
      TimeRepository timeRepository, CoroutineDispatcher dispatcher,
      MailHelperRepository mailHelperRepository) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationPromptModule.INSTANCE.provideAiGenerationLockerInteractor(config, userInfoRepository, timeRepository, dispatcher, mailHelperRepository));
  }
}
