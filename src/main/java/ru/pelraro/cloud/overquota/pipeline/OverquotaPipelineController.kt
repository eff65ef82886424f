/*
 * Works out the current overquota pipeline state and its dates from remote config, and decides
 * whether the splash or the info block should be shown. When the pipeline remote flag is on,
 * construction widens the allowed state lists from further flags and computes the data once. It
 * then recomputes the data each time remote config reports a changed key equal to the current
 * account value, and emits the result on a shared flow. The show checks combine the allowed
 * states, a date match on the state and, optionally, the helper's local overquota status. With the
 * flag off the data stays null and both show checks return false.
 */
package ru.pelraro.cloud.overquota.pipeline

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.pelraro.cloud.library.extensions.findEnumByName
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class OverquotaPipelineController(
    remoteParamsProvider: Provider<RemoteParams>,
    remoteConfig: RemoteConfig,
    preferencesProvider: Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Volatile so that data replaced inside the change callback is visible to readers on other
     * threads.
     */
    @Volatile
    private var pipelineData: OverquotaPipelineData? = null
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatcher)
    /**
     * Has no replay, so a collector that subscribes after an emission does not receive it, and
     * emissions made with no collectors are dropped.
     */
    private val dataFlow = MutableSharedFlow<OverquotaPipelineData?>()
    /**
     * Mutable because init may add AFTER_CLEAR when the after-clear flag is on.
     */
    private val splashStates = mutableListOf(
        OverquotaPipelineState.STARTED,
        OverquotaPipelineState.BLOCKED,
        OverquotaPipelineState.FULL_BLOCKED,
        OverquotaPipelineState.UNBLOCKED,
        OverquotaPipelineState.CLEARED
    )
    /**
     * Init may add RESTORE_REQUESTED and FULL_BLOCKED here, depending on remote flags.
     */
    private val infoBlockStates = mutableListOf(
        OverquotaPipelineState.STARTED,
        OverquotaPipelineState.UNBLOCKED
    )
    /**
     * States for which the remote local-delta setting applies; CLEARED and any state added in init
     * are excluded.
     */
    private val considerLocalDeltaStates = listOf(
        OverquotaPipelineState.STARTED,
        OverquotaPipelineState.BLOCKED,
        OverquotaPipelineState.FULL_BLOCKED,
        OverquotaPipelineState.UNBLOCKED
    )

    val overquotaPipelineData: OverquotaPipelineData?
        get() = pipelineData

    init {
        remoteParamsProvider.get().apply {
            if (isOverquotaPipelineOn()) {
                if (isOverquotaAfterClearOn()) {
                    splashStates.add(OverquotaPipelineState.AFTER_CLEAR)
                    infoBlockStates.add(OverquotaPipelineState.RESTORE_REQUESTED)
                }
                if (isOverquotaFullBlockedInfoOn()) {
                    // FULL_BLOCKED в блоке инфо показываем только при включённом флаге
                    infoBlockStates.add(OverquotaPipelineState.FULL_BLOCKED)
                }

                updatePipelineData(remoteConfig, this)

                // Read once, so every later change key is compared with the account that was
                // current at construction.
                val preferenceValue = preferencesProvider.get().getCurrentAccount()

                remoteConfig.observeChanges()
                    .subscribe(
                        { key ->
                            if (preferenceValue == key) {
                                updatePipelineData(remoteConfig, this)
                                // Emits inside the scope so the subscription callback never
                                // suspends; the emitted value may be null.
                                scope.launch {
                                    dataFlow.emit(pipelineData)
                                }
                            }
                        },
                        { e ->
                            CloudLogger.cLogE(e) { TAG }
                        }
                    )
            }
        }

    }

    private fun updatePipelineData(remoteConfig: RemoteConfig, remoteParams: RemoteParams) {
        val overquotaPipelineRawState = remoteConfig.getOverquotaPipelineState("")
        val overquotaPipelineBlockDateInSeconds = remoteConfig.getOverquotaPipelineBlockTime(0)
        val overquotaPipelineUnblockDateInSeconds = remoteConfig.getOverquotaPipelineClearTime(0)
        val overquotaStartPipelineDateInSeconds = remoteConfig.getOverquotaStartPipelineTime(0)

        // Any state name that matches no entry, or any state outside both lists, leaves the data
        // null. For example, RESTORE_REQUESTED gives null when the after-clear flag is off.
        this.pipelineData = try {
            val overquotaPipelineState =
                OverquotaPipelineState.entries.toTypedArray()
                    .findEnumByName(overquotaPipelineRawState)
            if (overquotaPipelineState != null && (splashStates.contains(overquotaPipelineState) || infoBlockStates.contains(
                    overquotaPipelineState
                ))
            ) {
                OverquotaPipelineData(
                    overquotaPipelineState,
                    TimeUnit.SECONDS.toMillis(overquotaStartPipelineDateInSeconds),
                    TimeUnit.SECONDS.toMillis(overquotaPipelineBlockDateInSeconds),
                    TimeUnit.SECONDS.toMillis(overquotaPipelineUnblockDateInSeconds),
                    requireLocalOverquotaDeltaCheck = remoteParams.considerLocalOverquotaDeltaToShowOverquotaCommunication && considerLocalDeltaStates.contains(
                        overquotaPipelineState
                    )
                )
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun isSupportedState(
        state: OverquotaPipelineState?,
        supportedStates: List<OverquotaPipelineState>
    ): Boolean {
        var result = supportedStates.contains(state)

        // The helper is queried before the null check below, so it runs even when the method then
        // returns false.
        val isCurrentStateOverquota = this.overquotaHelper.isOverquota()

        val pipelineData = this.pipelineData ?: return false

        // A date mismatch reports a packet and returns false whatever the list says.
        if (state != null && !state.matches(pipelineData)) {
            reportPacket(
                namedWithParams(
                    "pipeline_controller_overquota_wrong_dates",
                    mapOf("state" to state.value)
                )
            )
            return false
        }

        // For example, STARTED with the check required and the helper reporting no overquota
        // yields false.
        if (pipelineData.requireLocalOverquotaDeltaCheck) {
            result = result && isCurrentStateOverquota
        }
        return result
    }

    fun isCurrentStateBlocking(isNeedToCheckOverquotaStatus: Boolean): Boolean {
        // Without the status check the answer is always true; with it, a null state gives false.
        return if (isNeedToCheckOverquotaStatus) {
            val state = pipelineData?.state
            if (state != null) {
                OverquotaPipelineState.BLOCKING_STATES.contains(state)
            } else {
                false
            }
        } else {
            true
        }
    }

    fun isNeedToShowOverquotaPipelineInfoBlock(): Boolean {
        return isSupportedState(pipelineData?.state, infoBlockStates)
    }

    fun isNeedToShowOverquotaPipelineSplash(): Boolean {
        return isSupportedState(pipelineData?.state, splashStates)
    }

    fun blockDateMillis(): Long {
        // Returns 0 when there is no pipeline data.
        return pipelineData?.blockDate ?: 0
    }

    fun startPipelineDateMillis(): Long {
        return pipelineData?.startPipelineDate ?: 0
    }

    fun observePipelineData(): Flow<OverquotaPipelineData?> {
        // Drops consecutive emissions that are equal, so repeated identical config changes notify
        // collectors only once.
        return dataFlow.distinctUntilChanged()
    }

    companion object {
        private const val TAG = "OverquotaPipelineController"
    }
}
