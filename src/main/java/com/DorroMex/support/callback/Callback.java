package com.DorroMex.support.callback;

/**
 * Receives the result of a background load on the main thread.
 */
public interface Callback<T> {

    void onResult(T result);
}
