/*
 * Holds a key, an integer total and a content string, and renders them into one string built step
 * by step in the same way as Item.
 */
package app.model;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

public final class Pair2 {
    public int total = 0;
    public String content = "";
    public String key = "";

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        String key = this.key;
        String intern = StringUnscrambler._se_v1("").intern();
        // The key goes first, then total, then content, each followed by the same intern string.
        String text = StringUtil.appendWithSuffix(sb, key, intern);
        text = StringUtil.appendIntWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.total, intern);
        return StringUtil.appendWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.content, intern);
    }

}
