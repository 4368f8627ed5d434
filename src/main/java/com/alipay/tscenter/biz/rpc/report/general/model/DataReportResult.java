package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/** The device-risk server's answer to a DataReportRequest. */
public final class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
