package requests

/**
 * Executes requests whose payload is a [T].
 */
interface RequestExecutor<T>
