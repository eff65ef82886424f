// Stand-in for the myTarget ads SDK (com.my.target): one app entry of the wall.
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public final class NativeAppwallBanner {
    private final String title;
    private final String description;
    private final String status;
    private final ImageData icon;
    private final boolean subItem;
    private final boolean appInstalled;

    public NativeAppwallBanner(String title, String description, String status, ImageData icon,
                               boolean subItem, boolean appInstalled) {
        this.title = title;
        this.description = description;
        this.status = status;
        this.icon = icon;
        this.subItem = subItem;
        this.appInstalled = appInstalled;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public ImageData getIcon() {
        return icon;
    }

    public boolean isSubItem() {
        return subItem;
    }

    public boolean isAppInstalled() {
        return appInstalled;
    }
}
