package com.selbelia;

/**
 * A row of the event cache: an event that could not be sent.
 */
public class CachedEvent {
    public long timestamp;
    public String name;
    public String value;

    public CachedEvent() {
    }

    public CachedEvent(String name, String value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }
}
