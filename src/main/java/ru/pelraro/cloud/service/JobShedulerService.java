/*
 * Handles job scheduler callbacks; only job id 3 does anything on start, and that is posting a
 * StartJobEvent to the event bus.
 */
package ru.pelraro.cloud.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.android.gms.common.annotation.KeepName;

import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.StartJobEvent;

public class JobShedulerService extends JobService {
	@Override
	@KeepName
	public boolean onStartJob(JobParameters params) {
		new StringBuilder().append("JobShedulerService onStartJob Job id: ").append(params.getJobId());
		if (params.getJobId() != 3) {
			return false;
		}
		EventBus.post(new StartJobEvent());
		// Returning false tells the scheduler that no work continues after this method returns.
		return false;
	}

	@Override
	@KeepName
	public boolean onStopJob(JobParameters params) {
		new StringBuilder().append("JobShedulerService onStopJob Job id: ").append(params.getJobId());
		// Returns true only for job id 1, which asks the scheduler to reschedule that job after it
		// is stopped.
		boolean needReschedule = params.getJobId() == 1;
		return needReschedule;
	}
}
