/*
 * Wraps a RetryCallback so the dialog's choice reaches the screen that asked: true for Retry,
 * false for Cancel. The primitive is boxed on the way.
 */
package unnamed;

/** Hands the retry dialog's answer to the screen that asked. */
public class RetryHandler {

    public interface RetryCallback {
        void onResult(Boolean online);
    }

    private final RetryCallback callback;

    public RetryHandler(RetryCallback callback) {
        this.callback = callback;
    }

    public void onResult(boolean retry) {
        callback.onResult(retry);
    }
}
