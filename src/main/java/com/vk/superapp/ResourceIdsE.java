/*
 * Provides a single integer resource identifier constant, and no instance can be created.
 */
package com.vk.superapp;

public final class ResourceIdsE {

    public static final int resourceId = 2132344853;

    private ResourceIdsE() {}
}
