package ru.pelraro.cloud.albums.di

import ru.pelraro.cloud.albums.domain.CreateFamilyAlbumUseCaseImpl
import ru.pelraro.cloud.albums.domain.GetFamilyAlbumsUseCaseImpl

import team.vk.cloud.albums.api.domain.UserAlbumsRepository

/**
 * Фабрика для создания UseCase'ов семейных альбомов.
 */
internal interface FamilyAlbumsUseCasesModule {
    
    /**
     * Each call returns a new use case bound to the given repository; nothing is kept or shared
     * between calls.
     */
    companion object {
        
        /**
         * Создаёт CreateFamilyAlbumUseCase.
         */
        fun createFamilyAlbumUseCase(repository: UserAlbumsRepository): CreateFamilyAlbumUseCaseImpl {
            return CreateFamilyAlbumUseCaseImpl(repository)
        }
        
        /**
         * Создаёт GetFamilyAlbumsUseCase.
         */
        fun createGetFamilyAlbumsUseCase(repository: UserAlbumsRepository): GetFamilyAlbumsUseCaseImpl {
            return GetFamilyAlbumsUseCaseImpl(repository)
        }
    }
}
