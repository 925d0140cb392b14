/*
 * Base of the main pages: it keeps the host activity from attach and makes each subclass build its
 * views and load its data.
 */
package com.solnenix.selectionstation.homepager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

/**
 * Base of the main pages: keeps the host activity from attach.
 */
public abstract class BaseV4Fragment extends Fragment {

    /**
     * Null until onAttach runs.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the attaching context is an activity.
        mActivity = (Activity) context;
    }

    public BaseV4Fragment setIndex(int index, String title) {
        return this;
    }

    protected abstract void createFragment(LayoutInflater inflater);

    protected abstract void getData();
}
