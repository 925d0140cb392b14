package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.List;

/**
 * Reply of daily_recomm and get_latest_play_game: status 1 on success and the games.
 */
public class BaseOnceDayModule extends DResult<List<BringInto>> {
}
