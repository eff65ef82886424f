/*
 * Binds the family album use case interfaces to their implementations, while the companion builds
 * those implementations from the UserAlbumsRepository that AlbumsRepositoryModule supplies.
 */
package ru.pelraro.cloud.albums.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.domain.CreateFamilyAlbumUseCaseImpl
import team.vk.cloud.albums.api.domain.CreateFamilyAlbumUseCase
import ru.pelraro.cloud.albums.domain.GetFamilyAlbumsUseCaseImpl

import team.vk.cloud.albums.api.domain.GetFamilyAlbumsUseCase
import team.vk.cloud.albums.api.domain.UserAlbumsRepository

/**
 * Фабрика для создания UseCase'ов семейных альбомов.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface FamilyAlbumsUseCasesModule {

    /**
     * The impl argument comes from createGetFamilyAlbumsUseCase in the companion below.
     */
    @Binds
    fun bindGetFamilyAlbumsUseCase(impl: GetFamilyAlbumsUseCaseImpl): GetFamilyAlbumsUseCase

    @Binds
    fun bindCreateFamilyAlbumUseCase(impl: CreateFamilyAlbumUseCaseImpl): CreateFamilyAlbumUseCase
    
    @Module
    companion object {
        
        /**
         * Создаёт CreateFamilyAlbumUseCase.
         */
        @Provides
        fun createFamilyAlbumUseCase(repository: UserAlbumsRepository): CreateFamilyAlbumUseCaseImpl {
            // Unscoped, so each injection builds a new use case around the injected repository.
            return CreateFamilyAlbumUseCaseImpl(repository)
        }
        
        /**
         * Создаёт GetFamilyAlbumsUseCase.
         */
        @Provides
        fun createGetFamilyAlbumsUseCase(repository: UserAlbumsRepository): GetFamilyAlbumsUseCaseImpl {
            // Like createFamilyAlbumUseCase, this is unscoped and builds a new instance on each
            // request.
            return GetFamilyAlbumsUseCaseImpl(repository)
        }
    }
}
