/*
 * Implements StoryBridge without adding any members, so it relies wholly on what StoryBridge
 * defines.
 */
package com.vk.superapp.bridges

internal class DefaultSuperappEmptyBridge : StoryBridge
