/*
 * Sealed marker interface for map feature ids; it declares no members.
 */
package com.vk.maps.data

public sealed interface MapFeatureId
