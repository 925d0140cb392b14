// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInApi): the sign-in screen's result Intent carries the identity.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Requested by the caller: the server the id token is for, and whether the email is wanted. */
    String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    String EXTRA_REQUEST_EMAIL = "request_email";
    /** The identity the sign-in screen hands back in its result Intent. */
    String EXTRA_ID = "id";
    String EXTRA_ID_TOKEN = "id_token";
    String EXTRA_EMAIL = "email";

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);

    void signOut(GoogleApiClient client);
}
