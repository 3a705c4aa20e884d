// Stand-in for the channel's ad SDK: reward video load settings.
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        /** The local ad arrives at once, within any timeout. */
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
