/*
 * Maps values taken from the caller's parameter map onto profile keys, adding the value returned
 * by SecuritySettingsStore.f and two fixed blank entries. Each call returns a new HashMap.
 * DeviceInfoSigner merges it first, so later sources override any key shared with it.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;


import java.util.HashMap;
import java.util.Map;

/**
 * @description: 额外参数构建
 */
public final class ExtraParamsBuilder {
    public static synchronized Map<String, String> build(Context context, Map<String, String> params) {
        HashMap result = new HashMap();
        // DeviceUtils.getMapValue decides what a missing key yields; the values are not checked
        // here.
        String firstValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String secondValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String thirdValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String fourthValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String fifthValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String sixthValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        String deviceUuid = com.alipay.apmobilesecuritysdk.e.SecuritySettingsStore.f(context);
        String optionalValue = DeviceUtils.getMapValue(params, StringUnscrambler._se_v1("").intern());
        // Values are written in a different order from the reads: the sixth lookup is stored
        // before the fourth and fifth. Reordering either block must keep these pairings.
        result.put(StringUnscrambler._se_v1("").intern(), firstValue);
        result.put(StringUnscrambler._se_v1("").intern(), secondValue);
        result.put(StringUnscrambler._se_v1("").intern(), "");
        result.put(StringUnscrambler._se_v1("").intern(), deviceUuid);
        result.put(StringUnscrambler._se_v1("").intern(), thirdValue);
        result.put(StringUnscrambler._se_v1("").intern(), sixthValue);
        result.put(StringUnscrambler._se_v1("").intern(), "");
        result.put(StringUnscrambler._se_v1("").intern(), fourthValue);
        result.put(StringUnscrambler._se_v1("").intern(), fifthValue);
        // Only this entry is conditional. A blank value leaves the key out entirely, so
        // DeviceInfoSigner's containsKey check skips it unless another source supplies that key.
        if (DeviceUtils.isNotBlank(optionalValue)) {
            result.put(StringUnscrambler._se_v1("").intern(), optionalValue);
        }

        return result;
    }
}
