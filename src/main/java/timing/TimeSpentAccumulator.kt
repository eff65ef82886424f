package timing

import app.timespent.TimeSpentTracker

/**
 * Adds the time passed since the last resume to the scope's logical session duration
 * and stores [currentTime] as the scope's end session time.
 */
class TimeSpentAccumulator(private val storage: TimeSpentTracker) {

	/**
	 * Example: duration 5000, resume 1000 and currentTime 3000 give a duration of 7000. The resume
	 * time is left unchanged.
	 */
	fun addElapsedTime(storageScopeName: String, currentTime: Long) {
		storage.setLogicalSessionDuration(
			storageScopeName,
			storage.getLogicalSessionDuration(storageScopeName) +
				(currentTime - storage.getResumeTime(storageScopeName))
		)
		storage.setEndSessionTime(storageScopeName, currentTime)
	}
}
