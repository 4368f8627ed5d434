/*
 * Describes a labelled item with integer height and width and a float ratio, and renders those
 * four values into one string.
 */
package app.model;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

public final class Item {
    public String label;
    public int height;
    public int width;
    public float ratio;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        String label = this.label;
        String intern = StringUnscrambler._se_v1("").intern();
        // StringUtil helpers build the text step by step, handing it back as a String between
        // appends, with the shared intern string following each value.
        String text = StringUtil.concat(StringUtil.appendWithSuffix(sb, label, intern), StringUnscrambler._se_v1("").intern());
        text = StringUtil.appendIntWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.height, intern);
        text = StringUtil.appendIntWithSuffix(StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()), this.width, intern);
        // ratio goes through StringBuilder.append(float) directly, so it uses the builder's own
        // float formatting rather than a StringUtil helper.
        text = StringUtil.toBuilder(text, StringUnscrambler._se_v1("").intern()).append(this.ratio).append(intern).toString();
        return StringUtil.concat(text, intern);
    }

}
