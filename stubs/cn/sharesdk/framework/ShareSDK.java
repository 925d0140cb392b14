// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (MobTech ShareSDK).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
