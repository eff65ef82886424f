// Stand-in for the MyTracker analytics SDK (com.my.tracker): a mini-app open/close event.
package com.my.tracker.miniapps;

public final class MiniAppEvent {
    public final String appId;
    public final String userId;
    public final String type;
    public final String queryParams;

    MiniAppEvent(String appId, String userId, String type, String queryParams) {
        this.appId = appId;
        this.userId = userId;
        this.type = type;
        this.queryParams = queryParams;
    }
}
