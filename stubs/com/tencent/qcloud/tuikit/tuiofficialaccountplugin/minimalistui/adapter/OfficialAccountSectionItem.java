// Stand-in for the official-account plugin's OfficialAccountSectionItem (not served): a row of the channel
// lists — an account (with its follow state and two caption lines) or a recommendation.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;

/**
 * Holds a row's account info; AccountItem adds a follow flag and a subtitle, RecommendationItem
 * only a caption, and neither checks for null.
 */
public abstract class OfficialAccountSectionItem {
    private final OfficialAccountInfo info;

    OfficialAccountSectionItem(OfficialAccountInfo info) {
        this.info = info;
    }

    public OfficialAccountInfo getInfo() {
        return info;
    }

    public abstract String getCaption();

    public static final class AccountItem extends OfficialAccountSectionItem {
        private final boolean followed;
        private final String subtitle;
        private final String caption;

        public AccountItem(OfficialAccountInfo info, boolean followed, String subtitle, String caption) {
            super(info);
            this.followed = followed;
            this.subtitle = subtitle;
            this.caption = caption;
        }

        public boolean isFollowed() {
            return followed;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public String getCaption() {
            return caption;
        }
    }

    public static final class RecommendationItem extends OfficialAccountSectionItem {
        private final String caption;

        public RecommendationItem(OfficialAccountInfo info, String caption) {
            super(info);
            this.caption = caption;
        }

        @Override
        public String getCaption() {
            return caption;
        }
    }
}
