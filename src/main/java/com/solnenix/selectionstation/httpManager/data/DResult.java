package com.solnenix.selectionstation.httpManager.data;

import com.google.gson.annotations.SerializedName;
import com.solnenix.selectionstation.Data.DataBase;

/**
 * The server's result envelope: {"status": 1, "data": ...}. Status 1 is success.
 */
public class DResult<T> extends DataBase {

    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public T data;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public T getData() {
        return data;
    }

    /**
     * Same null pass as check(), run on a result that is only acknowledged, not read.
     */
    public void checkOut() {
        check();
    }
}
