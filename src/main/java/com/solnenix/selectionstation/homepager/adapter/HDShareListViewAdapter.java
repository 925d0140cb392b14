package com.solnenix.selectionstation.homepager.adapter;

/**
 * The share list's adapter. HDShareFragment only declares a field of this type and never builds
 * or calls it.
 */
public class HDShareListViewAdapter {
}
