package com.solnenix.selectionstation.Data.model;

import java.util.List;

/**
 * Reply of get_game_list: status 1 on success and one page of games of the asked type.
 */
public class BaseHotGameModule {

    private int status;
    private List<HotFragmentModule> data;

    public int getStatus() {
        return status;
    }

    public List<HotFragmentModule> getData() {
        return data;
    }
}
