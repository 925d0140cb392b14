package com.solnenix.selectionstation.homepager.adapter;

import android.content.Context;

import com.solnenix.selectionstation.Data.model.HotFragmentModule;

import java.util.List;

/**
 * The new, anti-addiction and preview lists use the same rows as the hot list.
 */
public class NewFragmentAdaper extends HotFragmentAdaper {

    public NewFragmentAdaper(Context context, List<HotFragmentModule> data) {
        super(context, data);
    }
}
