/*
 * Turns a bare subscribe function into a Collectable, stored as collect.
 */
package com.vk.mvi.subscriber

import com.vk.mvi.Clearable

internal class CollectableWrapper<Item>(
    override val collect: ((Item) -> Unit) -> Clearable
) : Collectable<Item>
