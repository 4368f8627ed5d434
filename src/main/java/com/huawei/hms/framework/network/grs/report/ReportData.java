/*
 * Report payload based on HianalyticsBaseData that puts one fixed key and value into itself when
 * constructed.
 */
package com.huawei.hms.framework.network.grs.report;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public class ReportData extends HianalyticsBaseData {
    public ReportData() {
        put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }
}
