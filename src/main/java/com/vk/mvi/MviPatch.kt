/*
 * Marks a type as a patch in the MVI pipeline.
 */
package com.vk.mvi

interface MviPatch
