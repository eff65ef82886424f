package vk.team.cloud.download.repository.queue.db.table.state.transition

/**
 * The delete side of the state tables as the database hands it out.
 */
interface QueueFileStateTransitionDao : QueueFileDeleteDao
