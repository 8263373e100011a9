package events;

/** An ID-token change; it carries nothing, listeners read the new state themselves. */
public final class Event {
}
