/*
 * Carries two integers, a key storage id and a current position.
 */
package ru.pelraro.cloud.repositories.albums

class AlbumInfoSaveResult(
    val keyStorageId: Int,
    val currentPosition: Int
)
