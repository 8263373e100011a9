package listeners;

import events.Event;

/** Told when the signed-in user's ID token changes. */
public interface EventListener {
    void onEvent(Event ev);
}
