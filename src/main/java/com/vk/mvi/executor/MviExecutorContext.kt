package com.vk.mvi.executor

import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

/**
 * Контекст исполнения задач.
 *
 * @param Task - тип задач для дальнейшего исполнения.
 */
public interface MviExecutorContext<
    State : MviState,
    TaskId : MviTaskId,
    Task : MviTask<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
    > {

    /**
     * Получение текущего стейта.
     */
    public val state: State

    /**
     * Обработка новых задач.
     */
    public fun handleTask(task: Task)

    /**
     * Применение патчей к стейту. Возвращается новый стейт.
     */
    public fun applyPatch(patch: Patch): State

    /**
     * Обработка унифицированных событий.
     */
    public fun handleEvent(event: Event)
}
