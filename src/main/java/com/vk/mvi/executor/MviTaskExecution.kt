package com.vk.mvi.executor

/** A running task as the execution strategies see it. */
typealias MviTaskExecution = TaskExecution
