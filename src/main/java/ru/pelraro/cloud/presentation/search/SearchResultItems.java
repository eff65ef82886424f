/*
 * Turns search data into list rows. buildItems lays out the suggestions preview as up to three
 * sections, each a header row with a description followed by a capped number of result rows, with
 * the cap taken from SearchPageSizes for the current screen. faceItems, attractionItems and
 * objectItems wrap paged search results as plain rows for SearchAllState. The title helpers build
 * the comma-separated header descriptions.
 */
package ru.pelraro.cloud.presentation.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util.map.ListUtils;
import searchitems.SearchListItem;
import searchitems.SearchTextItem;
import searchpreviews.SearchAllPreview;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.attractions.network.Group;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.StringUtils;

public class SearchResultItems {

    public static List<SearchListItem> buildItems(Context context, SearchAllPreview preview) {
        List<SearchListItem> items = new ArrayList<>();

        final boolean hasNotch = ScreenUtils.hasLargeScreenFeature(context);
        final boolean isLandscape = ScreenUtils.isLandscape(context);

        // Both limits come from the same call, so the header text and the shown rows cover the
        // same count; a large screen in landscape gives 12.
        final int textSeparatorLimit = SearchPageSizes.pageSize(hasNotch, isLandscape);
        final int searchListItemLimit = SearchPageSizes.pageSize(hasNotch, isLandscape);

        final List<Face> faces = preview.getFaces();
        final List<Attraction> attractions = preview.getAttractions();
        final List<ObjectOnImage> objects = preview.getObjects();

        // A header appears only for a non-empty section, with row type 4, 6 or 5 by section, while
        // every result row below uses type 7.
        if (!faces.isEmpty()) {
            String title = context.getString(2132086664);
            String description = context.getString(2132086665);
            SearchTextItem item = new SearchTextItem(title, description);
            items.add(new SearchListItem<SearchTextItem>(item, 4));
        }
        // Result rows come from ListUtils.slice over 0 to the limit.
        for (Face face : ListUtils.slice(faces, 0, searchListItemLimit)) {
            items.add(new SearchListItem<>(face, 7));
        }

        if (!attractions.isEmpty()) {
            String title = context.getString(2132086643);
            String description = attractionTitles(context, preview.getAttractions(), textSeparatorLimit);
            SearchTextItem item = new SearchTextItem(title, description);
            items.add(new SearchListItem<SearchTextItem>(item, 6));
        }
        for (Attraction attraction : ListUtils.slice(attractions, 0, searchListItemLimit)) {
            items.add(new SearchListItem<>(attraction, 7));
        }

        if (!objects.isEmpty()) {
            String title = context.getString(2132086659);
            String description = objectTitles(context, preview.getObjects(), textSeparatorLimit);
            SearchTextItem item = new SearchTextItem(title, description);
            items.add(new SearchListItem<SearchTextItem>(item, 5));
        }
        for (ObjectOnImage object : ListUtils.slice(objects, 0, searchListItemLimit)) {
            items.add(new SearchListItem<>(object, 7));
        }

        return items;
    }


    /**
     * Wraps each element as a row of type 1, the type used for paged results; an empty list gives
     * a new empty list.
     */
    private static List<SearchListItem> wrapItems(List list) {
        if (ListUtils.isEmpty(list))
            return new ArrayList<>();
        List<SearchListItem> items = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            items.add(new SearchListItem<Object>(list.get(i), 1));
        }
        return items;
    }

    public static List<SearchListItem> attractionItems(SearchAttractionsResult attractionsResult) {
        if (attractionsResult == null) return new ArrayList<>();
        List<SearchListItem> items = new ArrayList<>();
        // Groups are flattened: rows of all groups follow one another, with no row for a group
        // itself.
        List<Group> groups = attractionsResult.getList();
        for (int i = 0; i < groups.size(); i++) {
            items.addAll(wrapItems(groups.get(i).getList()));
        }
        return items;
    }

    public static List<SearchListItem> faceItems(SearchFacesResult facesResult) {
        if (facesResult == null) return new ArrayList<>();
        return wrapItems(facesResult.getList());
    }

    public static List<SearchListItem> objectItems(SearchObjectsResult objectsResult) {
        if (objectsResult == null) return new ArrayList<>();
        return wrapItems(objectsResult.getList());
    }

    /**
     * Joins up to limit titles with ", ", then adds a space and a resource string when the list is
     * longer. Example: limit 5 and 7 attractions give five titles plus the suffix; 5 attractions
     * give no suffix.
     */
    public static String attractionTitles(Context context, List<Attraction> attractions, int limit) {
        if (ListUtils.isEmpty(attractions)) return "";

        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < attractions.size() && i < limit; i++) {
            // The separator needs text already written, so an empty first title leaves no leading
            // comma.
            if (i > 0 && result.length() > 0) result.append(", ");
            Attraction attraction = attractions.get(i);
            String title = attraction.getTitle();
            result.append(title);
        }
        int diff = attractions.size() - limit;
        if (diff > 0) {
            result.append(" ").append(context.getString(2132086670));
        }
        return result.toString();
    }

    /**
     * Same joining as attractionTitles, but the first title goes through StringUtils.capitalize.
     */
    public static String objectTitles(Context context, List<ObjectOnImage> objects, int limit) {
        if (ListUtils.isEmpty(objects)) return "";

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < objects.size() && i < limit; i++) {
            if (i > 0 && result.length() > 0) result.append(", ");
            if (i == 0) { // capitalize first object
                result.append(StringUtils.capitalize(objects.get(i).getTitle()));
            } else {
                result.append(objects.get(i).getTitle());
            }
        }
        int diff = objects.size() - limit;
        if (diff > 0) {
            result.append(" ").append(context.getString(2132086670));
        }
        return result.toString();
    }

}
