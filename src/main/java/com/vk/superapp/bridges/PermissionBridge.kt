/*
 * Declares an empty interface with no members.
 */
package com.vk.superapp.bridges

public interface PermissionBridge
