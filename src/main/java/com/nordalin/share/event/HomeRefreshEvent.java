/*
 * Carries no data; its type alone is the signal.
 */
package com.nordalin.share.event;

public class HomeRefreshEvent {
}
