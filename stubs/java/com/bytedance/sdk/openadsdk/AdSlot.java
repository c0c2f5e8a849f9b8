// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): the description of one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    /**
     * Nothing here reads these fields; the CSJ SDK requests ads for the code id.
     */
    private String codeId;
    private TTAdLoadType adLoadType;
    private float expressWidth;
    private float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
