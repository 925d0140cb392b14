package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

import java.util.List;

/**
 * Reply of consume: status 1 on success and the consumption rows.
 */
public class BaseConsumeModule extends DResult<List<ConsumeModule>> {
}
