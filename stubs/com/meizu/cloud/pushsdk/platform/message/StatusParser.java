// Stand-in for the Meizu push SDK's status parser (also under its shrunk name platform.message.a_2).
package com.meizu.cloud.pushsdk.platform.message;

public class StatusParser {
    public static RegisterStatus parseRegisterStatus(String json) { return new RegisterStatus(json); }
    public static PushSwitchStatus parseSwitchStatus(String json) { return new PushSwitchStatus(json); }
    public static UnRegisterStatus parseUnRegisterStatus(String json) { return new UnRegisterStatus(json); }
    public static SubAliasStatus parseSubAliasStatus(String json) { return new SubAliasStatus(json); }
    public static SubTagsStatus parseSubTagsStatus(String json) { return new SubTagsStatus(json); }
}
