package com.solnenix.selectionstation.Data.model;

import com.solnenix.selectionstation.httpManager.data.DResult;

/**
 * Reply of the share and reward calls: the status picks the outcome, data holds the share details.
 */
public class UserShareModule extends DResult<UserShareDetailModule> {
}
