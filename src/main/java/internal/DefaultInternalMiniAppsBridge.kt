package internal

import com.vk.superapp.bridges.InternalMiniAppsBridge

/** The mini-apps bridge SuperappKit uses when the app hands it none (the interface has no members). */
class DefaultInternalMiniAppsBridge : InternalMiniAppsBridge
