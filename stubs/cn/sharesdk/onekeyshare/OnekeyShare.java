// Stand-in for ShareSDK's one-key share picker cn.sharesdk.onekeyshare.OnekeyShare (MobTech ShareSDK).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, String> values = new HashMap<>();
    /** No single sign-on here to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        values.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setImagePath(String imagePath) {
        values.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    /** No picker here: shares the set text, title and url to the only platform the app uses. */
    public void show(Context context) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(values.get("title"));
        sp.setText(values.get("text"));
        sp.setUrl(values.get("url"));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.getPlatform(Facebook.NAME).share(sp);
    }
}
