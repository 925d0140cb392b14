/*
 * Contract for fetching update information; UpdateModel's version returns null on any failure.
 */
package com.solnenix.selectionstation.upade;

public interface IUpdateModel {
    UpdateData getUpdateStatus();
}
