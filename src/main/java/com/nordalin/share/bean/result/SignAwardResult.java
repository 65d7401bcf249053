package com.nordalin.share.bean.result;

/**
 * The reply of the sign-in page. The tabs use it only to name parseToT.
 */
public class SignAwardResult extends BaseResult {
}
