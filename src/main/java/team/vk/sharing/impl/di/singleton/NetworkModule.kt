/*
 * Creates WebLinkApi from the shared Retrofit client; @Singleton keeps one instance per component.
 */
package team.vk.sharing.impl.di.singleton

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import team.vk.sharing.impl.data.api.WebLinkApi
import team.vk.sharing.impl.dependencies.SharingDependencies

@Module
internal class NetworkModule {

    @Singleton
    @Provides
    fun provideWebLinkApi(dependencies: SharingDependencies): WebLinkApi =
        dependencies.retrofit().create(WebLinkApi::class.java)
}
