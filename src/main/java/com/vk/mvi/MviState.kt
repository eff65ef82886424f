/*
 * Marks a type as store state for the MVI types.
 */
package com.vk.mvi

interface MviState
