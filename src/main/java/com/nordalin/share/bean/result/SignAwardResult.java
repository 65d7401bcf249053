package com.nordalin.share.bean.result;

/** The sign-in reply; other screens use it only for its parseToT. */
public class SignAwardResult extends BaseResult {
}
