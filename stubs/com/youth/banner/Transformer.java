// Stand-in for the youth banner library's Transformer (com.youth.banner), written from this app's callers.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    /** Turns pages about their vertical axis as they slide, like tablet pages. */
    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(Math.max(-1f, Math.min(1f, position)) * -30f);
        }
    }
}
