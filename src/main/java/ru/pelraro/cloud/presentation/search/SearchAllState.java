/*
 * Holds the rows of the combined search screen and the cursor for its next page. Results for
 * faces, attractions and objects wait in fields, and rebuildItems moves them into the rows in that
 * order, consuming each one. A section that still has a cursor holds back the later sections until
 * a page of that section arrives without one. setFromCombined instead fills all rows at once from
 * a preview, and replaceItem swaps a single row in place.
 */
package ru.pelraro.cloud.presentation.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import searchitems.SearchListItem;
import searchitems.SearchTextItem;
import searchpreviews.SearchAllPreview;
import ru.pelraro.cloud.data.sources.search.SearchFilters;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.global.presentation.BaseListResult;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;

public class SearchAllState {
    /**
     * Rows in display order; the row type stored with each item tells the list how to show it.
     */
    private List<SearchListItem> items = new ArrayList<>();
    /**
     * Names the section being paged and its next-page token; null when that section gave no token.
     */
    private Cursor2 cursor;
    /**
     * Set only by setFromCombined; clear does not reset it.
     */
    private boolean loaded;
    private Context context;
    private SearchFacesResult facesResult;
    private SearchAttractionsResult attractionsResult;
    private SearchObjectsResult objectsResult;

    public SearchAllState(Context context) {
        // Keeps the application context, which the header title lookup needs, not the one passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Matches two infos only of the same exact class: faces by equal face id, ObjectOnImage by
     * equal id. Any other class never matches, so replaceItem leaves such rows alone.
     */
    private boolean isSameItem(BaseInfo a, BaseInfo b) {
        if (a == null || b == null) return false;
        if (a.getClass() != b.getClass()) return false;
        if (a instanceof Face) {
            return ((Face) a).getFaceId().equals(((Face) b).getFaceId());
        } else if (a instanceof ObjectOnImage) {
            return ((ObjectOnImage) a).getId() == ((ObjectOnImage) b).getId();
        }
        return false;
    }

    /**
     * Example: setAll with faces carrying cursor "c" adds the header and face rows, sets
     * Cursor2(1, "c") and returns, leaving attractions and objects stored. A later faces page
     * without a cursor clears it, adds its rows, then adds the stored attractions and objects.
     */
    private void rebuildItems() {
        // When all three results are empty and nothing has been added yet, the list stays empty, header included.
        if (items.isEmpty() && SearchFilters.isEmpty(facesResult) && SearchFilters.isEmpty(objectsResult) && SearchFilters.isEmpty(attractionsResult)) {
            items.clear();
            return;
        }

        if (items.isEmpty()) { // first result. put header
            String title = context.getString(2132086667);
            SearchTextItem item = new SearchTextItem(title, null);
            items.add(new SearchListItem<SearchTextItem>(item, 2));
        }

        if (facesResult != null) {
            items.addAll(SearchResultItems.faceItems(facesResult));
            // Cursor type 1 tags faces; below, type 3 tags attractions and type 2 objects.
            cursor = facesResult.getCursor() != null ? new Cursor2(1, facesResult.getCursor()) : null;
            facesResult = null;
        }

        // While faces still have pages, the later sections wait so rows stay grouped by section.
        if (cursor != null) return;

        if (attractionsResult != null) {
            items.addAll(SearchResultItems.attractionItems(attractionsResult));
            cursor = attractionsResult.getCursor() != null ? new Cursor2(3, attractionsResult.getCursor()) : null;
            attractionsResult = null;
        }

        if (cursor != null) return;

        if (objectsResult != null) {
            items.addAll(SearchResultItems.objectItems(objectsResult));
            cursor = objectsResult.getCursor() != null ? new Cursor2(2, objectsResult.getCursor()) : null;
            objectsResult = null;
        }
    }

    /**
     * Routes a page to the setter for its runtime type; a result of any other type only clears the
     * cursor.
     */
    public SearchAllState appendResult(BaseListResult result) {
        // The page just loaded carries the next cursor, so the one that requested it is dropped.
        cursor = null;
        if (result instanceof SearchFacesResult) {
            setFaces((SearchFacesResult) result);
        } else if (result instanceof SearchAttractionsResult) {
            setAttractions((SearchAttractionsResult) result);
        } else if (result instanceof SearchObjectsResult) {
            setObjects((SearchObjectsResult) result);
        }
        return this;
    }

    /**
     * Each setter stores its result and rebuilds at once, appending after the existing rows.
     */
    public SearchAllState setAttractions(SearchAttractionsResult list) {
        attractionsResult = list;
        rebuildItems();
        return this;
    }

    public SearchAllState setFaces(SearchFacesResult list) {
        facesResult = list;
        rebuildItems();
        return this;
    }

    public SearchAllState setObjects(SearchObjectsResult list) {
        objectsResult = list;
        rebuildItems();
        return this;
    }

    /**
     * Leaves the pending results and loaded untouched; setAll overwrites all three results right
     * after calling it.
     */
    public void clear() {
        items.clear();
        cursor = null;
    }

    public int size() {
        return items.size();
    }

    public SearchListItem getItem(int pos) {
        return items.get(pos);
    }

    public Cursor2 getCursor() {
        return cursor;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Replaces all rows with the preview's headers and capped items and leaves cursor null, so no
     * paging follows.
     */
    public SearchAllState setFromCombined(SearchAllPreview preview) {
        clear();
        items.addAll(SearchResultItems.buildItems(context, preview));
        loaded = true;
        return this;
    }

    public SearchAllState setAll(SearchAllResult result) {
        clear();
        facesResult = result.getFaces();
        attractionsResult = result.getAttractions();
        objectsResult = result.getObjects();
        rebuildItems();
        return this;
    }

    /**
     * Replaces only the first match and keeps that item's row type.
     */
    public synchronized boolean replaceItem(BaseInfo updated) {
        // Scans rows in order and skips any whose data is not a BaseInfo; returns false, with the
        // list unchanged, when nothing matches.
        for (int i = 0; i < items.size(); i++) {
            SearchListItem item = items.get(i);
            if (item.getData() instanceof BaseInfo && isSameItem((BaseInfo) item.getData(), updated)) {
                items.set(i, new SearchListItem<BaseInfo>(updated, item.getType()));
                return true;
            }
        }
        return false;
    }

    public static class Cursor2 {
        public final int type;
        public final String cursorToken;

        public Cursor2(int type, String cursorToken) {
            this.type = type;
            this.cursorToken = cursorToken;
        }
    }
}
