package com.nordalin.share.bean;

/**
 * The user's real-name record: state "0" under review, "1" verified, "2" refused, with the name,
 * e-mail, ID number and the two ID pictures sent.
 */
public class AuthenBean extends BaseEntity {
    private String state;
    private String truename;
    private String email;
    private String cardno;
    private String cardpic_z;
    private String cardpic_f;

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getTruename() { return truename; }
    public void setTruename(String truename) { this.truename = truename; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getCardno() { return cardno; }
    public void setCardno(String cardno) { this.cardno = cardno; }
    public String getCardpic_z() { return cardpic_z; }
    public void setCardpic_z(String cardpic_z) { this.cardpic_z = cardpic_z; }
    public String getCardpic_f() { return cardpic_f; }
    public void setCardpic_f(String cardpic_f) { this.cardpic_f = cardpic_f; }
}
