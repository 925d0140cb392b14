// Stand-in for Google Play services' API client (com.google.android.gms.common.api.GoogleApiClient).
package com.google.android.gms.common.api;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Map<Api<?>, Object> apis;
    private boolean connected;

    private GoogleApiClient(Map<Api<?>, Object> apis) {
        this.apis = apis;
    }

    /** The options the client was built with for an API, or null. */
    @SuppressWarnings("unchecked")
    public <O> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    /**
     * Connects at once here; Play services connects asynchronously, so isConnected stays false
     * until its connection callback.
     */
    public synchronized void connect() {
        connected = true;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
