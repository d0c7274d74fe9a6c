/*
 * Carries the HTTP status, or 0 when none was read, with a message. toString gives text such as
 * "RequestError 404: Not Found".
 */
package unnamed;

/** Why a request failed: status is the server's HTTP status, or 0 when no answer came. */
public class RequestError extends Exception {
    public final int status;

    public RequestError(int status, String message) {
        super(message);
        this.status = status;
    }

    @Override
    public String toString() {
        return "RequestError " + status + ": " + getMessage();
    }
}
