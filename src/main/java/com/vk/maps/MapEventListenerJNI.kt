package com.vk.maps

/**
 * Base interface for map event listeners.
 */
internal interface MapEventListenerJNI
