package com.selbelia;

import java.util.HashMap;

/**
 * Sends the SDK's own RPC statistics (the _im_rpc_request batch) like any event; the callback may
 * be null.
 */
public class RpcSender extends AsyncEventSender {
    @Override
    public boolean sendEvent(String name, String value, HashMap<String, Object> params, EventCallback callback) {
        return super.sendEvent(name, value, params, callback != null ? callback : PerformanceTracker.defaultCallback);
    }
}
