package com.selbelia;

/**
 * Hears the outcome of one event RPC.
 */
public interface EventCallback {
    void onResult(EventResult result);
}
