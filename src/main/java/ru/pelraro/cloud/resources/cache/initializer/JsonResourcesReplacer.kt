package ru.pelraro.cloud.resources.cache.initializer

/**
 * Replaces the string (and plural) resources with those of the given json.
 */
fun JsonResourcesParser.replaceStrings(json: String) {
    parseResources(json)
}

/**
 * Replaces the drawables with those of the given json.
 */
fun JsonResourcesParser.replaceDrawables(json: String) {
    parseReplacements(json)
}
