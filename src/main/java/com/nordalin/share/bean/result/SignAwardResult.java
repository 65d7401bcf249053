package com.nordalin.share.bean.result;

/** A reply frame; its parseToT is used to parse the other result types. */
public class SignAwardResult extends BaseResult {
}
