package com.solnenix.selectionstation.Data.model;

/**
 * 签到中心的数据源
 */

public class DateSignModule {
}
