package params;

/**
 * One event parameter, sent in the event's params JSON.
 */
public class EventParam {
    public final String key;
    public final Object value;

    public EventParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
