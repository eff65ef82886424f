/*
 * Sealed base for component keys, here made by name or class.
 */
package com.vk.di.internal.component.factory

sealed class ComponentKey {
}
