/*
 * Implements LocationBridge without adding any members, so it relies wholly on what LocationBridge
 * defines.
 */
package com.vk.superapp.bridges

internal open class DefaultSuperappNoOpBridge : LocationBridge
