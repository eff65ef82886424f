package com.vk.superapp.js.bridge

/**
 * Shared bridge payload objects. The platform markers are read from the events' "platforms_*"
 * keys; no caller reads fields from them, so they carry none.
 */
class Objects {
    class PlatformsAll

    class PlatformsMobileAndroidOnly
}
