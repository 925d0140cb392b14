/*
 * Collects device identity and memory figures: a Wi-Fi MAC from WifiManager or from a shell read
 * of the wlan0 sysfs address, the manufacturer and a cleaned model name, the subscriber and device
 * ids from TelephonyManager, and total and available RAM from ActivityManager. Identifier strings
 * are normalised by stripping colons, whitespace and punctuation so they can be used as plain
 * tokens. getRandom builds a hashed random id that carries a suffix. The throwing constructor
 * leaves static calls as the only way to use the class.
 */
package com.solnenix.selectionstation.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.solnenix.selectionstation.MyApplication;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    private String TAG = "DeviceUtils";

    /**
     * Throws, so the class can never be instantiated, not even through reflection.
     */
    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    /**
     * 获取wifi MAC地址
     *
     * @param context 上下文
     * @return get mac address
     */
    public static String getMacAddress(Context context) {
            // Returns the MAC of the current Wi-Fi connection with colons removed, e.g.
            // 01:23:45:67:89:ab becomes 0123456789ab. It yields null when there is no connection
            // info or no address, unlike the no-argument overload, which yields an empty string.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                String mac_address = info.getMacAddress();
                if(mac_address!=null) mac_address = mac_address.replace(":", "");
                return mac_address;
            }
        return null;
    }
    public static String getMacAddress(){
        String mac_address = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
                // Runs cat on the wlan0 sysfs file and keeps only the first output line. If the
                // command fails or prints nothing, readLine or replace throws, the exception is
                // caught, and the method returns an empty string rather than null.
                Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                ir = new InputStreamReader(pp.getInputStream());
                input = new LineNumberReader(ir);
                String line = input.readLine();
                mac_address = line.replace(":", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }finally {
                // Both readers go to FileUtils.closeIO in finally, so this step runs whether or
                // not reading succeeded.
                FileUtils.closeIO(input, ir);
            }
        return mac_address==null?"":mac_address;
    }

    /**
     * 获取制造商
     *
     * @return 制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号，如SMALL 1
     *
     * @return 设备名称
     */
    public static String getModel() {
        String model = Build.MODEL;
        // Trims, removes every whitespace run, then strips punctuation through replaceSpecStr, so
        // a model such as "SM-G950 F" becomes "SMG950F". A null Build.MODEL gives an empty string.
        model = model != null ? replaceSpecStr(model.trim().replaceAll("\\s*","")) : "";
        return model;
    }

    /**
     * 需要<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     * 获取IMSI
     *
     * @param context 上下文
     * @return IMSI
     */
    public static String getIMSI(Context context) {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId may return null when the id is unavailable, and null becomes an
            // empty string before cleaning. The character class passed to StringUtils.regexReplace
            // omits the '_' and '.' that replaceSpecStr strips.
            String subscriberId = mTelephonyMgr.getSubscriberId();
            subscriberId = subscriberId==null?"":subscriberId;
            subscriberId = StringUtils.regexReplace(subscriberId, "[\\s~·`!！@#￥$%^\u2026\u2026&*（()）\\-—\u2014\\-=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。》>、/？?　 ]");
            return subscriberId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     *  需要<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     *
     * @param context 上下文
     * @return IMEI
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static String getIMEI(Context context) {
        try {
            // The permission gate returns an empty string before TelephonyManager is touched; API
            // 23+ uses the platform check and older releases use ActivityCompat. Any exception
            // thrown anywhere in the method also ends in an empty string.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //android6.0
                if(MyApplication.AppContext.checkSelfPermission(PermissionApply.permissions[2]) != PackageManager.PERMISSION_GRANTED){
                    return "";
                }
            }else {
                if (ActivityCompat.checkSelfPermission(MyApplication.AppContext, PermissionApply.permissions[2]) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            deviceId = deviceId==null?"":deviceId;
            deviceId = StringUtils.regexReplace(deviceId, "[\\s~·`!！@#￥$%^\u2026\u2026&*（()）\\-—\u2014\\-=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。》>、/？?　 ]");
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getRandom(){
        // The seed is the current time in milliseconds followed by five random ints in 0..999998.
        // It is hashed with EncryptUtils.encryptMD5ToString and lowercased, so the letters in the
        // id are always lowercase.
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(System.currentTimeMillis()))
                .append(String.valueOf(random.nextInt(999999)))
                .append(String.valueOf(random.nextInt(999999)))
                .append(String.valueOf(random.nextInt(999999)))
                .append(String.valueOf(random.nextInt(999999)))
                .append(String.valueOf(random.nextInt(999999)));


      return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase()+"_r";//加个下划线区分为随机生成的deviceid
    }


    //过滤特殊字符
    private static String replaceSpecStr(String orgStr){
        try {
            // Null, empty and all-whitespace input return an empty string at once. Otherwise every
            // character in the class is removed: whitespace, ASCII and full-width punctuation,
            // including '_' and '.'. Any exception also yields an empty string.
            if(orgStr==null||"".equals(orgStr.trim())) return "";
            String regEx  = "[\\s~·`!！@#￥$%^\u2026\u2026&*（()）\\-—\u2014\\-_=+【\\[\\]】｛{}｝\\|、\\\\；;：:‘'“”\"，,《<。.》>、/？?　 ]";
            Pattern p   =   Pattern.compile(regEx);
            Matcher m   =   p.matcher(orgStr);
            return m.replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 通过ActivityManager 获取可用内存大小
     * 与加载到java虚拟机中可用内存不同
     */
    public static long getAvaMem(Context context){
        // Reads availMem from a fresh MemoryInfo snapshot, in bytes; the figure is system-wide,
        // not this process's heap.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 获取当前设备的总内存大小
     * 与加载到java虚拟机中可用内存不同
     */

    public static long getTolMem(Context context){
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        // MemoryInfo.totalMem exists only from API 16, so older releases report 0, which here
        // means the size could not be read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return mi.totalMem;
        } else {
            return 0;
        }
    }
}
