package vk.search.torlevan.cloud.data.model

/**
 * Enumeration of different search types in the cloud search module.
 *
 * This enum represents the various types of search blocks that can be found in the search results.
 */
internal enum class CloudSearchType {
    /**
     * Search for people in photos.
     */
    FACES,

    /**
     * Search for places in photos.
     */
    PLACES,

    /**
     * Search for objects in photos.
     */
    OBJECTS,

    /**
     * Search for attractions in photos.
     */
    ATTRACTIONS
}
