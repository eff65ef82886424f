/*
 * Base type for stat cards. Each subclass supplies a category, a number of image levels and a
 * describe text. buildUri and buildAltUri add the category and then a random level followed by
 * "a.jpg" or "b.jpg" to the base URI, so a time card at level 3 ends in "time/3a.jpg".
 */
package app.stats.cards;

import android.content.Context;
import android.net.Uri;

import java.util.Random;

public abstract class StatCard {

    abstract String getCategory();

    abstract int getLevelCount();

    public abstract String describe(Context context, int count);

    protected Uri getBaseUri() {
        return Uri.parse("https://assets.example/static/mobile");
    }

    public Uri buildUri() {
        return getBaseUri()
                .buildUpon()
                .appendPath(getCategory())
                .appendPath(randomLevel() + getFileA())
                .build();
    }

    public Uri buildAltUri() {
        return getBaseUri()
                .buildUpon()
                .appendPath(getCategory())
                .appendPath(randomLevel() + getFileB())
                .build();
    }

    protected String getFileA() {
        return "a.jpg";
    }

    protected String getFileB() {
        return "b.jpg";
    }

    /**
     * nextInt gives 0 to levelCount − 1, and adding 1 gives 1 to levelCount, so the level count
     * must be positive. Each call draws again, so buildUri and buildAltUri can pick different
     * levels.
     */
    protected int randomLevel() {
        return new Random().nextInt(getLevelCount()) + 1;
    }
}
