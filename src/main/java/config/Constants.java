package config;

// The IM app id the classic login gives TUILogin; DemoApplication and TIMAppService.setup set it from the stored one.
public class Constants {
    public static int cloud_sdkappid;
}
