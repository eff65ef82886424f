/*
 * Narrows an earlier search result to a new query on the client, without another request.
 * filterAll rebuilds a combined result by running the face, object and attraction filters over its
 * three parts and keeping its status. Each filter lowercases the query and keeps the items whose
 * chosen text passes StringUtils.isPrefixMatch. It then copies the status, truncation flag, cursor
 * and cut flag into a new result. Null or empty input comes back as the same object.
 */
package ru.pelraro.cloud.data.sources.search;

import java.util.ArrayList;
import java.util.List;

import app.util.map.ListUtils;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.attractions.network.Group;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.global.presentation.BaseListResult;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.utils.StringUtils;

public class SearchFilters {

    public static SearchAllResult filterAll(SearchAllResult resultFromPrevious, String newQuery) {
        return new SearchAllResult(resultFromPrevious.getStatus(),
                filterFaces(resultFromPrevious.getFaces(), newQuery),
                filterObjects(resultFromPrevious.getObjects(), newQuery),
                filterAttractions(resultFromPrevious.getAttractions(), newQuery)
        );
    }

    public static SearchAttractionsResult filterAttractions(SearchAttractionsResult result, String query) {
        // A null or empty result needs no filtering and is returned as is, so the caller may get
        // back the very object it passed in.
        boolean isEmpty = isEmpty(result);
        if (isEmpty || result.getList() == null)
            return result;

        query = query.toLowerCase();
        List<Group> newGroups = new ArrayList<>();

        for (Group group : result.getList()) {
            List<ru.pelraro.cloud.models.attractions.Attraction> newAttractions = new ArrayList<>();
            // A group with a null list is treated as having no attractions and is then dropped.
            for (int j = 0; group.getList() != null && j < group.getList().size(); j++) {
                Attraction attraction = group.getList().get(j);

                // An attraction stays when any one of its title, city or country passes the check.
                if (StringUtils.isPrefixMatch(attraction.getTitle(), query) || StringUtils.isPrefixMatch(attraction.getCity(), query) || StringUtils.isPrefixMatch(attraction.getCountry(), query))
                    newAttractions.add(attraction);

            }

            if (!newAttractions.isEmpty()) {
                // New Group objects hold only the matches, so the input groups and their lists are
                // not modified.
                newGroups.add(new Group(group.getCity(), group.getCountry(), newAttractions));
            }

        }
        return new SearchAttractionsResult(
                result.getStatus(),
                newGroups,
                result.isTruncated(),
                result.getCursor(),
                result.isCut());
    }

    public static SearchFacesResult filterFaces(SearchFacesResult result, String query) {
        if (isEmpty(result) || result.getList() == null)
            return result;
        List<Face> nList = new ArrayList<>();
        query = query.toLowerCase();
        for (int i = 0; i < result.getList().size(); i++) {

            Face face = result.getList().get(i);
            if (StringUtils.isPrefixMatch(face.getName(), query))
                nList.add(face);

        }
        return new SearchFacesResult(result.getStatus(), nList, result.isTruncated(), result.getCursor(), result.isCut());
    }

    /**
     * True for a null result, or for one whose list ListUtils.isEmpty reports as empty.
     */
    public static boolean isEmpty(BaseListResult result) {
        return result == null || ListUtils.isEmpty(result.getList());
    }

    public static SearchObjectsResult filterObjects(SearchObjectsResult result, String query) {
        if (isEmpty(result) || result.getList() == null)
            return result;
        List<ObjectOnImage> nList = new ArrayList<>();
        query = query.toLowerCase();
        for (int i = 0; i < result.getList().size(); i++) {

            ObjectOnImage face = result.getList().get(i);
            if (StringUtils.isPrefixMatch(face.getTitle(), query))
                nList.add(face);

        }
        return new SearchObjectsResult(result.getStatus(), nList, result.isTruncated(), result.getCursor(), result.isCut());
    }
}
