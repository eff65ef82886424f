package com.my.target;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int AD_VIEW = R.id.AD_VIEW;
    public static final int AGE_RESTRICTION = R.id.AGE_RESTRICTION;
    public static final int ADVERTISING = R.id.ADVERTISING;
    public static final int ICON = R.id.icon;
    public static final int TITLE = R.id.title;
    public static final int DOMAIN_OR_CATEGORY = R.id.DOMAIN_OR_CATEGORY;
    public static final int RATING = R.id.RATING;
    public static final int VOTES = R.id.VOTES;
    public static final int DISCLAIMER = R.id.DISCLAIMER;
    public static final int CTA_BUTTON = R.id.CTA_BUTTON;
    public static final int DESCRIPTION = R.id.description;
    public static final int DOMAIN = R.id.DOMAIN;
    public static final int MEDIA = R.id.MEDIA;
}
