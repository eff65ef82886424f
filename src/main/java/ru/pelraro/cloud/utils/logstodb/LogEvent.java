/*
 * Holds a message with its creation time in epoch milliseconds; endTime starts null.
 */
package ru.pelraro.cloud.utils.logstodb;

public class LogEvent {
    public String message;
    public Long startTime;
    public Long endTime;
    public LogEvent(String message) {
        this.message = message;
        this.startTime = System.currentTimeMillis();
    }
}
