// Stand-in for Google Play services' API key (com.google.android.gms.common.api.Api).
package com.google.android.gms.common.api;

public class Api<O> {
    public Api(String name) {
    }
}
