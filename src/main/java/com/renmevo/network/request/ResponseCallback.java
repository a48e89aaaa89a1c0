package com.renmevo.network.request;

/**
 * Answer of a request to a server: the result, or the error.
 */
public interface ResponseCallback {
    void onResult(Object result);

    /**
     * Both arguments are plain Object; the implementer casts them.
     */
    void onFailure(Object error);
}
