package com.nordalin.share.event;

/**
 * @explain 网络状态变化
 */
public class NetworkChangeEvent {
}
