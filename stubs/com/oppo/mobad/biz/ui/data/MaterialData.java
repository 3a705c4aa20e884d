// Stand-in for the channel's ad SDK: the creative of one served ad and where its events go.
package com.oppo.mobad.biz.ui.data;

import java.util.List;

public class MaterialData {
    private final String materialId;
    private final String traceId;
    private final List<String> reportTargets;

    public MaterialData(String materialId, String traceId, List<String> reportTargets) {
        this.materialId = materialId;
        this.traceId = traceId;
        this.reportTargets = reportTargets;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<String> getReportTargets() {
        return reportTargets;
    }
}
