package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/** A device-risk report: the OS, the RPC version, the business type and data, and the device data. */
public final class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
