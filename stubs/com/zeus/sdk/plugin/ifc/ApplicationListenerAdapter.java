// Stand-in for the host game SDK: what the host calls on a plug-in when the app is created.
package com.zeus.sdk.plugin.ifc;

public class ApplicationListenerAdapter {
    public void onProxyCreate() {
    }
}
