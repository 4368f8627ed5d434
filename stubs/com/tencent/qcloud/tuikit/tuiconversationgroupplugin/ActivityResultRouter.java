// Stand-in for the conversation-group plugin's ActivityResultRouter (not served): the one value the
// plugin's service logs when it checks the group feature.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

public class ActivityResultRouter {
    public static String value = "";
}
