/*
 * Reloads the listing of the cloud root folder by running a FolderUpdateTask synchronously, then
 * publishes CacheClearedEvent on success or ExceptionHolderEvent with the cause on failure.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.CacheClearedEvent;
import ru.pelraro.cloud.service.events.ExceptionHolderEvent;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RootFolderCreateTask extends NetworkTask {
	public RootFolderCreateTask(Context applicationContext, UserAgentProvider userAgentProvider) {
		super(applicationContext, userAgentProvider);
	}

	private void sendFailed(Exception e) {
		AppEventsController.publishAppEvent(new ExceptionHolderEvent(e));
		logCrV("sendFailed " + e);
		logCrV(e);
	}

	private void sendSuccess() {
		AppEventsController.publishAppEvent(new CacheClearedEvent());
		logCrV("sendSuccess");
	}

	@Override
	public void execute() throws CancelException {
		try {
			// Root path is a slash followed by the string resource cloud_root.
			String rootPath = "/" + context.getString(R.string.cloud_root);

			FolderUpdateTask folderUpdateTask = new FolderUpdateTask(context, rootPath, false, userAgentProvider);
			// Configured before execute; afterwards the task's succeeded and exception fields
			// decide which event is sent.
			folderUpdateTask.stopRepeating();
			folderUpdateTask.setListingVersion(4294967295L);
			folderUpdateTask.execute();

			if(!folderUpdateTask.succeeded) {
				sendFailed(folderUpdateTask.exception);
				return;
			}
			sendSuccess();
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
			sendFailed(e);
		}
	}
}
