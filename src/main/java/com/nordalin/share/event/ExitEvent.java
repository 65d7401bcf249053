package com.nordalin.share.event;

/**
 * @explain 退出应用
 */
public class ExitEvent {
}
