/*
 * Splits the tag lists of a StringListMessage into two groups by prefix and strips the prefix from
 * each entry; entries matching neither prefix are dropped. For each non-empty group, the plain
 * tags are stored through PushTaskManager, the request result is reported under the message name,
 * and a background task is started with the code, both lists and the name. One message can fill
 * both groups, which triggers both sets of calls.
 */
package com.vivo.push.action;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PushExecutor;
import com.vivo.push.PushTaskManager;
import com.vivo.push.BaseCommand;
import com.vivo.push.command2.StringListMessage;

import java.util.ArrayList;
import java.util.List;

final class TagsTask extends BasePushTask {

    public TagsTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        StringListMessage tagMessage = (StringListMessage) baseCommand;

        ArrayList<String> tags = tagMessage.getTags();
        List<String> extraTags = tagMessage.getExtraTags();
        ArrayList<String> firstTags = new ArrayList<String>();
        ArrayList<String> secondTags = new ArrayList<String>();
        ArrayList<String> firstExtraTags = new ArrayList<String>();
        ArrayList<String> secondExtraTags = new ArrayList<String>();

        int code = tagMessage.getCode();
        String name = tagMessage.getName();
        String firstPrefix = StringUnscrambler.unscramble("").intern();
        String secondPrefix = StringUnscrambler.unscramble("").intern();
        // Sort the entries into two groups by their prefix
        if (tags != null) {
            for (String str : tags) {
                // The second prefix is tested first, so an entry matching both goes to the second
                // group; replace removes every occurrence of the prefix, not just the leading one.
                if (str.startsWith(secondPrefix)) {
                    secondTags.add(str.replace(secondPrefix, ""));
                } else if (str.startsWith(firstPrefix)) {
                    firstTags.add(str.replace(firstPrefix, ""));
                }
            }
        }
        if (extraTags != null) {
            for (String extraTag : extraTags) {
                if (extraTag.startsWith(secondPrefix)) {
                    secondExtraTags.add(extraTag.replace(secondPrefix, ""));
                } else if (extraTag.startsWith(firstPrefix) ) {
                    firstExtraTags.add(extraTag.replace(firstPrefix, ""));
                }
            }
        }

        // Extra tags are only passed to the background task and never stored through
        // updateFirstTags or updateSecondTags.
        if (firstTags.size() > 0 || firstExtraTags.size() > 0) {
            if (firstTags.size() > 0) {
                PushTaskManager.getInstance().updateFirstTags(firstTags);
            }
            // Any first-group extra tag replaces the result code with 10000; for example, code 0
            // with one extra tag is reported as 10000, while the second group always reports the
            // original code.
            PushTaskManager.getInstance().onRequestResult(tagMessage.getName(), firstExtraTags.size() > 0 ? 10000 : code);
            PushExecutor.runAsync(new SignatureType(this, code, firstTags, firstExtraTags, name));
        }

        // When both groups are filled, onRequestResult is called twice with the same name.
        if (secondTags.size() > 0 || secondExtraTags.size() > 0) {
            if (secondTags.size() > 0) {
                PushTaskManager.getInstance().updateSecondTags(secondTags);
            }
            PushTaskManager.getInstance().onRequestResult(tagMessage.getName(), code);
            PushExecutor.runAsync(new SignatureBytes(this, code, secondTags, secondExtraTags, name));
        }
    }
}
