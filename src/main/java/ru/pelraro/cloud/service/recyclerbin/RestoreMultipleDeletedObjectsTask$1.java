/*
 * Wraps one restore call as a RequestCallable. The constructor stores the object's FileId and its
 * target path. call() sends a GetObjectRequest built from those two values and returns the
 * response. The task runs one of these per recycler-bin row through executeRequest.
 */
package ru.pelraro.cloud.service.recyclerbin;

import java.io.IOException;

import org.json.JSONException;

import ru.pelraro.cloud.utils.CloudApiException;
import app.media.model.FileId;
import ru.pelraro.cloud.net.exceptions.ApiException;
import ru.pelraro.cloud.net.cloudapi.requests.GetObjectRequest;
import ru.pelraro.cloud.net.cloudapi.requests.GetObjectResponse;
import ru.pelraro.cloud.service.RequestCallable;

class RestoreMultipleDeletedObjectsTask$1 implements RequestCallable {

	final FileId fileId;
	final String path;
	/**
	 * Held for the outer task; neither method here reads it.
	 */
	final RestoreMultipleDeletedObjectsTask task;

	RestoreMultipleDeletedObjectsTask$1(RestoreMultipleDeletedObjectsTask task, final FileId fileId, final String path) {
		super();
		this.task = task;
		this.fileId = fileId;
		this.path = path;
	}

	@Override
	public Object call() throws IOException, JSONException, CloudApiException, ApiException {
		return requestRestore();
	}

	public GetObjectResponse requestRestore() throws IOException, JSONException, CloudApiException, ApiException {
		return (GetObjectResponse) new GetObjectRequest(fileId, path).execute();
	}
}
