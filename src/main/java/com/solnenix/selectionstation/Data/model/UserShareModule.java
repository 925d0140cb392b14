package com.solnenix.selectionstation.Data.model;

/**
 * Reply of the share and reward calls: the status picks the outcome, data holds the share details.
 */
public class UserShareModule {

    private int status;
    private UserShareDetailModule data;

    public int getStatus() {
        return status;
    }

    public UserShareDetailModule getData() {
        return data;
    }
}
