/*
 * Stand-in for the VolleyError of the Volley fork the app was written against
 * (com.android.volley.error), which can't be had here: it is the served Volley's
 * com.android.volley.VolleyError under the package the app imports. The app's request code hands
 * the real Volley error on through VolleyError(com.android.volley.VolleyError), which keeps its
 * networkResponse, message and cause.
 */
package com.android.volley.error;

public class VolleyError extends com.android.volley.VolleyError {

    private final String message;

    public VolleyError(com.android.volley.VolleyError error) {
        super(error.networkResponse);
        this.message = error.getMessage();
        if (error.getCause() != null) {
            initCause(error.getCause());
        }
        setStackTrace(error.getStackTrace());
    }

    @Override
    public String getMessage() {
        return message;
    }
}
