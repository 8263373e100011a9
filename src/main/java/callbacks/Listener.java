package callbacks;

/** Receives each new value of a source. */
public interface Listener<T> {
    void onValue(T value);
}
