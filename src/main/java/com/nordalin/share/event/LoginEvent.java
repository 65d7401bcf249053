/*
 * Reports a login outcome as a success flag plus an int code.
 */
package com.nordalin.share.event;

/**
 * @explain 登录结果
 */
public class LoginEvent {
    public boolean success;
    public int code;

    public LoginEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
