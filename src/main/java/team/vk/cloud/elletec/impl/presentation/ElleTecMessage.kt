package team.vk.cloud.elletec.impl.presentation

/**
 * What the screen shows between card batches: nothing, or the reward for [count] viewed photos.
 */
sealed interface ElleTecMessage {
    data object NoContent : ElleTecMessage

    data class Reward(val count: Int) : ElleTecMessage
}
