/*
 * Finds service registrars named in the meta-data of this app's ServiceDiscovery component
 * declaration and collects the services they provide. getMetaData supplies the bundle.
 * getRegistrarNames keeps entries whose value matches a fixed marker and parses each key into a
 * class name and optional priority. It then sorts the names by ascending priority. getServices
 * loads each name as a ServiceRegistrar by reflection, initializes it with the context, and
 * concatenates the services in that order.
 */
package com.huawei.agconnect.core.registry;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceDiscovery;
import com.huawei.agconnect.core.ServiceRegistrar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load all ServiceRegistrars
 */
public class ServiceRegistrarLoader {
    /**
     * Used to reach the package manager and passed to each registrar's initialize and getServices.
     */
    private final Context context;

    public ServiceRegistrarLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the class is missing, does not implement ServiceRegistrar, or has no
     * accessible no-arg constructor.
     */
    private <T extends ServiceRegistrar> T loadRegistrar(String classStr) {
        String str1 = StringUnscrambler._se_v1("").intern();
        String str2 = StringUnscrambler._se_v1("").intern();
        try {
            Class<?> loadedClazz = Class.forName(classStr);
            String str;
            // Checked before instantiation, so an unrelated class is never constructed.
            if (!ServiceRegistrar.class.isAssignableFrom(loadedClazz)) {
                str = loadedClazz + StringUnscrambler._se_v1("").intern();
                Log.e(str2, str);
                return null;
            }
            return (T) Class.forName(classStr).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(str2, StringUnscrambler._se_v1("").intern() + e.getMessage());
        } catch (InstantiationException | IllegalAccessException e2) {
            Log.e(str2, str1 + e2.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Returns an empty list when there is no meta-data. Names that occur more than once keep the
     * priority of whichever key the bundle yields last.
     */
    private List<String> getRegistrarNames() {
        List<String> serviceNames = new ArrayList<>();
        Bundle bundle = getMetaData();
        if (bundle != null) {
            Map<String, Integer> registrarsMap = new HashMap<>(10);
            for (String key : bundle.keySet()) {
                // Bundle.getString gives null for non-string values, so such entries never match
                // the marker.
                Object value = bundle.getString(key);
                if (StringUnscrambler._se_v1("").intern().equals(value)) {
                    // A key that splits into two parts is a name plus priority, so a priority part
                    // "500" sorts ahead of a one-part key. A non-numeric priority is logged and
                    // the entry is dropped.
                    String[] infos = key.split(StringUnscrambler._se_v1("").intern());
                    String str = StringUnscrambler._se_v1("").intern();
                    if (infos.length == 2) {
                        try {
                            registrarsMap.put(infos[0], Integer.valueOf(infos[1]));
                        } catch (NumberFormatException e) {
                            Log.e(str, StringUnscrambler._se_v1("").intern() + e.getMessage());
                        }
                    } else if (infos.length == 1) {
                        // Keys without a priority part get 1000.
                        registrarsMap.put(infos[0], 1000);
                    } else {
                        Log.e(str, StringUnscrambler._se_v1("").intern() + key);
                    }
                }
            }
            // Sorting a copy of the entries yields names in ascending priority, the order in which
            // registrars are loaded.
            ArrayList<Map.Entry<String, Integer>> arraylist = new ArrayList<Map.Entry<String, Integer>>(registrarsMap.entrySet());
            Collections.sort(arraylist, new PriorityComparator());
            for (Map.Entry<String, Integer> entry : arraylist) {
                serviceNames.add(entry.getKey());
            }
            return serviceNames;
        }
        return serviceNames;
    }

    /**
     * Returns null when there is no package manager or the component is not found.
     */
    private Bundle getMetaData() {
        String str = StringUnscrambler._se_v1("").intern();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            ServiceInfo service = packageManager.getServiceInfo(new ComponentName(context, ServiceDiscovery.class), 128);
            if (service != null) {
                return service.metaData;
            }
            Log.e(str, StringUnscrambler._se_v1("").intern());
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(str, StringUnscrambler._se_v1("").intern() + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Registrars that fail to load are skipped, and those that return a null list contribute
     * nothing.
     */
    public List<Service> getServices() {
        String message = StringUnscrambler._se_v1("").intern();
        String tag = StringUnscrambler._se_v1("").intern();
        Log.i(tag, message);
        List<String> registrarNames = getRegistrarNames();
        List<Service> services = new ArrayList<>();
        for (String registrarName : registrarNames) {
            ServiceRegistrar registrar = loadRegistrar(registrarName);
            if (registrar != null) {
                // initialize runs before getServices for each registrar, so a registrar can
                // prepare state it needs when listing services.
                registrar.initialize(context);
                List<Service> regisServices = registrar.getServices(context);
                if (regisServices != null) {
                    services.addAll(regisServices);
                }
            }
        }
        Log.i(tag, StringUnscrambler._se_v1("").intern() + services.size());
        return services;
    }

    /**
     * Orders map entries by their Integer value, smallest first; it is used only to sort the
     * registrar names.
     */
    public static class PriorityComparator implements Serializable, Comparator {
        private PriorityComparator() {
        }

        public int compareByPriority(Map.Entry<String, Integer> entry, Map.Entry<String, Integer> entry2) {
            return (entry.getValue() - entry2.getValue());
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareByPriority((Map.Entry) obj, (Map.Entry) obj2);
        }
    }
}
