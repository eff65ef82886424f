/*
 * Marks a type as a one-off event emitted by a store.
 */
package com.vk.mvi

interface MviEvent
