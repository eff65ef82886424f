/*
 * Marks an action type as a task action, a subtype of MviAction.
 */
package com.vk.mvi

interface MviTaskAction : MviAction
