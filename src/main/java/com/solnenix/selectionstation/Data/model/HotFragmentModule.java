package com.solnenix.selectionstation.Data.model;

/**
 * One row of a home game list: the same name, icon and game page as a recommended game.
 */
public class HotFragmentModule extends BringInto {
}
