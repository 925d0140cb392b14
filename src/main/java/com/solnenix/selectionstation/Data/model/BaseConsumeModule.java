package com.solnenix.selectionstation.Data.model;

import java.util.List;

/**
 * Reply of consume: status 1 on success and the consumption rows.
 */
public class BaseConsumeModule {

    private int status;
    private List<ConsumeModule> data;

    public int getStatus() {
        return status;
    }

    public List<ConsumeModule> getData() {
        return data;
    }
}
