package team.vk.cloud.mainscreen.communication.api

/**
 * Проверяет, включена ли коммуникация на главном экране: конфиг доступен и в нём включён флаг.
 */
class MainScreenCommunicationStateUseCase(
    private val configRepository: MainScreenConfigRepository,
) {

    /**
     * && short-circuits, so the config is parsed only when the mount point is available.
     */
    fun isCommunicationEnabled(): Boolean =
        configRepository.isConfigAvailable && configRepository.getConfig().enabled
}
