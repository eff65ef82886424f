/*
 * Moves a set of cloud files and folders into one target folder by running one RenameMoveTask per
 * item, one after another on the calling thread. execute first builds and prepares every task,
 * counting items that beforeExecute refuses. It then runs the prepared tasks, counting those that
 * fail or throw and collecting their errors. Files and folders are counted separately, told apart
 * by the request id given to each task. Any failure produces a RetryEvent, and a StopEvent follows
 * whenever the task loop completes.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.RetryEvent;
import ru.pelraro.cloud.service.events.StopEvent;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class GroupMoveTask extends NetworkTask {

	private final String[] filePaths;
	private final String[] folderPaths;
	private final String targetPath;
	private NetworkTaskDispatcher dispatcher;
	/**
	 * Passed to RetryEvent as its class argument when any move fails.
	 */
	private final Class<?> resultClass;
	private final RenameMoveApi renameMoveApi;
	private final Provider<RemoteParams> remoteParamsProvider;
	private final AutoUploadSettingsRepository settingsRepository;


	public GroupMoveTask(
            Context applicationContext,
            String[] filePaths,
            String[] folderPaths,
            String targetFolderPath,
            NetworkTaskDispatcher dispatcher,
            Class<?> resultClass,
            UserAgentProvider userAgentProvider,
            RenameMoveApi renameMoveApi,
            Provider<RemoteParams> remoteParamsProvider,
            AutoUploadSettingsRepository settingsRepository
	) {
		super(applicationContext, userAgentProvider);
		this.filePaths = filePaths;
		this.folderPaths = folderPaths;
		this.targetPath = targetFolderPath;
		this.dispatcher = dispatcher;
		this.resultClass = resultClass;
		this.renameMoveApi = renameMoveApi;
		this.remoteParamsProvider = remoteParamsProvider;
		this.settingsRepository = settingsRepository;
	}

	/**
	 * Only logs; the outer catch in execute uses it, so a failure there publishes no event.
	 */
	private void sendCopyPrepareFail(Exception e) {
		logCrV("sendFail " + e);
		logCrV(e);
	}

	private void sendGroupMoveFail(Class<?> splash, int moveFolderFailCount, int moveFileFailCount, List<Exception> errors) {
		AppEventsController.publishAppEvent(new RetryEvent(moveFileFailCount, moveFolderFailCount, splash, errors));
		logCrV("sendGroupMoveFail moveFolderFailCount = " + moveFolderFailCount + ", moveFileFailCount = " + moveFileFailCount);
	}

	private void sendSuccess() {
		logCrV("sendSuccess");
		AppEventsController.publishAppEvent(new StopEvent());
	}

	@Override
	public void execute() {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "GroupMoveTask:run process group moving");
		try {

			List<RenameMoveTask> tasks = new ArrayList<>();
			int moveFileFailCount = 0;
			int moveFolderFailCount = 0;

			// Each file becomes a move of fullCloudPath to targetPath joined with its own name,
			// e.g. /A/x.txt with target /B moves to /B/x.txt; request id 1 marks it as a file for
			// the counting below.
			if (filePaths != null) {
				for (String fullCloudPath : filePaths) {
					String selectedFileName = CloudFileSystemObject.getNameFromPath(fullCloudPath);
					NetworkTask task =
							new RenameMoveTask(context, 1,
									fullCloudPath, CloudFileSystemObject.joinPath(targetPath, selectedFileName),
									false, false, dispatcher, userAgentProvider, renameMoveApi,
									remoteParamsProvider, settingsRepository);
					// A task refused by beforeExecute is never executed and counts as one failed
					// file, with no error added to the list.
					boolean canExecute = task.beforeExecute();
					if (canExecute) tasks.add((RenameMoveTask) task);
					else moveFileFailCount++;
				}
			}

			if (folderPaths != null) {
				for (String fullCloudPath : folderPaths) {
					final String selectedFolderName = CloudFileSystemObject.getNameFromPath(fullCloudPath);
					// Folders use request id 0; every id other than 1 is counted as a folder
					// below.
					NetworkTask task =
							new RenameMoveTask(context, 0,
									fullCloudPath, CloudFileSystemObject.joinPath(targetPath, selectedFolderName),
									false, false, dispatcher, userAgentProvider, renameMoveApi,
									remoteParamsProvider, settingsRepository);
					boolean canExecute = task.beforeExecute();
					if (canExecute) tasks.add((RenameMoveTask) task);
					else moveFolderFailCount++;
				}
			}

			List<Exception> errors = new ArrayList<>();
			// Each task runs inside its own try, so one failing or throwing task does not stop the
			// rest. A task that returns without success contributes its getErrors(), and a thrown
			// exception is added itself.
			for (RenameMoveTask task : tasks) {
				try {
					task.execute();
					if (!task.isSucceeded()) {
						if (task.getRequestId() == 1) {
							moveFileFailCount++;
						} else {
							moveFolderFailCount++;
						}
						errors.addAll(task.getErrors());
					}
				} catch (Exception e) {
					CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
					if (task.getRequestId() == 1) {
						moveFileFailCount++;
					} else {
						moveFolderFailCount++;
					}
					errors.add(e);
				}
			}

			// Example: 3 files and 2 folders, where one file is refused in beforeExecute and one
			// folder task throws, give a RetryEvent with one file failure, one folder failure and
			// one error in the list.
			if (moveFileFailCount > 0 || moveFolderFailCount > 0) {
				// The method takes the folder count first, then the file count.
				sendGroupMoveFail(resultClass, moveFolderFailCount, moveFileFailCount, errors);
			}

			CloudLoggerForJ.cLogT(getClass().getName(), () -> "GroupMoveTask:run process group moving in folder " + targetPath + " all tasks where completed!!!");
			// Runs after a RetryEvent as well, so listeners receive StopEvent whether or not some
			// moves failed.
			sendSuccess();
		} catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
			sendCopyPrepareFail(e);
		}
	}
}
