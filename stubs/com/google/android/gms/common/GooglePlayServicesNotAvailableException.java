// Stand-in for Google Play services' "not available" exception (com.google.android.gms.common.GooglePlayServicesNotAvailableException).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
