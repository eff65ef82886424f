/*
 * Reports adding and removing favourites to Analytics; the int overloads turn a numeric file type
 * into a name first, while the String overloads pass the given type through unchanged.
 */
package ru.pelraro.cloud.analytics;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FavouritesAnalytics {

    public static void addToFavourites(final int fileType) {
        CloudLoggerForJ.cLogT("xxx", () -> "1530 addToFavourites " + favouriteTypeName(fileType));
        Analytics.getInstance().trackAddToFavorites(favouriteTypeName(fileType));
    }

    public static void addToFavourites(final String fileType) {
        CloudLoggerForJ.cLogT("xxx", () -> "1530 addToFavourites " + fileType);
        Analytics.getInstance().trackAddToFavorites(fileType);
    }

    public static void removeFromFavourites(final int fileType) {
        CloudLoggerForJ.cLogT("xxx", () -> "1530 removeFromFavourites " + favouriteTypeName(fileType));
        Analytics.getInstance().trackRemoveFromFavorites(favouriteTypeName(fileType));
    }

    public static void removeFromFavourites(final String fileType) {
        CloudLoggerForJ.cLogT("xxx", () -> "1530 removeFromFavourites " + fileType);
        Analytics.getInstance().trackRemoveFromFavorites(fileType);
    }

    /**
     * Only codes 1 and 3 are named, as "photo" and "video"; 2, 0 or any other value yields
     * "undefined".
     */
    private static String favouriteTypeName(final int fileType) {
        switch (fileType) {
            case 1:
                return "photo";
            case 3:
                return "video";
        }
        return "undefined";
    }

}
