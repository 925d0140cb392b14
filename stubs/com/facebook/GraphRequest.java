// Stand-in for the Facebook login SDK's Graph request (com.facebook.GraphRequest): answers "me" and the permission revoke from the signed-in token, without network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    /** The stand-in's answers need no fields list. */
    public void setParameters(Bundle parameters) {
    }

    /**
     * The whole request runs on the main thread through a posted task, unlike the SDK, which works
     * off the main thread and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) callback.onCompleted(response);
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        try {
            if (httpMethod == HttpMethod.GET && graphPath.equals("me")) {
                return new GraphResponse(new JSONObject().put("id", accessToken.getUserId()), null);
            }
            if (httpMethod == HttpMethod.DELETE && graphPath.equals("me/permissions")) {
                // Revoking clears the current token here; the SDK leaves it in place.
                if (accessToken == AccessToken.getCurrentAccessToken()) AccessToken.setCurrentAccessToken(null);
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unsupported request: " + httpMethod + " " + graphPath));
    }
}
