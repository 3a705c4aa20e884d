// Stand-in for the channel's ad SDK: one loaded native ad.
package com.oppo.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    boolean isAdValid();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getImgFiles();

    String getTitle();

    String getDesc();

    String getClickBnText();

    int getCreativeType();

    void onAdShow(View view);

    void onAdClick(View view);
}
