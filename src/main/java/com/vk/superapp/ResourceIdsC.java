/*
 * Exposes a single fixed integer resource identifier, and the class cannot be instantiated.
 */
package com.vk.superapp;

public final class ResourceIdsC {

    public static final int resourceId = 2132088190;

    private ResourceIdsC() {}
}
