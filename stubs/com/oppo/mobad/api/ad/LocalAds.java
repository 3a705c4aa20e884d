// Stand-in for the channel's ad SDK: what its ads share. A local ad is served for a position id
// once MobAdManager was started with an app id; it shows as one solid shape with a word on it.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;

final class LocalAds {
    static final int AD_COLOR = 0xFF3949AB;
    static final int MARK_COLOR = 0xFF424242;

    /** Why no ad can be served for the position id, or null when one can. */
    static String error(String posId) {
        if (TextUtils.isEmpty(MobAdManager.getInstance().getAppId())) {
            return "ad sdk is not initialized with an app id.";
        }
        if (TextUtils.isEmpty(posId)) {
            return "posId is empty.";
        }
        return null;
    }

    /** Answers come on the main thread, as the ad server's do. */
    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(96);
        view.setMinWidth(96);
        return view;
    }
}
