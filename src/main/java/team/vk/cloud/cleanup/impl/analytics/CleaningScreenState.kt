/*
 * Four screen states, each tied to a lowercase string in paramValue.
 */
package team.vk.cloud.cleanup.impl.analytics

enum class CleaningScreenState(val paramValue: String) {
    CONTENT("content"),
    NO_ACCESS("no_access"),
    NO_FILES("no_files"),
    NOTHING_TO_CLEAN("nothing_to_clean")
}
