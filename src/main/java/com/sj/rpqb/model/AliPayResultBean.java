/*
 * Copies two entries from the result map once; a missing key leaves its field null, and a null map
 * throws NullPointerException.
 */
package com.sj.rpqb.model;

import java.util.Map;

/** Alipay's payV2 result map. */
public class AliPayResultBean {
    private final String resultStatus;
    private final String memo;

    public AliPayResultBean(Map<String, String> map) {
        resultStatus = map.get("resultStatus");
        memo = map.get("memo");
    }

    public String getResultStatus() { return resultStatus; }

    public String getMemo() { return memo; }
}
