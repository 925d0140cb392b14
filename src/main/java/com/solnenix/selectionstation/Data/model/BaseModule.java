package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.List;

/**
 * Reply of get_banner: status 1 on success and the banners.
 */
public class BaseModule extends DResult<List<BannerModule>> {
}
