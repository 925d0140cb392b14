/*
 * Integer codes used when starting activities for a result and for UI messages. Values within this
 * class are all distinct, so a result handler can switch on them.
 */
package com.solnenix.selectionstation.utils;

public class UI_CODES {
    public static final  int SPLASH_UI_CODE = 0;
    public final static int STORAGE_CHANGE_REQUEST_CODE = 200;	//STORAGE 容量变更

    public final static int DOWN_GAME_PAGER_REQUEST_CODE =100;  //下载的游戏界面
    public final static int GAME_PLAYER_CODE = 101;  //游戏播放界面
    public final static int GAME_DETAIL_REQUEST_CODE = 102;  //游戏详情界面


    public static final int GAME_START_CODE = 103;  //启动的code



    public final static int REFRESH_MAIN_UI = 300;


    //修改密码界面
    public final static int MODIFY_PASSWORD_UI = 400;


}
