package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.List;

/**
 * Reply of get_game_list: status 1 on success and one page of games of the asked type.
 */
public class BaseHotGameModule extends DResult<List<HotFragmentModule>> {
}
