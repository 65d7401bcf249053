package com.nordalin.share.bean.result;

/** A sign-in award reply; the upload and verification screens use it only for parseToT. */
public class SignAwardResult extends BaseResult {
}
