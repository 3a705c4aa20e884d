// Stand-in for the channel's ad SDK: the ids of one served ad.
package com.oppo.mobad.biz.ui.data;

public class AdItemData {
    private final String adSource;
    private final String adId;
    private final String planId;
    private final String respId;

    public AdItemData(String adSource, String adId, String planId, String respId) {
        this.adSource = adSource;
        this.adId = adId;
        this.planId = planId;
        this.respId = respId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRespId() {
        return respId;
    }
}
