// Stand-in for the MyTracker analytics SDK (com.my.tracker): builds a mini-app open/close event.
package com.my.tracker.miniapps;

public final class MiniAppEventBuilder {
    private final String appId;
    private final String userId;
    private String type = "open";
    private String queryParams;

    private MiniAppEventBuilder(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public static MiniAppEventBuilder newEventBuilder(String appId, String userId) {
        return new MiniAppEventBuilder(appId, userId);
    }

    public MiniAppEventBuilder openEvent(String queryParams) {
        type = "open";
        this.queryParams = queryParams;
        return this;
    }

    public MiniAppEventBuilder closeEvent() {
        type = "close";
        return this;
    }

    public MiniAppEvent build() {
        return new MiniAppEvent(appId, userId, type, queryParams);
    }
}
