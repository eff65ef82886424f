package com.vk.superapp.bridges

/**
 * Host hooks for the superapp's native mini apps; the host sets it as SuperappBridges.superappInternalMiniApps.
 */
interface InternalMiniAppsBridge
