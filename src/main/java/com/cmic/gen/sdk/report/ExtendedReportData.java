/*
 * Report payload that extends the base ReportData JSON with two more entries, a nested object and
 * a nested array. setDetails is overridden so the array is stored here rather than in the parent.
 * The parent's details field therefore stays null, and the array reaches the output only under
 * this class's own key.
 */
package com.cmic.gen.sdk.report;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedReportData extends ReportData {

    public static ArrayList<Throwable> errors = new ArrayList<>();
    private JSONArray extraArray;
    private JSONObject extraObject = null;

    @Override
    public void setDetails(JSONArray details) {
        extraArray = details;
    }

    public void setExtraObject(JSONObject extraObject) {
        this.extraObject = extraObject;
    }

    /**
     * Builds on the parent's object. With Android's org.json, putting a null value removes the
     * key, so an unset extraObject or extraArray is simply absent. A JSONException is printed, and
     * the partly filled object is still returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject postData = super.toJson();

        try {
            postData.put(StringUnscrambler.unscramble("").intern(), extraObject);
            postData.put(StringUnscrambler.unscramble("").intern(), extraArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }
}
