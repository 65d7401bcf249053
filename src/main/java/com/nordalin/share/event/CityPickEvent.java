package com.nordalin.share.event;

/**
 * @explain 选择城市
 */
public class CityPickEvent {
}
