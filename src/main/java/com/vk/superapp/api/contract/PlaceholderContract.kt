/*
 * Declares an internal class with no members or behavior of its own.
 */
package com.vk.superapp.api.contract

internal class PlaceholderContract
