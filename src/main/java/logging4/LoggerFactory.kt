package logging4

/**
 * Each logger is created for one tag, passed to create.
 */
interface LoggerFactory {
    fun create(tag: String): ErrorLogger
}
