/*
 * Holds one integer resource identifier constant, and the class cannot be instantiated.
 */
package com.vk.superapp;

public final class ResourceIdsA {

    public static final int resourceId = 2131428976;

    private ResourceIdsA() {}
}
