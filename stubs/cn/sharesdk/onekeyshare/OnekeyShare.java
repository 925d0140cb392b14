// Stand-in for ShareSDK's one-key share picker cn.sharesdk.onekeyshare.OnekeyShare (MobTech ShareSDK).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();

    /** No single sign-on here to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    /** The Facebook share takes no title link. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        params.setText(text);
    }

    /** The Facebook share takes no image file. */
    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    /** No picker here: shares the set text, title and url to the only platform the app uses. */
    public void show(Context context) {
        params.setShareType(Platform.SHARE_WEBPAGE);
        ShareSDK.getPlatform(Facebook.NAME).share(params);
    }
}
