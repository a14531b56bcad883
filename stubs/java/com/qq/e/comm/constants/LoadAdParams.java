/*
 * Stand-in for the GDT (com.qq.e) ad SDK: no ad service is reached; every load answers that no ad is available.
 */
package com.qq.e.comm.constants;

import java.util.Map;

/**
 * Extra request parameters; no request is sent, so they are not kept.
 */
public class LoadAdParams {

    public void setDevExtra(Map<String, String> devExtra) {
    }
}
