/*
 * Stand-in for the CSJ (com.bytedance.sdk.openadsdk) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
