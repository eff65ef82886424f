/*
 * Loads a page of faces from the cloud API inside a task and reports the outcome on the event bus
 * as ListFacesSucceededEvent or ListFacesFailEvent. execute() picks a request path by LoadType,
 * and every path ends in requestFaces, which runs ListFacesRequest through executeRequest with a
 * cancel checker tied to this task. A 200 response is copied into a ListFacesResult, a 404 becomes
 * a result with no faces, and any other status or thrown exception goes to onError. Only the
 * favourites-first path runs the free space check, once before each of its requests.
 */
package ru.pelraro.cloud.service.network.tasks.faces;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.faces.network.ListFacesResult;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.cloudapi.api2.ListFacesRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ListFacesRequestException;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.ListFacesFailEvent;
import ru.pelraro.cloud.service.events.ListFacesSucceededEvent;
import ru.pelraro.cloud.service.network.tasks.BaseTask;
import ru.pelraro.cloud.service.network.tasks.CallableRequest;
import ru.pelraro.cloud.service.network.tasks.freespace.FreeSpaceChecker;

public class ListFacesTask extends BaseTask {

	public enum LoadType {
		ALL,
		ALL_FAVOURITE_TOP,
		ONLY_NO_FAVOURITE,
		ONLY_FAVOURITE
	}

	private final int count;
	private final String query;
	private final Boolean favourite;
	private final LoadType loadType;

	public ListFacesTask(Context context, int count, String query, Boolean favourite, LoadType loadType) {
		super(context);
		this.count = count;
		this.query = query;
		this.favourite = favourite;
		this.loadType = loadType;
	}

	/**
	 * Wraps one ListFacesRequest so that it polls this task's cancellation state; the parameters
	 * are final so the anonymous classes can capture them.
	 */
	private ListFacesRequest.ListFacesResponse execute(final int count, final String query,
													   final Boolean hidden, final Boolean favourite) throws Exception {
		ListFacesRequest.ListFacesResponse listFacesResponse = executeRequest(new CallableRequest<ListFacesRequest.ListFacesResponse>() {
			@Override
			public ListFacesRequest.ListFacesResponse call() throws Exception {
				return new ListFacesRequest(count, query, hidden, favourite).execute(new CancelChecker() {
					@Override
					public boolean isCancelled() {
						return ListFacesTask.this.isCancelled();
					}
				});
			}
		});
		return listFacesResponse;
	}

	/**
	 * Maps the response status to a result: a 404, for example, yields status 404, a null face
	 * list, no cursor, not truncated and a user face count of 0.
	 */
	private ListFacesResult requestFaces(int count, String query, Boolean hidden, Boolean favourite) throws Exception {
		int statusOK = 200;
		int statusNotFound = 404;

		ListFacesRequest.ListFacesResponse listFacesResponse = execute(count, query, hidden, favourite);
		if (listFacesResponse.getStatus() == statusOK) {
			return new ListFacesResult(listFacesResponse.getStatus(), listFacesResponse.getList(), listFacesResponse.isTruncated(), listFacesResponse.getCursor(), listFacesResponse.isNotFavouriteFound(), listFacesResponse.getUserFacesCount());
		} else if (listFacesResponse.getStatus() == statusNotFound) {
			// 404 means no faces
			return new ListFacesResult(listFacesResponse.getStatus(), null,false, null, false, 0);
		} else {
			throw new ListFacesRequestException("RemoteConfigResponse status is not 200!" + listFacesResponse.getStatus());
		}
	}

	/**
	 * Runs FreeSpaceChecker against this task first, so if the check throws, no request is sent;
	 * hidden is always passed as false.
	 */
	private ListFacesResult requestFacesChecked(int count, String query, Boolean favourite) throws Exception {
		FreeSpaceChecker.check(this);

		return requestFaces(count, query, false, favourite);
	}

	private ListFacesResult loadFavouritesThenOthers(int count, String query) throws Exception {
		ListFacesResult favouritesResult = requestFacesChecked(count, query, true);
		// If the favourites request got a 404, getFaces() is null and an empty list is used.
		List<Face> faces = favouritesResult.getFaces() != null ? favouritesResult.getFaces() : new ArrayList<Face>();
		// When the favourites already fill the page, their result is returned untouched, with its
		// own cursor and truncation flag.
		if (faces.size() >= count) {
			return favouritesResult;
		}
		// Only the shortfall is requested: with count 20 and 7 favourites returned, 13
		// non-favourites are asked for.
		ListFacesResult nonFavouritesResult = requestFacesChecked(count - faces.size(), query, false);
		if (nonFavouritesResult.getFaces() != null) {
			faces.addAll(nonFavouritesResult.getFaces());
		}
		// The merged list keeps favourites first, but status, truncation, cursor and counts all
		// come from the second request.
		return new ListFacesResult(nonFavouritesResult.getStatus(), faces, nonFavouritesResult.isTruncated(),
				nonFavouritesResult.getCursor(), nonFavouritesResult.isNotFavouriteFound(),nonFavouritesResult.getUserFacesCount());
	}

	protected void notifySuccess(ListFacesResult result) {
		EventBus.post(new ListFacesSucceededEvent(result));
		log("onSuccess");
	}

	/**
	 * The load type decides the favourite filter sent to the server, and ALL sends null for it.
	 */
	@Override
	public void execute() {
		try {
			ListFacesResult faces;
			switch (loadType){
				case ALL_FAVOURITE_TOP:
					faces = loadFavouritesThenOthers(count, query);
					break;
				case ONLY_FAVOURITE:
					faces = requestFaces(count, query, favourite, true);
					break;
				case ONLY_NO_FAVOURITE:
					faces = requestFaces(count, query, favourite, false);
					break;
				case ALL:
				default:
					//favourite == null
					faces = requestFaces(count, query, favourite, null);
					break;
			}
			notifySuccess(faces);
		} catch (Exception e) {
			// A cancellation reaches onError once, here, and returns.
			if (e instanceof CancelException) {
				onError(e);
				return;
			}
			onError(e);
		}
	}

	/**
	 * Posts the fail event, then logs and reports the same exception.
	 */
	protected void onError(Exception exception) {
		EventBus.post(new ListFacesFailEvent(exception));
		log("onError " + exception);
		reportError(exception);
	}
}
