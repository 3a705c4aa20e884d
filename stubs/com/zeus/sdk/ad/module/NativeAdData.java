// Stand-in for the host game SDK: a native ad as the game gets it.
package com.zeus.sdk.ad.module;

import com.zeus.sdk.ad.base.NativeType;

public class NativeAdData {
    private String adIconUrl;
    private String adLogoUrl;
    private String adImgUrl;
    private String adTitle;
    private String adDesc;
    private String adClickBtnText;
    private NativeType adType;

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdClickBtnText() {
        return adClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        this.adClickBtnText = adClickBtnText;
    }

    public NativeType getAdType() {
        return adType;
    }

    public void setAdType(NativeType adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "NativeAdData{adIconUrl=" + adIconUrl + ", adLogoUrl=" + adLogoUrl + ", adImgUrl=" + adImgUrl + ", adTitle=" + adTitle
                + ", adDesc=" + adDesc + ", adClickBtnText=" + adClickBtnText + ", adType=" + adType + "}";
    }
}
