/*
 * Turns timer broadcasts into worker scheduling; each known action hands its delay to the matching
 * WorkerUtils method.
 */
package ru.pelraro.cloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;

public class TimerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A broadcast without the delay extra schedules with a delay of 0, and actions other than
		// the two checked below are ignored.
		int duration = intent.getIntExtra("EXT_DELAY_DURATION", 0);
		new StringBuilder().append("onReceive ").append(action).append(" ").append(duration);
		if ("ACTION_PENDING_UPLOADING".equals(action)) {
			WorkerUtils.schedulePendingUploading(duration);
		} else if ("ACTION_PENDING_CAMERA_UPLOADING".equals(action)) {
			WorkerUtils.schedulePendingCameraUploading(duration);
		}
	}
}
