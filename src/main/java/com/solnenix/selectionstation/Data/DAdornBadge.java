/*
 * Holds two DBadgeInfo objects. check() and displayAll() do not descend into them, because
 * DataBase only walks List fields and DataBase arrays.
 */
package com.solnenix.selectionstation.Data;

public class DAdornBadge extends DataBase {

    /**
     * 勋章
     */
    public DBadgeInfo game; // 游戏
    public DBadgeInfo system; // 系统

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
