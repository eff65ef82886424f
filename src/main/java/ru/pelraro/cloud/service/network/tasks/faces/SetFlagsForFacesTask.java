/*
 * Sends one batch request that sets a hide or favourite flag on a list of faces, then reports the
 * result on the event bus. Each face id becomes a FaceFlag whose FlagBody subclass carries either
 * a favourite or a hidden boolean. The request is built inside the callable passed to
 * executeRequest, with a cancel checker tied to this task. The action fixed at construction
 * selects both the flag that is written and which success or failure event is posted, and a
 * cancellation ends the task without any event.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.cloudapi.api2.SetFlagsForFacesRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.FaceActionErrorEvent;
import ru.pelraro.cloud.service.events.FacesErrorEvent;
import ru.pelraro.cloud.service.events.FavouriteFailEvent;
import ru.pelraro.cloud.service.events.FavouriteRemoveRequestEvent;
import ru.pelraro.cloud.service.events.FavouriteSuccessEvent;
import ru.pelraro.cloud.service.events.FavouritesSortRequestEvent;
import ru.pelraro.cloud.service.network.tasks.BaseTask;
import ru.pelraro.cloud.service.network.tasks.CallableRequest;

public class SetFlagsForFacesTask extends BaseTask {

	public enum Action{
		HIDE,
		RESTORE,
		FAVOURITE,
		UNFAVOURITE
	}

	/**
	 * Pairs a face id, serialized under the name face_id, with the body for one action; RESTORE,
	 * or any action not listed, throws UnsupportedOperationException when the flag is built.
	 */
	public static class FaceFlag{

		@SerializedName("face_id")
		private final String faceId;
		private final FlagBody body;

		public FaceFlag(String faceId, Action action) {
			this.faceId = faceId;
			switch (action){
				case FAVOURITE:
					body = new FavouriteBody(true);
					break;
				case UNFAVOURITE:
					body = new FavouriteBody(false);
					break;
				case HIDE:
					body = new HiddenBody(true);
					break;
				default:
					throw new UnsupportedOperationException("Wrong action!");
			}
		}

		public String getFaceId() {
			return faceId;
		}

		public FlagBody getBody() {
			return body;
		}
	}

	/**
	 * The base toJson returns null; each subclass returns a one-key object, or null if the put
	 * throws JSONException.
	 */
	public static abstract class FlagBody{
		public JSONObject toJson(){
			return null;
		}
	}

	private static class FavouriteBody extends FlagBody{
		final boolean favourite;

		public FavouriteBody(boolean favourite) {
			this.favourite = favourite;
		}

		@Override
		public JSONObject toJson() {
			try {
				return new JSONObject().put("favourite", favourite);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private static class HiddenBody extends FlagBody{
		final boolean hidden;

		public HiddenBody(boolean b) {
			this.hidden = b;
		}

		@Override
		public JSONObject toJson() {
			try {
				return new JSONObject().put("hidden", hidden);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
	}



	private final List<String> faceIds;
	private final Action action;

	public SetFlagsForFacesTask(Context context, List<String> faceIds, Action action) {
		super(context);
		this.faceIds = faceIds;
		this.action = action;
	}

	/**
	 * Builds flags in list order, and an empty id list yields an empty list; the call runs inside
	 * the request callable, so an exception from a FaceFlag constructor is raised there.
	 */
	private List<FaceFlag> buildItems(List<String> idList ,Action action){
		List<FaceFlag> flags = new ArrayList<>();
		for (String id : idList) {
			FaceFlag flag = new FaceFlag(id, action);
			flags.add(flag);
		}
		return flags;
	}

	/**
	 * Each action posts its own failure event type before the reason is logged and reported; an
	 * action outside the three cases throws instead of posting.
	 */
	private void notifyFailure(Exception reason) {
		switch (action) {
			case FAVOURITE:
				EventBus.post(new FavouriteFailEvent(reason));
				break;
			case UNFAVOURITE:
				EventBus.post(new FaceActionErrorEvent(reason));
				break;
			case HIDE:
				EventBus.post(new FacesErrorEvent(reason));
				break;
			default:
				throw new UnsupportedOperationException("Wrong action!");
		}

		log("sendFail " + reason);
		reportError(reason);
	}

	/**
	 * Each action maps to its own success event carrying the HTTP status, which is always 200 when
	 * the call comes from execute.
	 */
	public void notifySuccess(int status) {
		switch (action) {
			case FAVOURITE:
				EventBus.post(new FavouriteSuccessEvent(status));
				break;
			case UNFAVOURITE:
				EventBus.post(new FavouriteRemoveRequestEvent(status));
				break;
			case HIDE:
				EventBus.post(new FavouritesSortRequestEvent(status));
				break;
			default:
				throw new UnsupportedOperationException("Wrong action!");
		}
		log("sendSuccess");
	}

	@Override
	public void execute() {
		try {

			final SetFlagsForFacesRequest.SetFlagsForFacesResponse flagResponse = executeRequest(new CallableRequest<SetFlagsForFacesRequest.SetFlagsForFacesResponse>() {
				@Override
				public SetFlagsForFacesRequest.SetFlagsForFacesResponse call() throws Exception {
					return new SetFlagsForFacesRequest(buildItems(faceIds, action)).execute(new CancelChecker() {
						@Override
						public boolean isCancelled() {
							return SetFlagsForFacesTask.this.isCancelled();
						}
					});
				}
			});
			// Only status 200 counts as success; any other status is reported through a generic
			// exception that does not carry the status code.
			if (flagResponse.getStatus() == 200) {
				notifySuccess(flagResponse.getStatus());
			} else {
				notifyFailure(new Exception("Status is not 200"));
			}
		} catch (Exception e) {
			// A cancellation is dropped without posting an event or reporting anything.
			if (e instanceof CancelException) {
				return;
			}
			notifyFailure(e);
		}
	}
}
