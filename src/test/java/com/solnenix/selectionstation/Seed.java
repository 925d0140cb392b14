package com.solnenix.selectionstation;

import java.util.Arrays;
import java.util.List;

/** Values of the replacement server's seed data (stubs/server/seed.json) that the screen tests check. */
public final class Seed {
    public static final String UID_PLAIN = "10001";
    public static final int PLAIN_FREE = 120;
    public static final int PLAIN_PAID = 300;
    public static final String UID_CARD = "10002";
    public static final int CARD_DAYS = 12;
    public static final int CARD_PAID = 500;
    public static final String UID_BUYER = "10003";
    public static final int BUYER_PAID = 9000;
    public static final int BOUGHT_DAYS = 30;
    public static final String UID_POOR = "10004";

    public static final int BANNER_COUNT = 3;
    public static final String BANNER_FIRST_TITLE_TRADITIONAL = "新游上線：星之旅人";
    public static final String BANNER_FIRST_URL = "https://oapi.studio.example/game/1";
    public static final int LATELY_COUNT = 2;
    public static final String LATELY_FIRST_URL = "https://oapi.studio.example/game/2";
    public static final int HOT_COUNT = 4;
    public static final int NEW_COUNT = 3;
    public static final int ANTI_COUNT = 2;
    public static final String ANTI_FIRST_URL = "https://oapi.studio.example/game/3";
    public static final int PREVIEW_COUNT = 2;
    public static final int DAILY_COUNT = 3;
    public static final List<String> DAILY_URLS = Arrays.asList(
            "https://oapi.studio.example/game/1", "https://oapi.studio.example/game/2", "https://oapi.studio.example/game/3", "https://oapi.studio.example/game/4", "https://oapi.studio.example/game/5", "https://oapi.studio.example/game/6", "https://oapi.studio.example/game/7", "https://oapi.studio.example/game/8");

    private Seed() {
    }
}
