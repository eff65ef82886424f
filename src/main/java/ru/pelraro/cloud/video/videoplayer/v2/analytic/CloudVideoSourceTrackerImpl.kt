/*
 * Measures how long loading data for cloud video playback takes and reports it as one analytics
 * event. Each mark method replaces the immutable TrackerState with a copy holding a new
 * SystemClock.uptimeMillis() timestamp. finish turns that state into EventData and passes it to
 * sendEvent, which by default builds a parameter map and reports it. finish does not reset state,
 * so a second call sends another event with the same marks.
 */
package ru.pelraro.cloud.video.videoplayer.v2.analytic

import android.os.SystemClock

import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceTracker
import ru.pelraro.cloud.cloudvideosource.CloudVideoSourceTrackerFactory
import ru.pelraro.cloud.reporting.packets.EventPacketFactory

internal class CloudVideoSourceTrackerImpl(
	place: String,
	linkType: CloudVideoSourceTrackerFactory.LinkType,
	private val sendEvent: (data: EventData) -> Unit
) : CloudVideoSourceTracker {

	/**
	 * Timestamps stay null until their mark is called; a derived duration is null when a timestamp
	 * it needs is missing, and the matching event parameter is then omitted.
	 */
	private data class TrackerState(
		val place: String,
		val linkType: CloudVideoSourceTrackerFactory.LinkType,
		val startLoadingTime: Long? = null,
		val finishLoadingBaseUrlTime: Long? = null,
		val finishLoadingVideoInfoTime: Long? = null,
		val errorReason: String? = null,
	) {
		private fun baseUrlLoadingDuration(): Long? {
			return if (startLoadingTime == null || finishLoadingBaseUrlTime == null) null
			else finishLoadingBaseUrlTime - startLoadingTime
		}

		private fun videoInfoLoadingDuration(finishLoadingTime: Long): Long? {
			// Measured from start to the moment finish is called, e.g. start 1000 and finish at
			// 2000 give 1000 ms.
			return startLoadingTime?.let { finishLoadingTime - it }
		}

		/**
		 * Gap between the two finish marks, e.g. finishLoadingBaseUrlTime 1200 and
		 * finishLoadingVideoInfoTime 1500 give 300 ms.
		 */
		private fun loadingDuration(): Long? {
			return if (finishLoadingBaseUrlTime == null || finishLoadingVideoInfoTime == null) null
			else finishLoadingVideoInfoTime - finishLoadingBaseUrlTime
		}

		fun toEventData(currentUpTime: Long, isError: Boolean): EventData {
			return EventData(
				place = place,
				linkType = linkType.analyticName,
				isError = isError,
				// эти параметры могут быть пустыми, если не произошел вызов в @see:[CloudVideoSourceTracker]
				loadingTime = videoInfoLoadingDuration(currentUpTime),
				baseVideoUrlLoadingTime = baseUrlLoadingDuration(),
				videoInfoLoadingTime = loadingDuration(),
				errorReason = errorReason
			)
		}
	}

	data class EventData(
		val place: String,
		val linkType: String,
		val isError: Boolean,
		val loadingTime: Long? = null,
		val baseVideoUrlLoadingTime: Long? = null,
		val videoInfoLoadingTime: Long? = null,
		val errorReason: String? = null,
	)

	private var state = TrackerState(place, linkType)

	override fun markLoadingStarted() {
		state = state.copy(startLoadingTime = SystemClock.uptimeMillis())
	}

	override fun markError(reason: String) {
		state = state.copy(errorReason = reason)
	}

	override fun finish(isError: Boolean) {
		sendEvent(state.toEventData(SystemClock.uptimeMillis(), isError))
	}

	override fun markBaseUrlLoaded() {
		// Stores its time in finishLoadingVideoInfoTime, the value loadingDuration subtracts from;
		// markVideoInfoLoaded below fills finishLoadingBaseUrlTime.
		state = state.copy(finishLoadingVideoInfoTime = SystemClock.uptimeMillis())
	}

	override fun markVideoInfoLoaded() {
		state = state.copy(finishLoadingBaseUrlTime = SystemClock.uptimeMillis())
	}

	/**
	 * This constructor is the one Factory uses; it sends events through sendFinishEvent, while the
	 * primary constructor lets another sink be passed in.
	 */
	constructor(
		place: String,
		linkType: CloudVideoSourceTrackerFactory.LinkType
	) : this(place, linkType, ::sendFinishEvent)

	class Factory : CloudVideoSourceTrackerFactory {
		override fun createTracker(
			place: String,
			linkType: CloudVideoSourceTrackerFactory.LinkType
		): CloudVideoSourceTrackerImpl = CloudVideoSourceTrackerImpl(place, linkType)
	}

	companion object {
		private fun sendFinishEvent(data: EventData) {
			val map = mutableMapOf<String, String>(
				"place" to data.place,
				"link_type" to data.linkType,
				"is_error" to data.isError.toString(),
			)

			// Only non-null values are added, so the event carries just the three fixed keys when
			// nothing was marked.
			data.loadingTime?.let { map["loading_time"] = it.toString() }
			data.baseVideoUrlLoadingTime?.let { map["base_video_url_loading_time"] = it.toString() }
			data.videoInfoLoadingTime?.let { map["video_info_loading_time"] = it.toString() }
			data.errorReason?.let { map["error_reason"] = it }

			reportPacket(
				EventPacketFactory.create(
					eventName = "finish_loading_data_for_playing_cloud_video",
					parameters = map,
				)
			)
		}
	}
}
