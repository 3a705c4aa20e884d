// Stand-in for the channel's ad SDK: one local native ad. Its impression is logged and its click
// is reported through the click event of com.oppo.mobad.stat.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.stat.ClickEvents;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

final class LocalNativeAdData implements INativeAdData {
    private static final int TEXT_IMAGE = 3;

    private final NativeAd mNativeAd;
    private final Context mContext;
    private final String mPosId;
    private final AdItemData mAdItemData;
    private final MaterialData mMaterialData;

    LocalNativeAdData(NativeAd nativeAd, Context context, String posId) {
        mNativeAd = nativeAd;
        mContext = context;
        mPosId = posId;
        mAdItemData = new AdItemData("local", id(), id(), id());
        mMaterialData = new MaterialData(id(), id(), Collections.singletonList("local"));
    }

    private static String id() {
        return UUID.randomUUID().toString();
    }

    private static INativeAdFile file(final String drawable) {
        return new INativeAdFile() {
            @Override
            public String getUrl() {
                return "android.resource://android/drawable/" + drawable;
            }
        };
    }

    @Override
    public boolean isAdValid() {
        return !mNativeAd.mDestroyed;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return Collections.singletonList(file("sym_def_app_icon"));
    }

    @Override
    public INativeAdFile getLogoFile() {
        return file("star_on");
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return Collections.singletonList(file("picture_frame"));
    }

    @Override
    public String getTitle() {
        return "Local ad";
    }

    @Override
    public String getDesc() {
        return "A placeholder ad for position " + mPosId;
    }

    @Override
    public String getClickBnText() {
        return "Open";
    }

    @Override
    public int getCreativeType() {
        return TEXT_IMAGE;
    }

    @Override
    public void onAdShow(View view) {
        Log.i("NativeAd", "impression posId=" + mPosId + " adId=" + mAdItemData.getAdId());
    }

    @Override
    public void onAdClick(View view) {
        Log.i("NativeAd", "click posId=" + mPosId + " adId=" + mAdItemData.getAdId());
        ClickEvents.onClick(mAdItemData, mMaterialData, mContext, mPosId, isAdValid());
    }
}
