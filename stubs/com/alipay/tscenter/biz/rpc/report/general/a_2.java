// Stand-in for the Alipay security SDK's device-risk report RPC interface, whose server can't be had.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface a_2 {
    DataReportResult a(DataReportRequest request);
}
