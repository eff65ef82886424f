/*
 * Exposes a read-only item count; its meaning is left to implementers.
 */
package com.vk.lists

interface ItemCountProvider {
    val itemCount: Int
}
