// Stand-in for the channel's ad SDK: one image of a native ad.
package com.oppo.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
