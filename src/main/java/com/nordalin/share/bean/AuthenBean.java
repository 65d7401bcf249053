/*
 * Holds the real-name record: true name, email, card number, the two card picture addresses and
 * the state string.
 */
package com.nordalin.share.bean;

/**
 * The user's real-name verification: state "-1" none, "0" under review, "1" verified, "2" refused.
 */
public class AuthenBean extends BaseEntity {
    private String truename;
    private String email;
    private String cardno;
    private String cardpic_z;
    private String cardpic_f;
    private String state;

    public String getTruename() { return truename; }
    public String getEmail() { return email; }
    public String getCardno() { return cardno; }
    public String getCardpic_z() { return cardpic_z; }
    public String getCardpic_f() { return cardpic_f; }
    public String getState() { return state; }
    /**
     * state is the only field with a setter, taking the string codes listed above.
     */
    public void setState(String state) { this.state = state; }
}
