/*
 * Declares a singleton object with no members or state.
 */
package com.vk.core.util

object EmptyHolder
