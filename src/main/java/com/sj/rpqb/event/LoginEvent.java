package com.sj.rpqb.event;

/** Posted when register (1) or reset (0) has logged the user in. */
public class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
