// Stand-in for Google Play services' Auth entry point (com.google.android.gms.auth.api.Auth).
package com.google.android.gms.auth.api;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        private GoogleSignInAccount signedIn;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            GoogleSignInOptions options = client.getApiOptions(GOOGLE_SIGN_IN_API);
            if (options == null) throw new IllegalStateException("GoogleApiClient lacks Auth.GOOGLE_SIGN_IN_API");
            return new Intent(ACTION_SIGN_IN)
                    .putExtra(EXTRA_SERVER_CLIENT_ID, options.getServerClientId())
                    .putExtra(EXTRA_REQUEST_EMAIL, options.isRequestEmail());
        }

        @Override
        public synchronized GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) return null;
            String id = data.getStringExtra(EXTRA_ID);
            String idToken = data.getStringExtra(EXTRA_ID_TOKEN);
            // An account without an id token counts as a failed sign-in here, even when none was
            // requested, unlike Play services.
            signedIn = id == null || idToken == null ? null
                    : new GoogleSignInAccount(id, idToken, data.getStringExtra(EXTRA_EMAIL));
            return new GoogleSignInResult(signedIn);
        }

        @Override
        public synchronized void signOut(GoogleApiClient client) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            signedIn = null;
        }
    };

    private Auth() {
    }
}
