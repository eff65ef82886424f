package team.vk.cloud.installer

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import installer.InstallerRepositoryFactory

@Module
@InstallIn(SingletonComponent::class)
object InstallerModule {

    @Provides
    fun provideInstallerRepository(@ApplicationContext context: Context): InstallerRepository =
        InstallerRepositoryFactory.createInstallerRepository(context)
}
