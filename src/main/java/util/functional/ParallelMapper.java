/*
 * Maps every value of a keyed Source through an asynchronous ValueMapper, writes each result back
 * with put, and reports once to a CompletionCallback. A shared pending count and failed flag
 * decide when to report. The first error is passed on and silences everything after it, and
 * completion fires only when the count reaches zero.
 */
package util.functional;

import com.facebook.FacebookException;

import java.util.Iterator;
import java.util.LinkedList;

public class ParallelMapper {
    public interface ErrorCallback {
        void onError(FacebookException exception);
    }

    public interface CompletionCallback extends ErrorCallback {
        void onComplete();
    }

    public interface ValueCallback extends ErrorCallback {
        void onSuccess(Object value);
    }

    public interface ValueMapper {
        void map(Object input, ValueCallback callback);
    }

    public interface Source<T> {
        Iterator<T> iterator();
        Object get(T key);
        void put(T key, Object value, ErrorCallback callback);
    }

    public static <T> void mapAll(final Source<T> source, final ValueMapper valueMapper, final CompletionCallback callback) {
        final ValueHolder<Boolean> failed = new ValueHolder<>(false);
        // Starts at one so the callback cannot fire before every value has been dispatched.
        final ValueHolder<Integer> pending = new ValueHolder<>(1);

        final CompletionCallback stageCallback = new CompletionCallback() {
            @Override
            public void onComplete() {
                if (!failed.value) {
                    pending.value = pending.value - 1;
                    if (pending.value == 0) {
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (!failed.value) {
                    failed.value = true;
                    callback.onError(exception);
                }
            }
        };

        Iterator<T> iterator = source.iterator();
        // Keys are copied first, so puts from mappers that call back synchronously happen after
        // the source iterator is finished.
        LinkedList<T> keys = new LinkedList<>();
        do {
            if (!iterator.hasNext()) break;
            keys.add(iterator.next());
        } while (true);

        for (final T key : keys) {
            Object inputValue = source.get(key);
            final ValueCallback valueCallback = new ValueCallback() {
                @Override
                public void onSuccess(Object mappedValue) {
                    source.put(key, mappedValue, stageCallback);
                    // If put reports an error, failed is already set, so this completion call is
                    // ignored.
                    stageCallback.onComplete();
                }

                @Override
                public void onError(FacebookException exception) {
                    stageCallback.onError(exception);
                }
            };

            // The count goes up before map runs, so a synchronous callback cannot reach zero
            // early. With two keys it goes 1, 2, 3; two successes bring it to 1, and the final
            // call makes it 0.
            pending.value = pending.value + 1;
            valueMapper.map(inputValue, valueCallback);
        }

        // Releases the initial count; for an empty source this goes from 1 to 0 and completes at
        // once.
        stageCallback.onComplete();
    }
}
