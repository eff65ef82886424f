/*
 * Plain string checks that classify a story link by host or scheme.
 */
package ru.pelraro.cloud.stories.utils

import stories.StoriesFeature

internal fun String.containsRemoteHost(): Boolean {
    // Matches apiUrl anywhere in the string, not only as a prefix.
    return contains(StoriesFeature.dependencies.apiUrl)
}

internal fun String.startsWithIntentScheme(): Boolean {
    return startsWith("intent://")
}
