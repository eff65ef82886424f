package team.vk.cloud.valletix.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import team.vk.cloud.valletix.impl.data.repository.FoldersRepositoryImpl
import team.vk.cloud.valletix.impl.data.repository.MediaRepositoryImpl
import team.vk.cloud.valletix.impl.data.repository.SelectFileRepositoryImpl
import team.vk.cloud.valletix.impl.domain.FoldersRepository
import team.vk.cloud.valletix.impl.domain.MediaRepository
import team.vk.cloud.valletix.impl.domain.SelectFileRepository

/** The picker's repositories, kept for one picker screen. */
@Module
@InstallIn(ActivityRetainedComponent::class)
internal interface ValleTixDataModule {

    /** One selection per picker: the folder and media screens and the selection bar share it. */
    @Binds
    @ActivityRetainedScoped
    fun bindSelectFileRepository(impl: SelectFileRepositoryImpl): SelectFileRepository

    /** One instance, so the folders the load use case fetches are the ones the observe use case emits. */
    @Binds
    @ActivityRetainedScoped
    fun bindFoldersRepository(impl: FoldersRepositoryImpl): FoldersRepository

    @Binds
    fun bindMediaRepository(impl: MediaRepositoryImpl): MediaRepository
}
