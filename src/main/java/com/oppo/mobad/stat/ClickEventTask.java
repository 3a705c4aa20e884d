/*
 * Reports one ad click as a flat string map of event parameters. The map merges common device
 * parameters, ad and material identifiers, optional touch coordinates, device info, install info
 * and caller-supplied extras. It is then handed to EventReporter along with the material's report
 * targets. Nothing is sent unless both the ad item and the material are non-null. Any exception
 * during building or reporting is logged and swallowed, so run() never throws.
 */
package com.oppo.mobad.stat;

import android.content.Context;

import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.biz.app.InstallInfo;
import com.oppo.cmn.biz.stat.EventReporter;
import com.oppo.mobad.env.device.AvdInfoProvider;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;

import java.util.Map;

/**
 * Every input is captured in final fields at construction, so run() can execute later with exactly
 * the values the click produced.
 */
final class ClickEventTask implements Runnable {
    final AdItemData adItemData;
    final int[] clickPoints;
    final Context context;
    final Map extraParams;
    final MaterialData materialData;
    final String posId;
    final boolean valid;

    ClickEventTask(AdItemData adItemData, MaterialData materialData, Context context, String posId, boolean valid, int[] clickPoints, Map extraParams) {
        this.adItemData = adItemData;
        this.materialData = materialData;
        this.context = context;
        this.posId = posId;
        this.valid = valid;
        this.clickPoints = clickPoints;
        this.extraParams = extraParams;
    }

    public final void run() {
        try {
            // If either object is null the task ends silently: nothing is logged and nothing is
            // reported.
            if (this.adItemData != null && this.materialData != null) {
                // Keys put after this call replace any entry with the same name from the common
                // map.
                Map params = EventParamsBuilder.getCommonParams(this.context);
                params.put("dataType", "lm-click");
                params.put("adposId", this.posId);
                params.put("adSource", this.adItemData.getAdSource());
                params.put("adId", this.adItemData.getAdId());
                params.put("evtType", "5");
                params.put("planId", this.adItemData.getPlanId());
                params.put("uSdkVC", SdkVersions.getSdkVersionCode() + "");
                params.put("mtId", this.materialData.getMaterialId());
                params.put("traceId", this.materialData.getTraceId());
                params.put("respId", this.adItemData.getRespId());
                // The boolean travels as a string, so true becomes "1" and false becomes "0".
                params.put("valid", this.valid ? "1" : "0");
                // Touch coordinates: down x/y followed by up x/y
                if (this.clickPoints != null && this.clickPoints.length == 4) {
                    params.put("downX", this.clickPoints[0] + "");
                    params.put("downY", this.clickPoints[1] + "");
                    params.put("upX", this.clickPoints[2] + "");
                    params.put("upY", this.clickPoints[3] + "");
                }
                // Only indexes 0 and 1 are read. An array shorter than two throws, the catch below
                // logs it, and no report is sent.
                String[] avdInfo = AvdInfoProvider.getAvdInfo(this.context);
                params.put("avdType", avdInfo[0]);
                params.put("avdInfo", avdInfo[1]);
                params.put("InstVer", InstallInfo.getInstallVersion(this.context));
                params.put("InstSdkVer", "1.1.4_2fc3a19_180807");
                // Extras are merged after every fixed key, so an extra entry with a name like
                // "adId" overrides the value set above. A null or empty map is skipped.
                if (this.extraParams != null && this.extraParams.size() > 0) {
                    params.putAll(this.extraParams);
                }
                // The whole map is logged before reporting, so the log shows exactly what was
                // sent.
                Logger.info("STEventUtils", "recordDeepLinkEvent map=" + params.toString());
                EventReporter.report(this.context, this.materialData.getReportTargets(), params);
            }
        } catch (Exception e) {
            // The empty message means only the exception text identifies the failure in the log.
            Logger.info("STEventUtils", "", e);
        }
    }
}
