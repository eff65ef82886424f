// Stand-in for the MyTracker analytics SDK (com.my.tracker): tracker settings, kept as set.
package com.my.tracker;

public final class MyTrackerConfig {
    String id = "";
    private long bufferingPeriod;

    public String getId() {
        return id;
    }

    public void setBufferingPeriod(long seconds) {
        bufferingPeriod = seconds;
    }

    public long getBufferingPeriod() {
        return bufferingPeriod;
    }
}
