/*
 * Compares dotted version strings to answer two questions: whether the installed app is older than
 * an online version, and whether an update message should pop up once per newly installed version.
 * The popup check keeps the last seen version in a local file, reads it through OWRFile, and
 * rewrites it whenever it returns true. Both public methods return false on any exception.
 */
package com.solnenix.selectionstation.upade;

import android.content.Context;

import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.engine.rbrs.OWRFile;
import com.solnenix.selectionstation.utils.FileUtils;
import com.solnenix.selectionstation.utils.OLog;

import java.util.ArrayList;
import java.util.List;

public class Update {
    private static String TAG = "Update";

    /**
     * Returns true only when the installed version name is strictly lower than verOnline; an equal
     * or higher version, or an unparsable part, gives false.
     */
    public boolean AppIsNeedUpdate(String verOnline) {
        try {
            String verReal = MyApplication.appInfo.getVersionName();
            if (VerBettleNow(verReal, verOnline)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns true when the marker file is missing or holds a lower version than the installed
     * one, such as stored "1.0" against installed "1.1". Because the file is then rewritten, the
     * next call on the same install returns false.
     */
    public  boolean AppIsNeedPopUpdateMsg(Context context){
        try {
            boolean res = false;
            String ufirstPath = OrgConfigPath.PathBase + SplashUtily.FIRST_OPEN_FILE_NAME;
            if (!FileUtils.isFileExists(ufirstPath)){//文件不存在则弹窗
                res = true;
            }else{//如果存在，则根据版本号判断需不需要弹窗
                OWRFile read=new OWRFile(ufirstPath);
                String verLocal=read.read_string();
                read.close_read();
                String verReal=MyApplication.appInfo.getVersionName();
                if (VerBettleNow(verLocal,verReal)){//版本号小则弹窗
                    res = true;
                }
            }
            if (res){//弹窗后将版本号重新写入
                // The version string is written first and the two booleans after it; the read
                // branch takes only the leading string, so the string must stay first.
                List<Byte> n=new ArrayList<>();
                OWRFile.writeString(MyApplication.appInfo.getVersionName(),n);
                OWRFile.writeBool(false,n);
                OWRFile.writeBool(false,n);
                OWRFile.writeFile(ufirstPath,n);
            }
            return res;

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    //oldVer < NowVer?
    private boolean VerBettleNow(String ver1, String ver2) {
        boolean result = false;
        try {
            OLog.d(TAG,ver1);
            OLog.d(TAG,ver2);
            String[] oldVer = ver1.split("\\.");
            String[] nowVer = ver2.split("\\.");
            for (int i = 0; i < nowVer.length; i++) {
                // A part the old version lacks counts as 0, so 1.2 is below 1.2.1.
                int old = i < oldVer.length ? Integer.valueOf(oldVer[i]) : 0;
                if (old < Integer.valueOf(nowVer[i])) {
                    return true;
                } else if (old > Integer.valueOf(nowVer[i])) {
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
