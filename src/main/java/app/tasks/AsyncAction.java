/*
 * An action that starts asynchronous work and returns a Task completing with Unit.
 */
package app.tasks;

import kotlin.Unit;

import ru.rustore.sdk.core.tasks.Task;

public interface AsyncAction {

    /**
     * 执行Task
     */
    Task<Unit> runTask();

}
