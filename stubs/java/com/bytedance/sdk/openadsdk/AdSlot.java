/*
 * Stand-in for the CSJ (com.bytedance.sdk.openadsdk) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

/**
 * What to load; only the code id is kept (it is named in the no-ad answer).
 */
public class AdSlot {
    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
