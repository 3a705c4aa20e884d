/*
 * Checks the click report that ClickEventTask logs under the EventReporter tag, in two ways. End
 * to end, a test clicks the button of a native ad that Host started. Directly, a test runs a task
 * on the calling thread with fixed item and material data and reads the newest EventReporter line.
 * Robolectric clears its captured log between tests, so counts start at zero in each test.
 */
package com.oppo.mobad.stat;

import static com.zeus.sdk.Host.idle;
import static com.zeus.sdk.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.zeus.sdk.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickEventTaskTest {
    private static final AdItemData ITEM = new AdItemData("local", "ad1", "plan1", "resp1");
    private static final MaterialData MATERIAL = new MaterialData("mt1", "trace1", Collections.singletonList("target"));

    /**
     * Runs the task synchronously with position pos1, a true flag and an extra map holding
     * adId=extra. It returns the newest EventReporter message, or null when the tag has none yet.
     */
    private static String report(AdItemData item, MaterialData material, int[] clickPoints) {
        Context context = RuntimeEnvironment.getApplication();
        new ClickEventTask(item, material, context, "pos1", true, clickPoints, Collections.singletonMap("adId", "extra")).run();
        List<String> reports = logs("EventReporter");
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    @Test
    public void nativeAdClickIsReported() throws Exception {
        Host host = new Host().start();
        FrameLayout container = new FrameLayout(host.activity);
        host.ad.showNativeAd(host.activity, container, "e", false, null);
        idle(0);
        View button = container.findViewById(host.activity.getResources().getIdentifier("ares_oppo_btn_native_ad_click", "id", host.activity.getPackageName()));
        button.performClick();
        idle(0);
        // Idling the looper is not enough for the report to appear, so this polls up to 100 times
        // at 50 ms, about five seconds in all. If nothing arrives, get(0) below throws.
        for (int i = 0; i < 100 && logs("EventReporter").isEmpty(); i++) {
            Thread.sleep(50);
        }
        String report = logs("EventReporter").get(0);
        // adposId is NativeId1 because Host sets each OPPO_AD_ position id to its name plus 1.
        for (String param : new String[]{"dataType=lm-click", "adposId=NativeId1", "evtType=5", "valid=1", "avdType=androidId", "avdInfo="}) {
            assertTrue(report, report.contains(param));
        }
    }

    @Test
    public void clickPointsOnlyWhenFourAndExtraParamsReplaceBuiltOnes() {
        String report = report(ITEM, MATERIAL, new int[]{1, 2, 3, 4});
        assertTrue(report, report.contains("downX=1") && report.contains("downY=2") && report.contains("upX=3") && report.contains("upY=4"));
        // adId=extra comes from the extra map passed by report, not from ITEM.
        assertTrue(report, report.contains("adId=extra"));
        // Three points give no downX, so click coordinates are added only for an array of four.
        assertFalse(report(ITEM, MATERIAL, new int[]{1, 2, 3}).contains("downX"));
    }

    @Test
    public void nothingIsReportedWithoutItemOrMaterial() {
        report(null, MATERIAL, null);
        report(ITEM, null, null);
        // Neither run logs anything, so a null item or a null material makes the task skip the
        // report.
        assertEquals(0, logs("EventReporter").size());
    }
}
