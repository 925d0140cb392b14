// Stand-in for the youth banner library's OnBannerListener (com.youth.banner), written from this app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
