/*
 * Turns GrsResponse results into analytics events. reportEvent picks one primary result from the
 * list, preferring the first OK or not-modified one and otherwise the last. It removes that result
 * from the list and puts its fields at the top level of a ReportData, together with the end time.
 * Each remaining result becomes a JSON object appended to the caller's jsonArray, which is then
 * added as a single string. buildReportMap flattens one response into key-value pairs, using the
 * exception when there is one and the status and result codes otherwise, plus the host and time
 * fields.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack;
import com.huawei.hms.framework.network.grs.report.ReportData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *GRS-Report auxiliary class
 */
public class GrsReportHelper{
    /**
     * Builds the report map of a single result.
     */
    public static LinkedHashMap toReportMap(GrsResponse routeResult){
        return  buildReportMap(routeResult);
    }

    /**
     * grs sdk report event.
     *
     * @param routeResultList routeResultList
     * @param endTime endTime
     * @param jsonArray receives the report maps of the remaining results
     * @param futureCtx futureCtx
     */
    public static void reportEvent(
            final ArrayList<GrsResponse> routeResultList,final long endTime,final JSONArray jsonArray,Context futureCtx){
        // Nothing is reported without a context, with a null or empty list, or when no-seed
        // reporting is disabled for the context.
        if (futureCtx == null || routeResultList == null || routeResultList.size() <= 0||!HianalyticsHelper.getInstance().isEnableReportNoSeed(futureCtx)) {
            return;
        }
        // The work runs on the analytics executor, so the list and jsonArray are changed on that
        // thread after reportEvent has returned.
        HianalyticsHelper.getInstance().getReportExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final HianalyticsBaseData reportData=new ReportData();
                reportData.put(StringUnscrambler._se_v1("").intern(),endTime);
                //Find an network result
                GrsResponse netRouteResult=null;
                boolean found=false;
                Iterator<GrsResponse> networkResultIterator =routeResultList.iterator();
                while(networkResultIterator.hasNext()){
                    netRouteResult= networkResultIterator.next();
                    //Find an OK or not-modified result
                    if(netRouteResult.isOk() || netRouteResult.isNotModified()){
                        reportData.put(toReportMap(netRouteResult));
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // and keeps the chosen result out of the remaining-results array.
                        networkResultIterator.remove();
                        found=true;
                        break;
                    }
                }
                //None found: take the last one
                if(!found && routeResultList.size()>0){
                    netRouteResult=routeResultList.get(routeResultList.size()-1);
                    reportData.put(toReportMap(netRouteResult));
                    routeResultList.remove(netRouteResult);
                }
                //Put the remaining results to jsonArray
                if(routeResultList.size()>0){
                    for (GrsResponse routeResult  : routeResultList) {
                        JSONObject temp=new JSONObject(toReportMap(routeResult));
                        jsonArray.put(temp);
                    }
                }
                //put the remaining results as a JSON string
                if(jsonArray.length()>0){
                    String cacheArrayStr=jsonArray.toString();
                    reportData.put(StringUnscrambler._se_v1("").intern(), cacheArrayStr);
                }
                Logger.d(StringUnscrambler._se_v1("").intern(),StringUnscrambler._se_v1("").intern(),new JSONObject(reportData.get()));
                HianalyticsHelper.getInstance().onEvent(reportData.get(), StringUnscrambler._se_v1("").intern());
            }
        });
    }


    private static LinkedHashMap<String, String> buildReportMap(GrsResponse routeResult) {
        LinkedHashMapPack reportDataMapPack=new LinkedHashMapPack();
        Exception resultException = routeResult.getException();
        String resultCodeKey=StringUnscrambler._se_v1("").intern();
        String statusCodeKey=StringUnscrambler._se_v1("").intern();
        // With an exception, the status field holds an error code mapped from the exception and
        // the result field its simple class name. The exception message is anonymized before it is
        // reported.
        if(resultException != null ){
            reportDataMapPack.put(statusCodeKey, ExceptionCode.getErrorCodeFromException(resultException));
            reportDataMapPack.put(resultCodeKey, resultException.getClass().getSimpleName());
            String exceptionString= StringUtils.anonymizeMessage(resultException.getMessage());
            reportDataMapPack.put(StringUnscrambler._se_v1("").intern(), exceptionString);
        } else {
            // Without an exception, the status field takes the HTTP status code and the result
            // field the response's result code, and no message entry is added.
            reportDataMapPack.put(statusCodeKey,routeResult.getStatusCode());
            reportDataMapPack.put(resultCodeKey, routeResult.getResultCode());
        }
        // Configure host information
        String hostKey=StringUnscrambler._se_v1("").intern();
        // The host is parsed from the URL stored through setEtag. A malformed URL is logged and
        // the host entry is left out, rather than failing the whole report.
        try {
            reportDataMapPack.put(hostKey, new URL(routeResult.getEtag()).getHost());
        } catch (MalformedURLException e) {
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),e);
        }

        // For responses built by GrsHttpTask, these two values are the wall-clock begin and end
        // times of the request, not durations.
        long cacheTime=routeResult.getCacheTime();
        reportDataMapPack.put(StringUnscrambler._se_v1("").intern(), cacheTime);
        long retryTime=routeResult.getRetryDelay();
        reportDataMapPack.put(StringUnscrambler._se_v1("").intern(), retryTime);
        reportDataMapPack.put("", routeResult.getTimestamp());
        return reportDataMapPack.getAll();
    }
}
