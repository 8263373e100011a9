package com.selbelia;

/**
 * The outcome of one RPC: its name, the gRPC status code (0 = OK) and how long it took in ms.
 */
public class EventResult {
    public final String name;
    public final int code;
    public final int ms;

    public EventResult(String name, int code, int ms) {
        this.name = name;
        this.code = code;
        this.ms = ms;
    }
}
