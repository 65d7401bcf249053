package com.nordalin.share.event;

/**
 * @explain 城市发生变化
 */
public class CityChangedEvent {
}
