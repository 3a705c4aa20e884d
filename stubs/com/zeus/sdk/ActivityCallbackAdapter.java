// Stand-in for the host game SDK: the activity callback it invokes.
package com.zeus.sdk;

public class ActivityCallbackAdapter {
    public void onResume() {
    }

    public void onPause() {
    }
}
