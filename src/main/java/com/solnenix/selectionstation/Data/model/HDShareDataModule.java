package com.solnenix.selectionstation.Data.model;

/**
 * 友情链接分享的数据源
 */

public class HDShareDataModule {



}
