// Stand-in for the channel's ad SDK: starts the report of a native ad click, off the main thread.
package com.oppo.mobad.stat;

import android.content.Context;

import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;

public class ClickEvents {
    public static void onClick(AdItemData adItemData, MaterialData materialData, Context context, String posId, boolean valid) {
        new Thread(new ClickEventTask(adItemData, materialData, context, posId, valid, null, null)).start();
    }
}
