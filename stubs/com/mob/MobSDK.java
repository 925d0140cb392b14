// Stand-in for MobTech's MobSDK (ShareSDK's base): nothing to set up for the share stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context ctx) {
    }
}
