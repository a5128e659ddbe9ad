/*
 * Stand-in for org.json.me.JSONException (the J2ME JSON library, not served by any registry).
 * Unchecked, as the callers never declare or always catch it loosely.
 */
package org.json.me;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
