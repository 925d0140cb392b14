/*
 * Constants for the version query in UpdateModel: the action name, the parameter keys, and the
 * client type value sent.
 */
package com.solnenix.selectionstation.upade;

public class UpdateUtily {

    public static final String CLIENTVER = "clientVer";
    public static final String CLIENTTYPE = "clientType";
    public static final String CLIENT_VERSION_INFO_GET = "client_version_info_get_v2";
    public static final String ANDROID_TYPE = "0";
}
