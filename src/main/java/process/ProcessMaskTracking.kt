package process

/**
 * Отмечает маску в трекере на время выполнения блока и снимает её по завершении
 */
inline fun <T> ProcessTracker.track(mask: ProcessMask, block: () -> T): T {
    // end always runs, even if the block throws, so begin and end stay paired.
    begin(mask)
    return try {
        block()
    } finally {
        end(mask)
    }
}
