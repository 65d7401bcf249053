package com.nordalin.share.event;

/**
 * @explain 刷新
 */
public class RefreshEvent {
}
