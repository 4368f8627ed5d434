package com.alipay.apmobilesecuritysdk.d;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alipay.apmobilesecuritysdk.store.f_2;
import files.RegexFileFilter;
import app.net3.NetHelper;
import app.profile.DeviceUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HardwareFingerprintCollector {
    public static Map<String, String> a(Context context) {
        String methodName = StringUnscrambler.unscramble("").intern();
        String className = StringUnscrambler.unscramble("").intern();
        String sensorService = StringUnscrambler.unscramble("").intern();
        String cpuInfoPath = StringUnscrambler.unscramble("").intern();
        String flagOff = StringUnscrambler.unscramble("").intern();
        String separator = StringUnscrambler.unscramble("").intern();
        String flagPrefix = StringUnscrambler.unscramble("").intern();
        String flagOn = StringUnscrambler.unscramble("").intern();
        Map<String, String> collection = new HashMap<>();
        f_2 config = com.alipay.apmobilesecuritysdk.store.ConfigLoader.readConfig(context);
        String phonePermission = StringUnscrambler.unscramble("").intern();
        boolean lacksPhonePermission = NetHelper.lacksPermission(context, phonePermission);
        String telephonyService = StringUnscrambler.unscramble("").intern();
        String bssid = "";
        String deviceId = "";
        if (!lacksPhonePermission) {
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(telephonyService);
                deviceId = mgr != null ? mgr.getDeviceId() : null;
            } catch (Throwable t) {
                deviceId = null;
            }
            if (deviceId == null) {
                deviceId = "";
            }
        }
        String imsi = "";
        if (!NetHelper.lacksPermission(context, phonePermission)) {
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(telephonyService);
                imsi = mgr != null ? mgr.getSubscriberId() : "";
            } catch (Throwable t) {
                imsi = "";
            }
            if (imsi == null) {
                imsi = "";
            }
        }
        String wifiPermission = StringUnscrambler.unscramble("").intern();
        boolean lacksWifiPermission = NetHelper.lacksPermission(context, wifiPermission);
        String wifiService = StringUnscrambler.unscramble("").intern();
        String defaultMac = StringUnscrambler.unscramble("").intern();
        String macAddress = "";
        if (!lacksWifiPermission) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(wifiService);
                macAddress = wm.getConnectionInfo().getMacAddress();
                try {
                    // Fall back when the system hides the real address
                    if (macAddress == null || macAddress.length() == 0 || defaultMac.equals(macAddress)) {
                        macAddress = NetHelper.getMacAddress();
                    }
                } catch (Throwable t) {
                }
            } catch (Throwable t) {
                macAddress = "";
            }
        }
        String btAddress = "";
        if (!NetHelper.lacksPermission(context, StringUnscrambler.unscramble("").intern())) {
            BluetoothAdapter adapter = null;
            String address = null;
            boolean adapterDisabled = false;
            try {
                adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null && !adapter.isEnabled()) {
                    adapterDisabled = true;
                } else {
                    address = adapter.getAddress();
                }
            } catch (Throwable t) {
                address = "";
            }
            if (!adapterDisabled && (address == null || address.endsWith(StringUnscrambler.unscramble("").intern()))) {
                // Read the address from the adapter's hidden service object
                String hiddenAddress = null;
                try {
                    Field serviceField = BluetoothAdapter.class.getDeclaredField(StringUnscrambler.unscramble("").intern());
                    serviceField.setAccessible(true);
                    Object btManagerService = serviceField.get(adapter);
                    if (btManagerService != null) {
                        Class cls = btManagerService.getClass();
                        String hiddenMethodName = StringUnscrambler.unscramble("").intern();
                        Method getAddressMethod = cls.getDeclaredMethod(hiddenMethodName, null);
                        getAddressMethod.setAccessible(true);
                        Object obj = getAddressMethod.invoke(btManagerService, null);
                        if (obj != null && (obj instanceof String)) {
                            hiddenAddress = (String) obj;
                        }
                    }
                } catch (Throwable t) {
                    hiddenAddress = null;
                }
                address = hiddenAddress;
            }
            btAddress = address == null ? "" : address;
            try {
                if (btAddress.length() == 0 || defaultMac.equals(btAddress)) {
                    btAddress = Settings.Secure.getString(context.getContentResolver(), StringUnscrambler.unscramble("").intern());
                }
                if (btAddress == null) {
                    btAddress = "";
                }
            } catch (Throwable t) {
            }
        }
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringUnscrambler.unscramble("").intern());
        } catch (Throwable t) {
            androidId = "";
        }
        if (androidId == null) {
            androidId = "";
        }
        if (config != null) {
            if (DeviceUtils.isBlank(deviceId)) {
                deviceId = config.a();
            }
            if (DeviceUtils.isBlank(imsi)) {
                imsi = config.b();
            }
            if (DeviceUtils.isBlank(macAddress)) {
                macAddress = config.c();
            }
            if (DeviceUtils.isBlank(btAddress)) {
                btAddress = config.d();
            }
            if (DeviceUtils.isBlank(androidId)) {
                androidId = config.e();
            }
        }
        f_2 storedInfo = new f_2(deviceId, imsi, macAddress, btAddress, androidId);
        try {
            JSONObject j = new JSONObject();
            j.put(StringUnscrambler.unscramble("").intern(), storedInfo.a());
            j.put(StringUnscrambler.unscramble("").intern(), storedInfo.b());
            j.put(StringUnscrambler.unscramble("").intern(), storedInfo.c());
            j.put(StringUnscrambler.unscramble("").intern(), storedInfo.d());
            j.put(StringUnscrambler.unscramble("").intern(), storedInfo.e());
            String configString = j.toString();
            com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), configString);
            com.alipay.apmobilesecuritysdk.f.EncryptedValueStore.a(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), configString);
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.log.ReportLogger.logError(e);
        }
        collection.put(StringUnscrambler.unscramble("").intern(), deviceId);
        collection.put(StringUnscrambler.unscramble("").intern(), imsi);
        String calculate = null;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(sensorService);
            if (sensorManager != null) {
                List<Sensor> list = sensorManager.getSensorList(-1);
                if (list == null || list.size() <= 0) {
                    calculate = null;
                } else {
                    StringBuilder sb = new StringBuilder();
                    Sensor sensor = null;
                    Iterator<Sensor> it = list.iterator();
                    while (it.hasNext()) {
                        sensor = it.next();
                        sb.append(sensor.getName()).append(sensor.getVersion()).append(sensor.getVendor());
                    }
                    calculate = DeviceUtils.md5(new String(sb));
                }
            } else {
                calculate = null;
            }
        } catch (Throwable t2) {
            calculate = null;
        }
        if (calculate == null) {
            calculate = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), calculate);
        String resolution = "";
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            resolution = Integer.toString(dm.widthPixels) + StringUnscrambler.unscramble("").intern() + Integer.toString(dm.heightPixels);
        } catch (Throwable t3) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), resolution);
        String screenWidth = "";
        try {
            screenWidth = "" + context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable t4) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), screenWidth);
        String screenHeight = "";
        try {
            screenHeight = "" + context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable t5) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), screenHeight);
        collection.put(StringUnscrambler.unscramble("").intern(), macAddress);
        String simSerial = "";
        if (!NetHelper.lacksPermission(context, phonePermission)) {
            try {
                TelephonyManager mgr = (TelephonyManager) context.getSystemService(telephonyService);
                String s = mgr.getSimSerialNumber();
                if (s != null && s.length() != 0) {
                    simSerial = s;
                }
            } catch (Throwable t6) {
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), simSerial);
        collection.put(StringUnscrambler.unscramble("").intern(), androidId);
        String cpuHardware = StringUnscrambler.unscramble("").intern();
        FileInputStream fis = null;
        InputStreamReader ir = null;
        LineNumberReader br = null;
        try {
            File file = new File(cpuInfoPath);
            fis = new FileInputStream(file);
            ir = new InputStreamReader(fis);
            br = new LineNumberReader(ir);
            int count = 1;
            while (true) {
                if (count >= 100) {
                    break;
                }
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf(StringUnscrambler.unscramble("").intern()) >= 0) {
                    cpuHardware = line.substring(line.indexOf(separator) + 1, line.length()).trim();
                    break;
                }
                count++;
            }
        } catch (Throwable t7) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable t8) {
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (Throwable t8) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t8) {
                }
            }
        }
        String algorithmCpuModel = cpuHardware == null ? "" : cpuHardware;
        collection.put(StringUnscrambler.unscramble("").intern(), algorithmCpuModel);
        String nodeCount;
        try {
            String localCpuInfoDir = StringUnscrambler.unscramble("").intern();
            nodeCount = String.valueOf(new File(localCpuInfoDir).listFiles(new RegexFileFilter()).length);
        } catch (Throwable t9) {
            nodeCount = flagOn;
        }
        collection.put(StringUnscrambler.unscramble("").intern(), nodeCount);
        String cpuNamePath = StringUnscrambler.unscramble("").intern();
        String cpuName;
        BufferedReader buffReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(cpuNamePath);
            buffReader = new BufferedReader(fileReader, 8192);
            cpuName = buffReader.readLine();
            if (DeviceUtils.isBlank(cpuName)) {
                cpuName = "";
            } else {
                cpuName = cpuName.trim();
            }
        } catch (Throwable t10) {
            cpuName = "";
        } finally {
            if (buffReader != null) {
                try {
                    buffReader.close();
                } catch (Throwable t12) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable t13) {
                }
            }
        }
        if (DeviceUtils.isBlank(cpuName)) {
            FileReader infoReader = null;
            BufferedReader infoBuffReader = null;
            try {
                infoReader = new FileReader(cpuInfoPath);
                infoBuffReader = new BufferedReader(infoReader, 8192);
                cpuName = "";
                for (String nameProcessor = infoBuffReader.readLine(); nameProcessor != null; nameProcessor = infoBuffReader.readLine()) {
                    if (!DeviceUtils.isBlank(nameProcessor)) {
                        String[] values = nameProcessor.split(separator);
                        if (values != null && values.length > 1 && values[0].contains(StringUnscrambler.unscramble("").intern())) {
                            cpuName = values[1].trim();
                            break;
                        }
                    }
                }
            } catch (Throwable t15) {
                cpuName = "";
            } finally {
                if (infoReader != null) {
                    try {
                        infoReader.close();
                    } catch (Throwable t17) {
                    }
                }
                if (infoBuffReader != null) {
                    try {
                        infoBuffReader.close();
                    } catch (Throwable t18) {
                    }
                }
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), cpuName);
        String cpuFrequencyPath = StringUnscrambler.unscramble("").intern();
        long cpuFrequency = 0L;
        FileReader frequencyReader = null;
        BufferedReader frequencyBuffReader = null;
        try {
            frequencyReader = new FileReader(cpuFrequencyPath);
            frequencyBuffReader = new BufferedReader(frequencyReader, 8192);
            String line = frequencyBuffReader.readLine();
            if (line != null) {
                cpuFrequency = Integer.parseInt(line.split(StringUnscrambler.unscramble("").intern())[1]);
            }
        } catch (Throwable t19) {
            cpuFrequency = 0L;
        } finally {
            if (frequencyReader != null) {
                try {
                    frequencyReader.close();
                } catch (Throwable t21) {
                }
            }
            if (frequencyBuffReader != null) {
                try {
                    frequencyBuffReader.close();
                } catch (Throwable t22) {
                }
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), String.valueOf(cpuFrequency));
        long internalSize = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            internalSize = statFs.getBlockCount() * blockSize;
        } catch (Throwable t23) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), String.valueOf(internalSize));
        long externalSize = 0L;
        try {
            String status = Environment.getExternalStorageState();
            if (StringUnscrambler.unscramble("").intern().equals(status)) {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                externalSize = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
        } catch (Throwable t24) {
            externalSize = 0L;
        }
        collection.put(StringUnscrambler.unscramble("").intern(), String.valueOf(externalSize));
        collection.put(StringUnscrambler.unscramble("").intern(), "");
        collection.put(StringUnscrambler.unscramble("").intern(), btAddress);
        String networkType = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(telephonyService);
            if (manager != null) {
                networkType = String.valueOf(manager.getNetworkType());
            }
        } catch (Throwable t25) {
            networkType = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), networkType);
        String propertyValue;
        try {
            Class<?> clazz = Class.forName(className);
            Object instance = clazz.newInstance();
            propertyValue = (String) clazz.getMethod(methodName, String.class, String.class).invoke(instance, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        } catch (Throwable t27) {
            propertyValue = "";
        }
        if (propertyValue == null) {
            propertyValue = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), propertyValue);
        collection.put(StringUnscrambler.unscramble("").intern(), "");
        collection.put(StringUnscrambler.unscramble("").intern(), "");
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Throwable t29) {
        }
        if (serial == null) {
            serial = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), serial);
        JSONArray sConfigArray = new JSONArray();
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(sensorService);
            if (sensorManager != null) {
                List<Sensor> sensors = sensorManager.getSensorList(-1);
                if (sensors != null && sensors.size() > 0) {
                    for (Sensor sensor : sensors) {
                        if (sensor != null) {
                            JSONObject object = new JSONObject();
                            object.put(StringUnscrambler.unscramble("").intern(), sensor.getName());
                            object.put(StringUnscrambler.unscramble("").intern(), sensor.getVersion());
                            object.put(StringUnscrambler.unscramble("").intern(), sensor.getVendor());
                            sConfigArray.put(object);
                        }
                    }
                }
            }
        } catch (Throwable t31) {
        }
        String sensorData = sConfigArray.toString();
        String sSensorData = "";
        if (!DeviceUtils.isBlank(sensorData)) {
            // Gzip the sensor list and encode it as Base64
            try {
                byte[] inBytes = sensorData.getBytes(StringUnscrambler.unscramble("").intern());
                ByteArrayInputStream byteIn = new ByteArrayInputStream(inBytes);
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                GZIPOutputStream zipOut = new GZIPOutputStream(byteOut);
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = byteIn.read(buffer, 0, 1024);
                    if (len == -1) {
                        break;
                    }
                    zipOut.write(buffer, 0, len);
                }
                zipOut.flush();
                zipOut.close();
                byte[] outBytes = byteOut.toByteArray();
                byteOut.flush();
                byteOut.close();
                byteIn.close();
                outBytes = Base64.encode(outBytes, 2);
                sSensorData = new String(outBytes);
            } catch (Exception e) {
                sSensorData = "";
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), sSensorData);
        String isp = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(telephonyService);
            if (manager != null) {
                isp = manager.getNetworkOperatorName();
            }
        } catch (Throwable t32) {
            isp = null;
        }
        if (isp == null || StringUnscrambler.unscramble("").intern().equals(isp)) {
            isp = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), isp);
        String fileExistFlags;
        try {
            StringBuilder builder = new StringBuilder();
            String[] filePaths = {StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()};
            builder.append(flagPrefix);
            for (int i = 0; i < filePaths.length; i++) {
                String filePath = filePaths[i];
                if (new File(filePath).exists()) {
                    builder.append(flagOn);
                } else {
                    builder.append(flagOff);
                }
            }
            fileExistFlags = builder.toString();
        } catch (Throwable t36) {
            fileExistFlags = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), fileExistFlags);
        // One flag per file: whether any line contains the expected marker
        StringBuilder builder2 = new StringBuilder(flagPrefix);
        Map<String, String> fileMarkers = new LinkedHashMap<String, String>();
        fileMarkers.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        String markerFilePath = StringUnscrambler.unscramble("").intern();
        String sharedMarker = StringUnscrambler.unscramble("").intern();
        fileMarkers.put(markerFilePath, sharedMarker);
        fileMarkers.put(cpuInfoPath, sharedMarker);
        for (String path : fileMarkers.keySet()) {
            LineNumberReader lineReader = null;
            char id;
            try {
                lineReader = new LineNumberReader(new InputStreamReader(new FileInputStream(path)));
                id = '0';
                while (true) {
                    String line = lineReader.readLine();
                    if (line == null) {
                        break;
                    } else if (line.toLowerCase().contains(fileMarkers.get(path))) {
                        id = '1';
                        break;
                    }
                }
            } catch (Throwable t45) {
                id = '0';
            }
            builder2.append(id);
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (Throwable t47) {
                }
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), builder2.toString());
        // One flag per system property: whether its value contains the expected marker
        StringBuilder builder3 = new StringBuilder(flagPrefix);
        Map<String, String> propertyMarkers = new LinkedHashMap<String, String>();
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), sharedMarker);
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), flagOn);
        String propertyKey = StringUnscrambler.unscramble("").intern();
        String propertyMarker = StringUnscrambler.unscramble("").intern();
        propertyMarkers.put(propertyKey, propertyMarker);
        String otherPropertyKey = StringUnscrambler.unscramble("").intern();
        String otherPropertyMarker = StringUnscrambler.unscramble("").intern();
        propertyMarkers.put(otherPropertyKey, otherPropertyMarker);
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), propertyMarker);
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), otherPropertyMarker);
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        propertyMarkers.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        Iterator<String> propertyIterator = propertyMarkers.keySet().iterator();
        while (propertyIterator.hasNext()) {
            String key = propertyIterator.next();
            Object[] args = new Object[2];
            args[0] = key;
            args[1] = "";
            String expected = propertyMarkers.get(key);
            String value;
            try {
                value = (String) Class.forName(className).getMethod(methodName, String.class, String.class).invoke(null, args);
            } catch (Exception e) {
                value = "";
            }
            builder3.append(value != null && value.contains(expected) ? '1' : '0');
        }
        collection.put(StringUnscrambler.unscramble("").intern(), builder3.toString());
        String[] classNames = new String[1];
        classNames[0] = StringUnscrambler.unscramble("").intern();
        StringBuilder builder4 = new StringBuilder(flagPrefix);
        for (int i = 0; i < classNames.length; i++) {
            String className2 = classNames[i];
            try {
                Class.forName(className2);
                builder4.append(flagOn);
            } catch (Throwable t82) {
                builder4.append(flagOff);
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), builder4.toString());
        // One flag per Build field: whether its value contains the expected marker
        StringBuilder builder5 = new StringBuilder(flagPrefix);
        Map<String, String> buildMarkers = new LinkedHashMap<String, String>();
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), propertyMarker);
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), propertyMarker);
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), sharedMarker);
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), otherPropertyMarker);
        buildMarkers.put(StringUnscrambler.unscramble("").intern(), otherPropertyMarker);
        for (String filed : buildMarkers.keySet()) {
            char id;
            try {
                String filedValue = (String) Build.class.getField(filed).get(null);
                String targetValue = buildMarkers.get(filed);
                String lowerValue = filedValue != null ? filedValue.toLowerCase() : null;
                if (lowerValue != null && lowerValue.contains(targetValue)) {
                    id = '1';
                } else {
                    id = '0';
                }
            } catch (Throwable th2) {
                id = '0';
            }
            builder5.append(id);
        }
        collection.put(StringUnscrambler.unscramble("").intern(), builder5.toString());
        collection.put(StringUnscrambler.unscramble("").intern(), NetHelper.getBootTime());
        String elapsed = "";
        try {
            elapsed = "" + SystemClock.elapsedRealtime();
        } catch (Throwable t) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), elapsed);
        String locKdrr;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
            if (!keyguardManager.isKeyguardSecure()) {
                locKdrr = StringUnscrambler.unscramble("").intern();
            } else {
                String[] keyguardPaths = new String[5];
                keyguardPaths[0] = StringUnscrambler.unscramble("").intern();
                keyguardPaths[1] = StringUnscrambler.unscramble("").intern();
                keyguardPaths[2] = StringUnscrambler.unscramble("").intern();
                keyguardPaths[3] = StringUnscrambler.unscramble("").intern();
                keyguardPaths[4] = StringUnscrambler.unscramble("").intern();
                int length3 = keyguardPaths.length;
                long lastModify = 0;
                for (int i = 0; i < length3; i++) {
                    String path = keyguardPaths[i];
                    long current = -1;
                    try {
                        current = new File(path).lastModified();
                    } catch (Throwable t) {
                    }
                    lastModify = Math.max(current, lastModify);
                }
                locKdrr = StringUnscrambler.unscramble("").intern() + lastModify;
            }
        } catch (Throwable t100) {
            locKdrr = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), locKdrr);
        String batteryStatus;
        try {
            IntentFilter ifilter = new IntentFilter(StringUnscrambler.unscramble("").intern());
            Intent batteryIntent = context.registerReceiver(null, ifilter);
            int level = batteryIntent.getIntExtra(StringUnscrambler.unscramble("").intern(), -1);
            int status2 = batteryIntent.getIntExtra(StringUnscrambler.unscramble("").intern(), -1);
            boolean isCharging = status2 == 2 || status2 == 5;
            batteryStatus = (isCharging ? flagOn : flagOff) + separator + level;
        } catch (Throwable t103) {
            batteryStatus = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), batteryStatus);
        String netWorkType = "";
        try {
            String nt = NetHelper.getNetworkType(context);
            String ip = NetHelper.getLocalIp();
            if (DeviceUtils.isNotBlank(nt) && DeviceUtils.isNotBlank(ip)) {
                netWorkType = nt + separator + NetHelper.getLocalIp();
            }
        } catch (Throwable t104) {
            netWorkType = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), netWorkType);
        String tz = "";
        try {
            tz = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable t105) {
        }
        if (tz == null) {
            tz = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), tz);
        String language = "";
        try {
            language = Locale.getDefault().toString();
        } catch (Throwable t106) {
        }
        if (language == null) {
            language = "";
        }
        collection.put(StringUnscrambler.unscramble("").intern(), language);
        int adb = 0;
        try {
            adb = Settings.System.getInt(context.getContentResolver(), StringUnscrambler.unscramble("").intern(), 0);
        } catch (Throwable t107) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), adb == 1 ? flagOn : flagOff);
        JSONObject audioJson = new JSONObject();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
            int isSilent = audioManager.getRingerMode() == 0 ? 1 : 0;
            int volume0 = audioManager.getStreamVolume(0);
            int volume1 = audioManager.getStreamVolume(1);
            int volume2 = audioManager.getStreamVolume(2);
            int volume3 = audioManager.getStreamVolume(3);
            int volume4 = audioManager.getStreamVolume(4);
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(isSilent));
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(volume0));
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(volume1));
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(volume2));
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(volume3));
            audioJson.put(StringUnscrambler.unscramble("").intern(), String.valueOf(volume4));
        } catch (Throwable t1081) {
        }
        String audioStr = audioJson.toString();
        collection.put(StringUnscrambler.unscramble("").intern(), audioStr);
        long available = 0;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            available = statFs.getAvailableBlocks() * blockSize;
        } catch (Throwable t109) {
        }
        collection.put(StringUnscrambler.unscramble("").intern(), String.valueOf(available));
        collection.put(StringUnscrambler.unscramble("").intern(), NetHelper.getAvailableStorage());
        if (!NetHelper.lacksPermission(context, wifiPermission)) {
            String wifiBssid;
            try {
                WifiManager wifiMgr = (WifiManager) context.getSystemService(wifiService);
                if (wifiMgr.isWifiEnabled()) {
                    wifiBssid = wifiMgr.getConnectionInfo().getBSSID();
                } else {
                    wifiBssid = "";
                }
            } catch (Throwable t110) {
                wifiBssid = "";
            }
            if (wifiBssid != null) {
                bssid = wifiBssid;
            }
        }
        collection.put(StringUnscrambler.unscramble("").intern(), bssid);
        return collection;
    }
}
