package bootstrapper

/**
 * Supplies what an MVI store starts from: its initial state, an optional first patch and the tasks
 * to run once the store is set up.
 */
interface Bootstrapper<State, TaskId, Task, Patch> {

    fun initialState(): State

    /** Applied before the initial tasks; null when the initial state needs no patch. */
    fun initialPatch(): Patch? = null

    /** Read after the initial patch; null entries are skipped by the store. */
    fun initialTasks(initialState: State): List<Task?>?
}
