package process

/** Marks a process mask as active from [begin] until the matching [end]. */
interface ProcessTracker {
    fun begin(mask: ProcessMask)

    fun end(mask: ProcessMask)
}
