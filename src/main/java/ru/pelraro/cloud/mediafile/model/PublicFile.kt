/*
 * Key for public file entries, carrying an epoch-second timestamp.
 */
package ru.pelraro.cloud.mediafile.model

interface PublicFile {
    interface Key : Grid.Key, EpochSecondsSource
}
