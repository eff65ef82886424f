package app.logging8

/**
 * Простой интерфейс логгера.
 */
interface Logger2 {
    /**
     * Возвращает [Logger2] с указанным [tag].
     */
    fun createLogger(tag: String): Logger2

    /**
     * Логгирует [msg] с уровнем WARN.
     */
    fun w(msg: String)

    /**
     * Логгирует [msg] с уровнем ERROR.
     */
    fun e(msg: String)

    /**
     * Логгирует [msg] с уровнем ERROR и прикладывает [error].
     */
    fun e(msg: String, error: Throwable)

    /**
     * Логгирует [msg] с уровнем INFO.
     */
    fun i(msg: String)

    /**
     * Логгирует [msg] с уровнем DEBUG.
     */
    fun d(msg: String)
}
