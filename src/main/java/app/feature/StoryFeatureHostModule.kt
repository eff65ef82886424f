package app.feature

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object StoryFeatureHostModule {

    @Provides
    fun provideStoryFeatureHost(): StoryFeatureHost = PlainStoryFeatureHost()
}
