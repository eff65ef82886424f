/*
 * Key type for divider grid entries, carrying an epoch-second timestamp.
 */
package ru.pelraro.cloud.mediafile.model

interface Divider {
    interface Key: Grid.Key, EpochSecondsSource
}
