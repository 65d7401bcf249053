/*
 * Every field is a settable string, so code can build or patch a user field by field before saving
 * it. The id alone decides whether EQFApplication.getUserInfo reports someone signed in.
 */
package com.nordalin.share.bean;

/**
 * The signed-in user, as the server sends it and AppPrefs keeps it.
 */
public class UserBean extends BaseEntity {
    /**
     * A null or empty id makes getUserInfo return null even when every other field is filled.
     */
    private String id;
    private String access_token;
    private String income;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String phoneno;
    /**
     * show_gift and is_faceinfo are flags held as text, not booleans, so they must be tested by
     * string comparison.
     */
    private String show_gift;
    private String is_faceinfo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getPhoneno() { return phoneno; }
    public void setPhoneno(String phoneno) { this.phoneno = phoneno; }
    public String getShow_gift() { return show_gift; }
    public void setShow_gift(String show_gift) { this.show_gift = show_gift; }
    public String getIs_faceinfo() { return is_faceinfo; }
    public void setIs_faceinfo(String is_faceinfo) { this.is_faceinfo = is_faceinfo; }
}
