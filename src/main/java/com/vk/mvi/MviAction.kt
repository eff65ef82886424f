/*
 * Marks a type as an action that a store can dispatch.
 */
package com.vk.mvi

interface MviAction
