/*
 * Hilt entry point that lets code without injection obtain StoriesNotificationImportanceManager
 * from the singleton component.
 */
package ru.pelraro.cloud.feature.stories.push

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface StoriesHeadsUpNotificationsEntryPoint {
    fun storiesNotificationImportanceManager(): StoriesNotificationImportanceManager
}
