/*
 * Stand-in for the GDT (com.qq.e) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.qq.e.ads.rewardvideo;

/**
 * Data for the server-side reward callback; no reward is ever given, so the values are not kept.
 */
public class ServerSideVerificationOptions {

    private ServerSideVerificationOptions() {
    }

    public static class Builder {

        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
