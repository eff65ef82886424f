/*
 * Lets a task stop early by throwing CancelException when the given task reports that it is
 * cancelled, and otherwise returns with no effect.
 */
package app.stats.tasks;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.network.tasks.CancellableTask;

public class TaskCancelUtils {

    public static void throwIfCancelled(CancellableTask task) throws Exception {
        if (task.isCancelled()) {
            throw new CancelException();
        }
    }
}
