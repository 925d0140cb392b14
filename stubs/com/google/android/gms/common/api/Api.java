// Stand-in for Google Play services' API key (com.google.android.gms.common.api.Api).
package com.google.android.gms.common.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
