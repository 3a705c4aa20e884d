// Stand-in for the ad server's event endpoint: it logs each event for each target and sends nothing.
package com.oppo.cmn.biz.stat;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class EventReporter {
    public static void report(Context context, List<String> targets, Map params) {
        for (String target : targets) {
            Log.i("EventReporter", "report to " + target + ": " + params);
        }
    }
}
