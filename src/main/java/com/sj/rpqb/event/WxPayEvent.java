/*
 * Immutable payment outcome: a success flag and a message, both fixed at construction and exposed
 * read-only.
 */
package com.sj.rpqb.event;

public class WxPayEvent {
    private final boolean success;
    private final String msg;

    public WxPayEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
