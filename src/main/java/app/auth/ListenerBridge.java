package app.auth;

import events.Event;

import listeners.EventListener;

public final class ListenerBridge implements EventListener {
    public final UserProxy target;

    public ListenerBridge(UserProxy proxy) {
        target = proxy;
    }

    @Override
    public final void onEvent(Event ev) {
        target.handleEvent();
    }
}
