package longtask

/**
 * Сериализатор данных задачи.
 */
interface TaskSerializer {
    /**
     * The result has the same type as TaskPayload.data.
     */
    fun serialize(): List<String>
}
