/*
 * Holds one integer resource identifier, and the private constructor prevents instances.
 */
package com.vk.superapp;

public final class ResourceIdsD {

    public static final int resourceId = 2132149964;

    private ResourceIdsD() {}
}
