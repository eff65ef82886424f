/*
 * Sends analytics events through reportPacket, each aimed at RadarVisitor with type "tinder" and
 * an id that names the event. Events that carry data build a string map and freeze it with toMap.
 * They pass that same map into the packet name and to setParams. trackOpen reports only while a
 * volatile flag is still set, and its first call clears the flag. The other events are reported on
 * every call.
 */
package team.vk.cloud.elletec.impl.presentation

import domain.model.PhotoGroupInfo
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class ElleTecAnalytics {
  /**
   * Starts true, and trackOpen clears it after its first call, so later open calls send nothing.
   */
  @Volatile
  private var openEventPending: Boolean = true

  fun trackButtonClick(
    buttonType: ButtonType,
    screenType: ScreenType,
  ) {
    val params = mutableMapOf<String, String>()
    // Enum names are lowercased. For example, CONTINUE on MAIN gives type_button=continue and
    // screen=main under the name event_tinder_screenbuttons.
    params["type_button"] = buttonType.toString().lowercase()
    params["screen"] = screenType.toString().lowercase()
    val newParams = params.toMap()

    reportPacket(ReportDsl.specify(ReportDsl.namedWithParams("event_${EVENT_TYPE}_$EVENT_SCREEN_BUTTONS", newParams), RadarVisitor::class) {
      setType(EVENT_TYPE)
      setIds(EVENT_SCREEN_BUTTONS)
      setParams(newParams)
    })
  }

  fun trackRewardScreen(photoGroupInfo: PhotoGroupInfo) {
    val params = mutableMapOf<String, String>()
    params[PARAM_GROUPS_COUNT] = photoGroupInfo.number.toString()
    params[PARAM_DELETED_COUNT] = photoGroupInfo.deletedFilesCount.toString()
    params[PARAM_COUNT] = photoGroupInfo.deletedFilesCount.toString()
    val newParams = params.toMap()

    reportPacket(ReportDsl.specify(ReportDsl.namedWithParams("event_${EVENT_TYPE}_$EVENT_REWARD_SCREEN", newParams), RadarVisitor::class) {
      setType(EVENT_TYPE)
      setIds(EVENT_REWARD_SCREEN)
      setParams(newParams)
    })
  }

  fun trackOpen() {
    if (openEventPending) {
      reportPacket(ReportDsl.specify(ReportDsl.namedWithDefaults("event_${EVENT_TYPE}_$EVENT_OPEN"), RadarVisitor::class) {
        setType(EVENT_TYPE)
        setIds(EVENT_OPEN)
      })
    }
    // Cleared after the report, and whether or not one was sent, so the open event is never
    // resent.
    openEventPending = false
  }

  fun trackOnboarding() {
    reportPacket(ReportDsl.specify(ReportDsl.namedWithDefaults("event_${EVENT_TYPE}_$EVENT_ONBOARDING"), RadarVisitor::class) {
      setType(EVENT_TYPE)
      setIds(EVENT_ONBOARDING)
    })
  }

  fun trackFinalScreen(photoGroupInfo: PhotoGroupInfo) {
    val params = mutableMapOf<String, String>()
    params[PARAM_GROUPS_COUNT] = photoGroupInfo.number.toString()
    params[PARAM_DELETED_COUNT] = photoGroupInfo.deletedFilesCount.toString()
    // Here count is the group's filesCount, while count_files_deleted holds deletedFilesCount.
    params[PARAM_COUNT] = photoGroupInfo.filesCount.toString()
    val newParams = params.toMap()

    reportPacket(ReportDsl.specify(ReportDsl.namedWithParams("event_${EVENT_TYPE}_$EVENT_FINAL_SCREEN", newParams), RadarVisitor::class) {
      setType(EVENT_TYPE)
      setIds(EVENT_FINAL_SCREEN)
      setParams(newParams)
    })
  }

  /**
   * Lowercased into the type_button parameter.
   */
  enum class ButtonType {
    BACK,
    CONTINUE,
    TRASH,
  }

  /**
   * Lowercased into the screen parameter.
   */
  enum class ScreenType {
    REWARD,
    FINAL,
    MAIN,
  }

  /**
   * Event names are built as event_<EVENT_TYPE>_<event id>, so the final screen reports as
   * event_tinder_final-screen.
   */
  companion object {
    private const val EVENT_TYPE = "tinder"

    private const val EVENT_OPEN = "open"
    private const val EVENT_ONBOARDING = "onboarding"
    private const val EVENT_REWARD_SCREEN = "reward-screen"
    private const val EVENT_FINAL_SCREEN = "final-screen"
    private const val EVENT_SCREEN_BUTTONS = "screenbuttons"

    private const val PARAM_GROUPS_COUNT = "groups_count"
    private const val PARAM_DELETED_COUNT = "count_files_deleted"
    private const val PARAM_COUNT = "count"
  }
}
