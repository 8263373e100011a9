/*
 * Mutable box whose value anonymous callbacks can change through a captured final reference.
 */
package util.functional;

public class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
