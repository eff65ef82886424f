package ru.pelraro.cloud.feature.stories.push

import app.hilt.entry.a_2

@a_2
interface StoriesHeadsUpNotificationsEntryPoint {
    /**
     * Exposes the manager to code that cannot take constructor injection; the annotation's meaning
     * is not shown here.
     */
    fun storiesNotificationImportanceManager(): StoriesNotificationImportanceManager
}
