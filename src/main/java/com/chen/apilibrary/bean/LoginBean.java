/*
 * Carries the account data from a login answer. Each field is private with one getter and one
 * setter, and no setter checks or changes its value.
 */
package com.chen.apilibrary.bean;

/** The account the server answers a login with. */
public class LoginBean extends BaseBean {
    private String accid;
    private String token;
    /**
     * token and access_token are separate fields with their own accessors, and nothing here copies
     * one into the other.
     */
    private String access_token;
    private String imAppid;
    private String avatar;
    private String nickName;
    /**
     * appid and imAppid are likewise independent values.
     */
    private String appid;
    /**
     * Kept as a String, so leading zeros or a plus sign survive as given.
     */
    private String phonenumber;
    private String email;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getImAppid() {
        return imAppid;
    }

    public void setImAppid(String imAppid) {
        this.imAppid = imAppid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
