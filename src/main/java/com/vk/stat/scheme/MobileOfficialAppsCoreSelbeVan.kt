package com.vk.stat.scheme

/** The core product-event scheme: the screens product events are sent from. */
class MobileOfficialAppsCoreSelbeVan {

    enum class EventScreen {
        GAME,
        MINI_APP
    }
}
