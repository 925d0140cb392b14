package com.solnenix.selectionstation.Data.model;

import java.util.List;

/**
 * Reply of daily_recomm and get_latest_play_game: status 1 on success and the games.
 */
public class BaseOnceDayModule {

    private int status;
    private List<BringInto> data;

    public int getStatus() {
        return status;
    }

    public List<BringInto> getData() {
        return data;
    }
}
