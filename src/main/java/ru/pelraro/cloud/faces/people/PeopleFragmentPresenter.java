/*
 * Presenter for a people (faces) screen that pages the face list in from the cloud, runs name
 * searches either remotely or over faces already loaded, and applies bulk actions such as remove,
 * move, rename and favourite. Work runs through event-bus round trips: background handlers change
 * or filter the view's face list and post a result or error event, and main-thread handlers then
 * update the view and copy its list into allFaces. State keeps the paging cursors and flags that
 * decide whether the next load appends a page, starts over or searches locally. The view must be
 * attached before any handler runs, because every path reads from it.
 */
package ru.pelraro.cloud.faces.people;

import android.util.SparseBooleanArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.pelraro.cloud.analytics.FacesAnalytics;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.faces.network.ListFacesResult;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.CloudFaceTasks;
import ru.pelraro.cloud.service.events.FaceUpdatedEvent;
import ru.pelraro.cloud.service.events.EventPoster;
import ru.pelraro.cloud.service.events.FacesRefreshEvent;
import ru.pelraro.cloud.service.events.FavouriteAddedEvent;
import ru.pelraro.cloud.service.events.FacesErrorEvent;
import ru.pelraro.cloud.service.events.FavouritesSortRequestEvent;
import ru.pelraro.cloud.service.events.FacesLoadedEvent;
import ru.pelraro.cloud.service.events.FavouritesLoadedEvent;
import ru.pelraro.cloud.service.events.FavouriteFailEvent;
import ru.pelraro.cloud.service.events.FavouriteSuccessEvent;
import ru.pelraro.cloud.service.events.ListFacesFailEvent;
import ru.pelraro.cloud.service.events.ListFacesFinishedEvent;
import ru.pelraro.cloud.service.events.ListFacesSucceededEvent;
import ru.pelraro.cloud.service.events.FaceMoveErrorEvent;
import ru.pelraro.cloud.service.events.FaceMoveRequestEvent;
import ru.pelraro.cloud.service.events.FaceRenamedEvent;
import ru.pelraro.cloud.service.events.FaceRenameRequestEvent;
import ru.pelraro.cloud.service.events.FaceActionErrorEvent;
import ru.pelraro.cloud.service.events.FavouriteRemoveRequestEvent;
import ru.pelraro.cloud.service.events.SearchFacesFailedEvent;
import ru.pelraro.cloud.service.events.SearchFacesSucceededEvent;
import ru.pelraro.cloud.service.events.FacesRequestEvent;
import ru.pelraro.cloud.service.network.tasks.faces.ListFacesTask;
import ru.pelraro.cloud.ui.base.BasePresenter;
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper;
import ru.pelraro.cloud.utils.SchedulerProvider;
import search.FacesSearchRequest;
import tracing.PerfTracer;
import rx.Consumer;

public class PeopleFragmentPresenter extends BasePresenter<PeopleView> implements PeoplePresenter {

	/**
	 * Copy of the view's face list, taken after each main-thread handler that changes it. It stays
	 * null until the first copy, and it is the source for local search once the full list is
	 * loaded.
	 */
	private List<Face> allFaces;
	/**
	 * Remote search results for the current query. Later pages are appended in
	 * onSearchFaceSucceded, and the first local-search result goes here too.
	 */
	private List<Face> searchFaces = new ArrayList<>();
	/**
	 * Local narrowing of an earlier search result; getFaces returns it instead of searchFaces
	 * whenever it is non-empty.
	 */
	private List<Face> filteredFaces = new ArrayList<>();
	/**
	 * Query of the remote search in flight. It becomes query only when that search succeeds.
	 */
	private String pendingQuery;
	/**
	 * Query whose results are showing now; search reuses it when called with null.
	 */
	private String query;
	/**
	 * Created lazily by startLoading, resetState or refresh, so methods that skip those null
	 * checks need one of them called first.
	 */
	private State state;

	/**
	 * True only while the last remote search reported more results and left a cursor for the next
	 * page.
	 */
	@Override
	public boolean canLoadMore() {
		return state != null && State.isSearchTruncated(state) && State.getSearchCursor(state) != null;
	}

	@Override
	public List<Face> getFaces() {
		// Returns a copy, so callers can change the list without touching the presenter's results.
		return filteredFaces.isEmpty() ? new ArrayList<>(searchFaces) : new ArrayList<>(filteredFaces);
	}

	@Override
	public void startLoading() {
		if (state == null) {
			state = new State();
		}

		// With initial set, the first non-empty page replaces the view's list through setFaces
		// instead of being appended.
		State.setInitial(state, true);
		loadFaces(150, null);
	}

	/**
	 * Mirrors canLoadMore, but for paging the full face list rather than search results.
	 */
	@Override
	public boolean hasCursor() {
		return state != null && State.isTruncated(state) && State.getCursor(state) != null;
	}

	@Override
	public void ignoreFaces(List<String> faceIds) {
		CloudFaceTasks.ignoreFaces(faceIds);
	}

	@Override
	public void search(String query, String source) {
		// A null query repeats the last one, for example to fetch the next page of the current
		// search.
		if (query == null) {
			query = this.query;
		}
		// Once a full-list load reports no truncation, every face is already in allFaces, so no
		// server round trip is needed.
		if (!State.isTruncated(state)) {
			//full list is already loaded, search locally
			"1683 aaa bbb already have full list, search locally ".concat(String.valueOf(query));
			callSearchLocally(allFaces, query);
			// Committed at once, because a local search posts no success event that would copy
			// pendingQuery into query.
			this.query = query;
			return;
		}

		// A new query that contains the previous one can only match faces the previous search
		// already returned. Local filtering is therefore used only when that earlier result was
		// complete. If it was truncated, the same query continues from the saved search cursor
		// (its next page), while a longer query starts a new remote search.
		if (this.query != null && !this.query.isEmpty() && query.contains(this.query)) {
			// Example: previous query "an" gave a complete result and the new query is "ann"; only
			// the faces in searchFaces can match, so they are filtered locally.
			if (!State.isSearchTruncated(state)) {
				"1683 aaa bbb search locally ".concat(query);
				//we have shorter previous query - filter locally
				callSearchLocally(searchFaces, query);
			} else if (query.equals(this.query)) {
				//same query, previous result was truncated: load its next page from the cursor
				searchRemote(query, source, State.getSearchCursor(state));
			} else {
				//previous result was truncated, search the new query remotely
				pendingQuery = query;
				// No cursor is passed, so the longer query starts from its first page, and its
				// success replaces searchFaces.
				searchRemote(query, source, null);
			}
		} else {
			// Example: previous "ann", new "bo"; the old results can't hold every match, so a
			// fresh remote search starts.
			pendingQuery = query;
			searchRemote(query, source, null);
		}
	}

	@Override
	public void resetState() {
		// Clears every cursor and flag, including initial, so the next load counts as neither a
		// first page nor a continuation until startLoading sets initial again.
		if (state == null) {
			state = new State();
		} else {
			State.setSearchCursor(state, null);
			State.setCut(state, false);
			State.setSearchTruncated(state, false);
			State.setCursor(state, null);
			State.setTruncated(state, false);
			State.setNotFavouriteFound(state, false);
			State.setInitial(state, false);
			State.setFavouritesLoaded(state, false);
		}
	}

	@Override
	public void addFaces(List<String> faceIds) {
		CloudFaceTasks.addFaces(faceIds);
	}

	@Override
	public void removeFaces(List<String> faceIds) {
		CloudFaceTasks.removeFaces(faceIds);
	}

	@Override
	public void refresh() {
		if (state == null) {
			state = new State();
		}
		// A cursor means a page was already loaded; a new request is made only if the server said
		// more remain.
		if (State.getCursor(state) != null) {
			if (State.isTruncated(state)) {
				loadFaces(150, State.getCursor(state));
			}
		} else {
			// With no cursor, the first page is loaded again unless a page has already arrived
			// since the last reset.
			if (!State.isFavouritesLoaded(state)) {
				view.showProgress();
				loadFaces(150, null);
			}
		}
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public List<Face> copyAllFaces() {
		if (allFaces != null) {
			return new ArrayList<>(allFaces);
		}
		return null;
	}

	@Override
	public void postFacesRequest() {
		// Only posts the request; this presenter subscribes to no handler for FacesRequestEvent.
		EventPoster.post(new FacesRequestEvent());
	}

	@Override
	public void assignFaces(String name, List<String> faceIds) {
		CloudFaceTasks.assignFaces(name, faceIds);
	}

	@Override
	public void clearSearch() {
		// Dropping both queries means the next remote result replaces searchFaces, because
		// onSearchFaceSucceded only appends when pendingQuery equals query.
		pendingQuery = null;
		query = null;
		searchFaces.clear();
		filteredFaces.clear();
		State.setSearchCursor(state, null);
		State.setSearchTruncated(state, false);
	}

	@Override
	public void searchFaces(String query, String source) {
		// Always starts from the first page, ignoring any saved search cursor or local result.
		searchRemote(query, source, null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FaceUpdatedEvent event) {
		// Result of the FaceMoveRequestEvent handler: the analytics count uses the selection size
		// before the view applies the move.
		handleEvent(event, new BasePresenter.EventCallback<FaceUpdatedEvent>() {
			@Override
			public void handle(FaceUpdatedEvent event) {
				FacesAnalytics.sendFacesMoved(((PeopleView) view).getSelectedPositions().size(), true);
				((PeopleView) view).onFacesMoved(event.face, event.faces);
				// Copied after onFacesMoved so local search sees the rebuilt order.
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});
	}

	/**
	 * Removes the selected positions from the list the view returns and returns that list, or null
	 * when the view has none.
	 */
	private List<Face> getUnselectedFaces() {
		List<Face> faces = ((PeopleView) view).getFaceList();
		if (faces == null){
			return null;
		}
		SparseBooleanArray selected = view.getSelectedPositions();

		int index = 0;
		// index counts positions in the list as it was first, because it rises on each step
		// whether or not a face is removed. Example: five faces with 1 and 3 selected leave the
		// faces from 0, 2 and 4.
		for (Iterator<Face> iterator = faces.iterator(); iterator.hasNext(); index++) {
			iterator.next();
			if (selected.get(index)) {
				iterator.remove();
			}
		}
		return faces;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FacesRefreshEvent event) {
		// Posted by the rename handler once a name has changed.
		handleEvent(event, new BasePresenter.EventCallback<FacesRefreshEvent>() {
			@Override
			public void handle(FacesRefreshEvent event) {
				((PeopleView) view).notifyFacesChanged();
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});


	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FavouriteAddedEvent event) {
		// Main-thread half of FavouriteRemoveRequestEvent, which posts this event with the list
		// whose selected faces lost the favourite flag.
		handleEvent(event, new BasePresenter.EventCallback<FavouriteAddedEvent>() {
			@Override
			public void handle(FavouriteAddedEvent event) {
				FacesAnalytics.sendFavouritesRemoved(((PeopleView) view).getSelectedPositions().size());
				((PeopleView) view).showFavouritesRemoved(event.faces);
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FacesErrorEvent event) {
		// Reached when the background sort handler throws.
		handleEvent(event, new BasePresenter.EventCallback<FacesErrorEvent>() {
			@Override
			public void handle(FacesErrorEvent event) {
				((PeopleView) view).showRemoveFacesError();
			}
		});

	}

	/**
	 * Runs off the main thread, hands the unselected faces to the FacesLoadedEvent handler, and
	 * reports any failure through FacesErrorEvent.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final FavouritesSortRequestEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FavouritesSortRequestEvent>() {
			@Override
			public void handle(FavouritesSortRequestEvent event) {
				try {
					List<Face> unselectedFaces = getUnselectedFaces();
					EventPoster.post(new FacesLoadedEvent(unselectedFaces));
				} catch (Exception e) {
					EventPoster.post(new FacesErrorEvent(e));
				}
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FacesLoadedEvent event) {
		// Applies the list built by the sort handler, then copies the view's list into allFaces.
		handleEvent(event, new BasePresenter.EventCallback<FacesLoadedEvent>() {
			@Override
			public void handle(FacesLoadedEvent event) {
				FacesAnalytics.sendFacesRemoved(((PeopleView) view).getSelectedPositions().size(), true);
				((PeopleView) view).showFacesRemoved(event.faces);
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FavouritesLoadedEvent event) {
		// Main-thread half of FavouriteSuccessEvent, which marks the selection as favourite.
		handleEvent(event, new BasePresenter.EventCallback<FavouritesLoadedEvent>() {
			@Override
			public void handle(FavouritesLoadedEvent event) {
				FacesAnalytics.sendFavouritesAdded(((PeopleView) view).getSelectedPositions().size());
				((PeopleView) view).showFavouritesAdded(event.faces);
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FavouriteFailEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FavouriteFailEvent>() {
			@Override
			public void handle(FavouriteFailEvent event) {
				((PeopleView) view).showAddFavouritesError();
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final FavouriteSuccessEvent event) {
		// Uses handleEventDirectly, unlike the other handlers, which all go through handleEvent.
		handleEventDirectly(event, new BasePresenter.EventCallback<FavouriteSuccessEvent>() {
			@Override
			public void handle(FavouriteSuccessEvent event) {
				try {
					List<Face> faces = markSelectedFavourite(true);
					EventPoster.post(new FavouritesLoadedEvent(faces));
				} catch (Exception e) {
					EventPoster.post(new FavouriteFailEvent(e));
				}

			}
		});

	}

	/**
	 * Reached when the move handler throws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FaceMoveErrorEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FaceMoveErrorEvent>() {
			@Override
			public void handle(FaceMoveErrorEvent event) {
				((PeopleView) view).showMoveFacesError();
			}
		});

	}

	/**
	 * Builds the moved list in the background and posts it as FaceUpdatedEvent, or posts
	 * FaceMoveErrorEvent if anything throws.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final FaceMoveRequestEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FaceMoveRequestEvent>(){
			@Override
			public void handle(FaceMoveRequestEvent event) {
				try {
					List<Face> faces = ((PeopleView) view).getFaceList();
					SparseBooleanArray selected = view.getSelectedPositions();
					int excludePosition = view.getTargetPosition();

					// Removes the selected faces and the target position, so the target face is
					// not listed twice after it is inserted again.
					int index = 0;
					for (Iterator<Face> iterator = faces.iterator(); iterator.hasNext(); index++) {
						iterator.next();
						if (selected.get(index) || index == excludePosition) {
							iterator.remove();
						}
					}
					// Inserts the target before the first face with no more photos than it has,
					// keeping counts in falling order. Example: counts 10, 7, 3 and a target of 5
					// put it at index 2; a target of 12 goes to index 0.
					int i = 0;
					for (; i < faces.size(); ++i) {
						if (faces.get(i).getCountPhoto() <= event.targetFace.getCountPhoto()) {
							faces.add(i, event.targetFace);
							break;
						}
					}
					// If every remaining face has more photos, or the list is empty, the loop
					// inserts nothing and the target is appended at the end.
					if (i == faces.size()) {
						faces.add(event.targetFace);
					}
					EventPoster.post(new FaceUpdatedEvent(event.targetFace, faces));
				} catch (Exception e) {
					EventPoster.post(new FaceMoveErrorEvent(e));
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FaceRenamedEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FaceRenamedEvent>() {
			@Override
			public void handle(FaceRenamedEvent event) {
				((PeopleView) view).showFaceRenamed(event.faceId, event.response.getName());
			}
		});

	}

	/**
	 * Renames the first face whose id matches, ignoring case, and asks the view to redraw through
	 * FacesRefreshEvent. If no id matches, nothing is posted.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final FaceRenameRequestEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FaceRenameRequestEvent>(){
			@Override
			public void handle(FaceRenameRequestEvent event) {
				for (Face face : ((PeopleView) view).getFaceList()) {
					if (event.faceId.equalsIgnoreCase(face.getFaceId())) {
						face.setName(event.response.getName());
						EventPoster.post(new FacesRefreshEvent());
						break;
					}
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final FaceActionErrorEvent event) {
		// Reached when the favourite-removal handler throws.
		handleEvent(event, new BasePresenter.EventCallback<FaceActionErrorEvent>() {
			@Override
			public void handle(FaceActionErrorEvent event) {
				((PeopleView) view).showRemoveFavouritesError();
			}
		});

	}

	/**
	 * Clears the favourite flag on the selected faces and reports through FavouriteAddedEvent,
	 * whose handler shows them as removed from favourites.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(final FavouriteRemoveRequestEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<FavouriteRemoveRequestEvent>() {
			@Override
			public void handle(FavouriteRemoveRequestEvent event) {
				try {
					List<Face> faces = markSelectedFavourite(false);
					EventPoster.post(new FavouriteAddedEvent(faces));
				} catch (Exception e) {
					EventPoster.post(new FaceActionErrorEvent(e));
				}
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onListFacesFailed(final ListFacesFailEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<ListFacesFailEvent>() {
			@Override
			public void handle(ListFacesFailEvent event) {
				((PeopleView) view).showError(event.exception);
				// Clearing initial makes the next successful page append to the view's list
				// instead of replacing it.
				State.setInitial(state, false);
			}
		});

	}

	// методы, обрабатывающие колбеки после загрузки страниц из облака
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onListFacesProcessingFinished(final ListFacesFinishedEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<ListFacesFinishedEvent>() {
			@Override
			public void handle(ListFacesFinishedEvent event) {
				((PeopleView) view).hideProgress();
				((PeopleView) view).stopRefreshing();
				((PeopleView) view).hideEmptyState();

				// Sticky flag: once a page reports it true it stays true until resetState.
				// Example: pages reporting true then false still leave it true.
				if (!State.isNotFavouriteFound(state)) {
					State.setNotFavouriteFound(state, event.result.isNotFavouriteFound());
				}
				((PeopleView) view).setNotFavouriteFound(State.isNotFavouriteFound(state));

				ListFacesResult result = event.result;

				// Cursor and truncation change only when the page has faces. An empty page shows
				// the empty state and keeps the old cursor.
				if (result.getFaces() != null && result.getFaces().size() > 0) {

					State.setCursor(state, result.getCursor());
					State.setTruncated(state, result.isTruncated());
					// Only the first page after startLoading replaces the list; later pages are
					// appended.
					if (State.isInitial(state)) {
						//first loading
						((PeopleView) view).setFaces(result.getFaces());
						State.setInitial(state, false);
					} else {
						((PeopleView) view).addFaces(result.getFaces());
					}
					// Tells refresh that a first page has arrived, so a refresh without a cursor
					// won't reload it.
					State.setFavouritesLoaded(state, true);

					FacesAnalytics.sendFacesLoaded(result.getFaces().size(), State.isTruncated(state),
									 ((PeopleView) view).getSource());

				} else {
					FacesAnalytics.sendFacesLoaded(0, false, ((PeopleView) view).getSource());
					((PeopleView) view).showEmptyState();
				}
				// Copied on every path, empty page included, so allFaces always matches what the
				// view shows.
				allFaces = new ArrayList<>(((PeopleView) view).getFaceList());
			}
		});

	}

	// промежуточный ивент, в котором фильтруются дубли;
	// результат обрабатывает предыдущий метод
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onListFacesSucceded(final ListFacesSucceededEvent event) {
		// Background step before ListFacesFinishedEvent: it drops faces whose ids the view already
		// holds, changing event.result's list in place so the main-thread handler sees only new
		// faces.
		handleEvent(event, new BasePresenter.EventCallback<ListFacesSucceededEvent>() {
			@Override
			public void handle(ListFacesSucceededEvent event) {
				final Set<String> sets = ((PeopleView) view).getLoadedFaceIds();
				// On a first page the view's id set is cleared, so a fresh load isn't filtered
				// against ids from a previous session.
				if (State.isInitial(state)) {
					((PeopleView) view).getLoadedFaceIds().clear();
				}

				"3.7 aaa initial size of set".concat(String.valueOf(sets.size()));
				// Duplicates inside the same page are also dropped. Example: known ids {a, b} and
				// a page [b, c, c] leave [c] and the set {a, b, c}.
				for (Iterator<Face> iterator = event.result.getFaces().iterator(); iterator.hasNext();) {
					Face face = iterator.next();

					if (sets.contains(face.getFaceId())) {
						iterator.remove();
					} else {
						sets.add(face.getFaceId());
					}
				}
				"3.7 aaa final size of set".concat(String.valueOf(sets.size()));

				EventPoster.post(new ListFacesFinishedEvent(event.result));
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchFaceSucceded(final SearchFacesSucceededEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<SearchFacesSucceededEvent>() {
			@Override
			public void handle(SearchFacesSucceededEvent event) {
				//no next page is pending: start a new result list
				if (!State.isSearchTruncated(state) && State.getSearchCursor(state) == null) {
					// No next page is in progress, so results from an earlier query are discarded
					// first.
					searchFaces.clear();
				}
				List<Face> list = event.result.getList();
				if (list != null) {
					// Appending happens only when this result continues the query already showing.
					// Example: "an" is committed, then search("an") loads the next page from the
					// cursor with pendingQuery still "an", so the page is added.
					if (pendingQuery != null && query != null) {
						if (pendingQuery.equalsIgnoreCase(query)) {
							//we are loading next list, have to add faces
							searchFaces.addAll(list);
						} else {
							searchFaces = new ArrayList<>(list);
						}
					} else {
						searchFaces = new ArrayList<>(list);
					}
				}
				// Cursor and truncation are stored after the list is merged, so canLoadMore now
				// describes the next page of this result.
				State.setSearchTruncated(state, event.result.isTruncated());
				State.setSearchCursor(state, event.result.getCursor());
				State.setCut(state, event.result.isCut());
				// Commits the query only on success; a failed search leaves the previous committed
				// query in place.
				query = pendingQuery;
				((PeopleView) view).showSearchResult(searchFaces);
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchFacesFailed(final SearchFacesFailedEvent event) {
		handleEvent(event, new BasePresenter.EventCallback<SearchFacesFailedEvent>() {
			@Override
			public void handle(SearchFacesFailedEvent event) {
				// A failed search drops the page cursor and its results, so a later search starts
				// again from the first page.
				State.setSearchCursor(state, null);
				State.setCut(state, false);
				searchFaces.clear();
				((PeopleView) view).showError(event.exception);

				// Only a NoNetworkException triggers the local fallback, and it searches with
				// pendingQuery, the query whose remote search failed.
				if (event.exception instanceof NoNetworkException) {
					if (query != null && !query.isEmpty() && searchFaces != null && !searchFaces.isEmpty()) {
						//search in faces that came with last search
						callSearchLocally(searchFaces, pendingQuery);
					} else {
						//otherwise search in the full list
						callSearchLocally(allFaces, pendingQuery);
					}
				}
			}
		});
	}

	/**
	 * Filters faces by name on the background scheduler and delivers on the main scheduler. A null
	 * list gives an empty result, and a null query returns every face unfiltered.
	 */
	private void callSearchLocally(final List<Face> faces, final String query) {

		// The subject is completed from inside doOnSubscribe, so the search runs only once the
		// chain below subscribes.
		final SingleSubject<List<Face>> subject = SingleSubject.create();
		subject.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public void accept(Disposable disposable) throws Exception {
				PerfTracer.begin();
				List<Face> searchResult = new ArrayList<>();
				try {
					if (faces != null) {
						if (query != null) {
							// matches the query at the start of the name or at the start of any word
							Pattern pattern = Pattern.compile("^".concat(Pattern.quote(query.toLowerCase()))
															 .concat("| ")
															 .concat(Pattern.quote(query.toLowerCase())));
							// Example: query "an" matches "Anna" and "Maria Anders" (a word
							// starting with "an"), but not "Diana".
							for (Face face : faces) {
								if (pattern.matcher(face.getName().toLowerCase()).find()) {
									// Matching faces are cloned, so later changes to the results
									// don't reach the faces in the source list.
									searchResult.add(face.clone());
								}
							}
						} else {
							searchResult.addAll(faces);
						}
					}

					subject.onSuccess(searchResult);

				} catch (Exception e) {
					subject.onError(e);
				}
			}
		}).W(SchedulerProvider.background()).K(SchedulerProvider.main()).subscribe(new Consumer<List<Face>>() {
			// The parameter query shadows the field here, so the committed query is read as
			// PeopleFragmentPresenter.this.query.
			@Override
			public void accept(List<Face> result) throws Exception {
				PerfTracer.end();
				// The first local result fills searchFaces; when searchFaces already holds
				// results, it stays untouched and the narrowing is stored in filteredFaces
				// instead.
				if (searchFaces.isEmpty()) {
					searchFaces.addAll(result);
				} else {
					// Narrowing is kept only when the new query contains the committed one,
					// ignoring case. Example: committed "an" and query "Ann" store the result;
					// "bo" only shows it.
					if (PeopleFragmentPresenter.this.query != null &&
							query != null &&
							query.toLowerCase().contains(PeopleFragmentPresenter.this.query.toLowerCase())) {
						filteredFaces.clear();
						filteredFaces.addAll(result);
					}
				}

				((PeopleView) view).showSearchResult(result);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {
				PerfTracer.end();
				((PeopleView) view).showError(((Exception) e));
			}
		});

	}

	/**
	 * Sets or clears the favourite flag on each selected position, in place on the faces the view
	 * returns. Returns that list, or null when the view has none.
	 */
	private List<Face> markSelectedFavourite(boolean favourite) {
		List<Face> faces = ((PeopleView) view).getFaceList();
		if (faces == null) {
			return null;
		}
		SparseBooleanArray selected = view.getSelectedPositions();

		for (int i = 0; i < faces.size(); ++i) {
			if (selected.get(i)) {
				faces.get(i).getFlags().setFavourite(favourite);
			}
		}
		return faces;
	}

	/**
	 * A null cursor starts a new search; a saved search cursor asks for the next page of the same
	 * query.
	 */
	private void searchRemote(final String query, String source, String cursor) {
		"1683 aaa bbb search remote ".concat(String.valueOf(query));
		FacesSearchRequest searchRequest = new FacesSearchRequest(query, 1000, -2147483648L, -2147483648L, source, cursor);
		CloudFaceTasks.searchFaces(searchRequest);
	}

	/**
	 * A remote-config flag picks the load type; size and cursor pass through unchanged, and a null
	 * cursor asks for the first page.
	 */
	private void loadFaces(final int size, final String cursrol) {
		if (FireBaseRemoteParamsHelper.isFavouriteTopEnabled()){
			CloudFaceTasks.loadFaces(size, cursrol, ListFacesTask.LoadType.ALL_FAVOURITE_TOP);
		}else{
			CloudFaceTasks.loadFaces(size, cursrol, ListFacesTask.LoadType.ALL);
		}
	}

	/**
	 * Serializable paging and search state, read and written through static helpers that take the
	 * instance. It holds the full-list cursor and truncation, the search cursor and truncation,
	 * the first-page flag and the favourite flags.
	 */
	public static class State implements Serializable {
		private boolean initial;
		private boolean favouritesLoaded;
		private String cursor;
		private boolean truncated;
		private boolean notFavouriteFound;
		private String searchCursor;
		private boolean searchTruncated;
		private boolean cut;

		/**
		 * Public instance getter for the same flag that isNotFavouriteFound reads, for callers
		 * outside this package that hold the object from getState.
		 */
		public boolean isNotFavourite() {
			return notFavouriteFound;
		}

		static boolean isInitial(State source) {
			return source.initial;
		}

		static boolean isFavouritesLoaded(State source) {
			return source.favouritesLoaded;
		}

		static boolean isNotFavouriteFound(State source) {
			return source.notFavouriteFound;
		}

		static boolean isTruncated(State source) {
			return source.truncated;
		}

		static String getCursor(State source) {
			return source.cursor;
		}

		static boolean isSearchTruncated(State source) {
			return source.searchTruncated;
		}

		static String getSearchCursor(State source) {
			return source.searchCursor;
		}

		static void setInitial(State source, boolean initial) {
			source.initial = initial;
		}

		static void setFavouritesLoaded(State source, boolean favouritesLoaded) {
			source.favouritesLoaded = favouritesLoaded;
		}

		static void setNotFavouriteFound(State source, boolean notFavouriteFound) {
			source.notFavouriteFound = notFavouriteFound;
		}

		static void setTruncated(State source, boolean truncated) {
			source.truncated = truncated;
		}

		static void setCursor(State source, String cursor) {
			source.cursor = cursor;
		}

		static void setSearchTruncated(State source, boolean truncated) {
			source.searchTruncated = truncated;
		}

		static void setSearchCursor(State source, String cursor) {
			source.searchCursor = cursor;
		}

		static void setCut(State source, boolean cut) {
			source.cut = cut;
		}
	}
}
