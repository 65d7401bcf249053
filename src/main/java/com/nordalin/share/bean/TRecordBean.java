/*
 * Holds one withdrawal record as text fields, plus four status constants.
 */
package com.nordalin.share.bean;

public class TRecordBean extends BaseEntity {

    /**
     * The constants are strings, so check withdraw_status with equals. For example,
     * STATUS_EXTRACT_SUCCESS.equals(bean.getWithdraw_status()) is true for "3", and putting the
     * constant first gives false rather than an exception when the status is null.
     */
    public static final String STATUS_VERIFY = "1";//验证中
    public static final String STATUS_VERIFY_2 = "2";// 重新审核中
    public static final String STATUS_EXTRACT_SUCCESS = "3";// 提现成功
    public static final String STATUS_EXTRACT_FAIL = "4";// 提现失败

    private String withdraw_id;//对前端而言相当于临时ID

    private String money;//提现金额

    private String withdraw_status;//1:验证中; 2:重新审核中;  3:提现成功; 4:提现失败

    private String fail_reason;//失败原因

    private String create_time;//申请时间

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    /**
     * The setter accepts any string, so a value outside 1 to 4 is kept as is and matches none of
     * the constants.
     */
    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
