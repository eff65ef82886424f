package com.vk.mvi.executor

import com.vk.mvi.Cancellable
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

/**
 * Интерфейс выполнения задач. Каждая задача может породить [MviPatch] или [MviEvent].
 *
 * @param State - состояние, которое обрабатывает экзекьютор
 * @param InTask - тип задач, которые может исполнять экзекьютор
 * @param OutTask - тип задач, которые создаются или переиспользуются для дальнейшего исполнения
 * @param Patch - тип поддерживаемых патчей состояния
 * @param Event - тип поддерживаемых эвентов
 */
public interface MviTaskExecutor<
    State : MviState,
    TaskId : MviTaskId,
    InTask : MviTask<TaskId>,
    OutTask : MviTask<TaskId>,
    TaskExecution : MviTaskExecution,
    Patch : MviPatch,
    Event : MviEvent,
    > : Cancellable {

    /**
     * Контекст выполнения задач экзекьютора.
     */
    public val context: TaskExecutionContext<TaskId, InTask, TaskExecution>

    /**
     * Получение стратегии выполнения для задачи. По умолчанию используется стратегия самой задачи.
     */
    public fun getStrategy(
        task: InTask,
    ): MviTaskExecutionStrategy<TaskId> = task.getStrategy()

    /**
     * Инициализация экзекьютора.
     */
    public fun init() {
    }

    /**
     * Проверка возможности выполнения задачи на экзекьюторе.
     *
     * @return - true если текущий экзекьютор может обработать задачу, и false иначе
     */
    public fun canExecute(task: InTask): Boolean = true

    /**
     * Старт выполнения задачи.
     *
     * @return - созданная обёртка для выполнения задачи.
     */
    public fun startTask(task: InTask): TaskExecution

}
