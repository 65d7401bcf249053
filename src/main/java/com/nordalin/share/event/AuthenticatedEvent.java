package com.nordalin.share.event;

/**
 * @explain 认证发生变化
 */
public class AuthenticatedEvent {
}
