package app.result;

/** The device-risk server's answer, as the security SDK hands it on. */
public final class ReportResult {
    public boolean success;
    public String resultCode;
    public String optionalValue;
    public String firstBizValue;
    public String secondBizValue;
    public String fourthBizValue;
    public String extraValue;
    public String secondExtraValue;
    public String emptyValue;
    public String firstFlag;
    public String thirdFlag;
}
