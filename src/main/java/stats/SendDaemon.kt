/*
 * Runs send tasks on a background poster thread that start creates. Once created, start schedules
 * every task passed to the constructor.
 */
package stats

class SendDaemon(private val tasks: ArrayList<SendTask>) : Daemon {

    private var executor: BackgroundPoster? = null

    /**
     * Before start the poster is null, so the task is neither scheduled nor kept.
     */
    override fun enqueue(task: SendTask) {
        task.setPoster(executor)
        task.schedule()
    }

    override fun isStarted(): Boolean = executor != null

    override fun start() {
        // A second start throws rather than creating another thread.
        if (executor != null) {
            throw IllegalStateException("SendDaemon is already started")
        }
        executor = BackgroundPoster("VKStatsSendThread", 5)
        tasks.forEach { enqueue(it) }
    }

}
