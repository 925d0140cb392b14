package com.solnenix.selectionstation.Data.model;

import java.util.List;

/**
 * Reply of get_game_gname: status 1 on success and every game.
 */
public class GameModule {

    private int status;
    private List<GameAllModule> data;

    public int getStatus() {
        return status;
    }

    public List<GameAllModule> getData() {
        return data;
    }
}
