package com.vk.maps.location

/**
 * What the current-location button shows: the plain location, the compass heading, or the map
 * following the user.
 */
enum class LocationMode {
    Default,
    Compass,
    Follow
}
