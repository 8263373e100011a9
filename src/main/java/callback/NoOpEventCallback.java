package callback;

import com.selbelia.EventCallback;
import com.selbelia.EventResult;

/**
 * The senders' default callback: drops the result.
 */
public class NoOpEventCallback implements EventCallback {
    public final int id;

    public NoOpEventCallback(int id) {
        this.id = id;
    }

    @Override
    public void onResult(EventResult result) {
    }
}
