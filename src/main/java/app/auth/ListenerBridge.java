/*
 * Adapts an EventListener to a UserTokenProvider: every event, whatever its content, just triggers
 * the provider's handleEvent.
 */
package app.auth;

import events.Event;

import listeners.EventListener;

public final class ListenerBridge implements EventListener {
    public final UserTokenProvider target;

    public ListenerBridge(UserTokenProvider provider) {
        target = provider;
    }

    @Override
    public final void onEvent(Event ev) {
        target.handleEvent();
    }
}
