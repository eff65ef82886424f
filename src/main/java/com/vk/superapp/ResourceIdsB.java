/*
 * Holds one integer resource identifier constant, and no instances can be made.
 */
package com.vk.superapp;

public final class ResourceIdsB {

    public static final int resourceId = 2131624984;

    private ResourceIdsB() {}
}
