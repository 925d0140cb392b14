/*
 * Asks the server for version information with a GET to the configured API base, sending the
 * action name, client type, installed version and token, then converts the result data to
 * UpdateData. It returns null when the result is null or unsuccessful, or when any step inside the
 * try throws. The parameter map is built before the try, so a failure there propagates to the
 * caller.
 */
package com.solnenix.selectionstation.upade;

import com.google.gson.Gson;
import com.solnenix.selectionstation.Data.OrgHasnMap;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac.DefaultHttp;
import com.solnenix.selectionstation.httpManager.data.DResult;
import com.solnenix.selectionstation.httpManager.data.UrlParam;

public class UpdateModel implements IUpdateModel {

    @Override
    public UpdateData getUpdateStatus() {
            OrgHasnMap map=new OrgHasnMap().put(UrlParam.ACTION_KEY, UpdateUtily.CLIENT_VERSION_INFO_GET)
                    .put(UpdateUtily.CLIENTTYPE, UpdateUtily.ANDROID_TYPE)
                    .put(UpdateUtily.CLIENTVER, MyApplication.appInfo.getVersionName())
                    .put(UrlParam.TOKEN_KEY,"");
        try {
            DResult<UpdateData> rs= new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map.getHashMap())
                    .setCache(0)
                    .getResultSyn();
            if (rs!=null){
                if (rs.isSuccess()){
                    // Whatever rs.getData() returns is serialized back to JSON and parsed again as
                    // UpdateData, and any fields absent from that data stay null.
                    Gson gson=new Gson();
                    UpdateData updateData=gson.fromJson(gson.toJson(rs.getData()), UpdateData.class);
                    if (updateData!=null){
                        updateData.check();
                    }
                    return updateData;
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
