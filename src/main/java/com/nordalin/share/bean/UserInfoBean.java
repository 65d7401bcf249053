/*
 * A read-only view of the profile: every field is a String with a getter and no setter. Values
 * such as age, tall or weight arrive as text and must be parsed before any arithmetic.
 */
package com.nordalin.share.bean;

/** The profile page's rows; aihao holds comma-separated hobby ids, aihao_name their names. */
public class UserInfoBean extends BaseEntity {
    /**
     * Split on commas to get the ids: "3,7" gives "3" and "7". An empty string split that way
     * gives one empty element, not none. aihao and aihao_name are separate strings, so nothing
     * here keeps their counts equal.
     */
    private String aihao;
    private String aihao_name;
    private String head_avatar;
    private String mobile;
    private String gender;
    private String tall;
    private String weight;
    private String is_marry;
    private String child;
    private String home;
    private String travel;
    private String education;
    private String work;
    private String worker;
    private String salary;
    private String shop;
    private String manage;
    private String age;
    private String user_name;
    private String area_name;

    public String getAihao() { return aihao; }
    public String getAihao_name() { return aihao_name; }
    public String getHead_avatar() { return head_avatar; }
    public String getMobile() { return mobile; }
    public String getGender() { return gender; }
    public String getTall() { return tall; }
    public String getWeight() { return weight; }
    public String getIs_marry() { return is_marry; }
    public String getChild() { return child; }
    public String getHome() { return home; }
    public String getTravel() { return travel; }
    public String getEducation() { return education; }
    public String getWork() { return work; }
    public String getWorker() { return worker; }
    public String getSalary() { return salary; }
    public String getShop() { return shop; }
    public String getManage() { return manage; }
    public String getAge() { return age; }
    public String getUser_name() { return user_name; }
    public String getArea_name() { return area_name; }
}
