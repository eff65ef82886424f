// Stand-in for the MyTracker analytics SDK (com.my.tracker): user parameters, kept as set.
package com.my.tracker;

public final class MyTrackerParams {
    private String[] customUserIds;
    private String email;
    private String vkId;

    public void setCustomUserId(String customUserId) {
        customUserIds = customUserId == null ? null : new String[] {customUserId};
    }

    public String[] getCustomUserIds() {
        return customUserIds;
    }

    public void setCustomUserIds(String[] ids) {
        customUserIds = ids;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVkId() {
        return vkId;
    }

    public void setVkId(String vkId) {
        this.vkId = vkId;
    }
}
