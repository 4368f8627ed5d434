/*
 * Plain data holder for a user's account identifiers and setting values. Every field is a string
 * with one getter and one setter, and the class does no validation and keeps no derived state.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean;

public class UserSettingInfo {

    /**
     * Every field starts null and stays null until its setter runs; getters return the stored
     * reference unchanged.
     */
    private String phonenumber;
    private String email;
    private String accid;
    private String appid;
    private String userId;
    /**
     * qrSearch through phoneSearch are kept as raw strings rather than booleans; this class does
     * no parsing or conversion of their values.
     */
    private String qrSearch;
    private String appSearch;
    private String codeLogin;
    private String deviceStatus;
    private String cardSearch;
    private String phoneSearch;

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public String getAccid() {
        return accid;
    }

    public String getAppid() {
        return appid;
    }

    public String getUserId() {
        return userId;
    }

    public String getQrSearch() {
        return qrSearch;
    }

    public String getAppSearch() {
        return appSearch;
    }

    public String getCodeLogin() {
        return codeLogin;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getCardSearch() {
        return cardSearch;
    }

    public String getPhoneSearch() {
        return phoneSearch;
    }

    /**
     * Setters accept null and empty strings without checks and replace the previous value.
     */
    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQrSearch(String qrSearch) {
        this.qrSearch = qrSearch;
    }

    public void setAppSearch(String appSearch) {
        this.appSearch = appSearch;
    }

    public void setCodeLogin(String codeLogin) {
        this.codeLogin = codeLogin;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setCardSearch(String cardSearch) {
        this.cardSearch = cardSearch;
    }

    public void setPhoneSearch(String phoneSearch) {
        this.phoneSearch = phoneSearch;
    }
}
