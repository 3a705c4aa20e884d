// Stand-in for the host game SDK's analytics service: events are written to the log.
package com.zeus.sdk;

import com.zeus.sdk.tools.LogUtils;

import java.util.Map;

public class AresAnalyticsAgent {
    public static void onEventValue(String eventId, Map<String, String> values, int value) {
        LogUtils.i("AresAnalyticsAgent", "onEventValue " + eventId + " " + values + " value=" + value);
    }
}
