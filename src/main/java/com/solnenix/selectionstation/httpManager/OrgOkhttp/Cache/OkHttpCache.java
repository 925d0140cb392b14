/*
 * Stores string responses as files in a fixed external-storage directory, one file per key, named
 * from EncryptUtils.encryptMD5ToString of the key plus FILE_EX. getCache reads on the calling
 * thread and returns an empty string when the file is absent or reading fails. setCache returns at
 * once and does the write on the RxJava io scheduler, deleting any existing file first. clearCache
 * removes the whole directory, so every key is dropped at once.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.Cache;

import android.os.Environment;

import com.solnenix.selectionstation.engine.rbrs.OWRFile;
import com.solnenix.selectionstation.utils.EncryptUtils;
import com.solnenix.selectionstation.utils.FileUtils;
import com.solnenix.selectionstation.utils.OLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：Http 缓冲类
 */
public class OkHttpCache {
    /**
     * 60*60*24*7 = 604800, one week when read as seconds.
     */
    public  static  final int  MAX_CACHE_TIME=60*60*24*7;
    public  static  final String  OK_CACHE_PATH= Environment.getExternalStorageDirectory()+"/AvgOrange/httpcache/";
    public static final String  FILE_EX="_o";
    private static String TAG="OkHttpCache";


    /**
     * 获取缓冲中的数据
     * @param key
     * @return
     */
    public static String getCache(final String key){
        String result="";
        try {
            OLog.d(TAG,"getCache key"+key);
            // The file name is built exactly as in setCache, so a read finds the file that a write
            // for the same key produced.
            String fileName= EncryptUtils.encryptMD5ToString(key)+FILE_EX;
            String fPath=OK_CACHE_PATH+fileName;
            if (FileUtils.isFileExists(fPath)){
                OWRFile read=new OWRFile(fPath);
                result=read.read_string();
                OLog.d(TAG,result);
            }
        }catch (Exception  e){
            e.printStackTrace();
            // Any failure while reading yields "" rather than partial content, so callers cannot
            // tell a failed read from a missing entry.
            result="";
        }
        return result;
    }


    /**
     * Asynchronous: a getCache issued right after this call may still see the old file or no file,
     * because the write runs later on an io thread.
     */
    public  static void setCache(final String key, final String content){
        try {
            OLog.d(TAG,"setCache key"+key);
            final Observable<String> observable=
                    Observable.just(content)
                            .map(new Func1<String, String>() {
                                @Override
                                public String call(String content) {
                                    // fPath stays null if the name cannot be built, and the
                                    // logging subscriber then receives null.
                                    String fPath=null;
                                    try {
                                        String fileName = EncryptUtils.encryptMD5ToString(key)+FILE_EX;
                                        fPath = OK_CACHE_PATH+fileName;
                                        if (FileUtils.isFileExists(fPath)) {
                                            //判断原来如果存在删除
                                            FileUtils.deleteDir(fPath);
                                        }
                                        List<Byte> list=new ArrayList<Byte>();
                                        // The content is first serialized into a byte list by
                                        // OWRFile.writeString and then written out as one file. A
                                        // failure in either step is only printed, and the path is
                                        // still emitted.
                                        OWRFile.writeString(content,list);
                                        OWRFile.writeFile(fPath,list);
                                    }catch (Exception  e){
                                        e.printStackTrace();
                                    }

                                    return fPath;
                                }
                            });
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String fPath) {
                            OLog.d(TAG,"setCache success"+fPath+"_context:"+fPath);
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 清理缓存
     */
    public static void clearCache(){
        // Deletes the directory itself, not single entries.
        FileUtils.deleteDir(OK_CACHE_PATH);
    }



}
