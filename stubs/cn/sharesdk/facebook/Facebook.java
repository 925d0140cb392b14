// Stand-in for ShareSDK's Facebook platform cn.sharesdk.facebook.Facebook (MobTech ShareSDK).
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
