package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.List;

/**
 * Reply of get_game_gname: status 1 on success and every game.
 */
public class GameModule extends DResult<List<GameAllModule>> {
}
