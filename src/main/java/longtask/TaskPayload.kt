package longtask

/**
 * Задача и ее данные.
 */
class TaskPayload(private val taskId: String, val data: List<String>)
