/*
 * Media item that also records whether it came from a deep link, whether it is external and
 * whether it has been viewed. When deepLink is true, the title is the raw name field instead of
 * the parent's title.
 */
package ru.pelraro.cloud.models.item;

import ru.pelraro.cloud.models.uri.MetaUri;

public class CloudMediaItemDeepLink extends CloudMediaItem {
    private boolean deepLink;
    private boolean external;
    private boolean viewed = false;

    /**
     * viewed stays false here; use the next constructor to set it.
     */
    public CloudMediaItemDeepLink(String idw, String nm, int kind, MetaUri item, long date, long date2, boolean isDeepLink, boolean isExternal) {
        super(idw, nm, kind, item, date, date2);
        deepLink = isDeepLink;
        external = isExternal;
    }

    public CloudMediaItemDeepLink(String idw, String nm, int kind, MetaUri item, long date, long date2, boolean isDeepLink, boolean isExternal, boolean isViewed) {
        super(idw, nm, kind, item, date, date2);
        deepLink = isDeepLink;
        external = isExternal;
        viewed = isViewed;
    }

    /**
     * Passes status on to the parent constructor; viewed stays false in this variant as well.
     */
    public CloudMediaItemDeepLink(String idw, String nm, int kind, MetaUri item, long date, long date2, boolean isDeepLink, int status, boolean isExternal) {
        super(idw, nm, kind, item, date, date2, status);
        deepLink = isDeepLink;
        external = isExternal;
    }

    /**
     * Returns the inherited name field unchanged when deepLink is true; otherwise it defers to the
     * parent's getTitle.
     */
    @Override
    public String getTitle() {
        return deepLink ? name : super.getTitle();
    }

    public boolean isViewed() {
        return viewed;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isDeepLink() {
        return deepLink;
    }
}
