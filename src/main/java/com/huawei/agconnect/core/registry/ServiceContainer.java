/*
 * Builds and hands out service objects for the service descriptions passed in, keyed by interface
 * class. registerServices sorts each description into a process-wide shared table or this
 * container's own table. It also eagerly builds auto-created services once per interface into a
 * process-wide object table. getService checks the container's table first, then the shared one.
 * It returns either the pre-built shared object, a cached singleton or a newly built object.
 * Objects are built by reflection through findConstructor when a service carries no ready
 * instance.
 */
package com.huawei.agconnect.core.registry;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.core.Service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Services container
 */
public final class ServiceContainer {
    /**
     * Static, so every container in the process sees the same entries; the first registration for
     * an interface wins and later ones are ignored.
     */
    private static Map<Class<?>, Service> sharedServices = new HashMap<>();

    /**
     * Static table of eagerly built objects, filled at most once per interface by registerServices
     * and returned as-is by getService for shared services.
     */
    private static Map<Class<?>, Object> sharedInstances = new HashMap<>();

    /**
     * Per-container table; a later registration for the same interface replaces the earlier one.
     */
    private Map<Class<?>, Service> services = new HashMap<>();

    /**
     * Caches objects built on demand for singleton services, so repeated getService calls return
     * the same object.
     */
    private Map<Class<?>, Object> instances = new HashMap<>();

    public ServiceContainer(List<Service> allServices, Context context) {
        registerServices(allServices, context);
    }

    /**
     * Returns the service's preset instance when it has one; otherwise builds one from its type,
     * or returns null when there is no type or construction fails.
     */
    private Object createInstance(AGConnectInstance agConnectInstance, Service service) {
        String str1 = StringUnscrambler._se_v1("").intern();
        String str2 = StringUnscrambler._se_v1("").intern();
        Object instance = service.getInstance();
        if (instance != null) {
            return instance;
        }

        Class<?> clazz = service.getType();
        if (clazz == null) {
            return null;
        }
        try {
            // Constructor preference: (Context, AGConnectInstance), then (Context), then no-arg; a
            // class with all three gets the two-argument one.
            Constructor<?> ctorWithContextAndInstance = findConstructor(clazz, Context.class,
                    AGConnectInstance.class);
            if (ctorWithContextAndInstance != null) {
                return ctorWithContextAndInstance
                        .newInstance(agConnectInstance.getContext(), agConnectInstance);
            }

            Constructor<?> ctorWithContext = findConstructor(clazz, Context.class);
            if (ctorWithContext != null) {
                return ctorWithContext.newInstance(agConnectInstance.getContext());
            }
            // If there is no usable no-arg constructor, the exception is caught below and the
            // method returns null.
            return clazz.newInstance();
        } catch (InstantiationException | InvocationTargetException | IllegalAccessException e) {
            Log.e(str2, str1 + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Scans declared constructors, non-public included, and needs the same count and exact classes
     * in order; a constructor taking a subtype or supertype of Context does not match, and null
     * means none fit.
     */
    private static Constructor<?> findConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        for (Constructor<?> ctor : clazz.getDeclaredConstructors()) {
            Class<?>[] preTypes = ctor.getParameterTypes();
            if (preTypes.length != parameterTypes.length) {
                continue;
            }
            boolean equal = true;
            for (int i = 0; i < parameterTypes.length; i++) {
                if (preTypes[i] != parameterTypes[i]) {
                    equal = false;
                    break;
                }
            }
            if (equal) {
                return ctor;
            }
        }
        return null;
    }

    /**
     * Logs the hint with the exception message, then a second line with the cause's message, or an
     * empty string when there is no cause.
     */
    private void logError(String tips, Exception e) {
        String str1 = StringUnscrambler._se_v1("").intern();
        String str2 = StringUnscrambler._se_v1("").intern();
        Log.e(str2, str1 + tips + e.getLocalizedMessage());
        Log.e(str2, StringUnscrambler._se_v1("").intern() + (
                e.getCause() != null ? e.getCause().getMessage() : ""));
    }

    /**
     * Returns the pre-built shared object when the interface is only in the shared table.
     * Otherwise it returns a cached singleton or a new object. It returns null for an unknown
     * interface.
     */
    public <T> T getService(AGConnectInstance agConnectInstance, Class<?> interfaceClass) {
        Service mappedService = services.get(interfaceClass);
        if (mappedService == null) {
            mappedService = sharedServices.get(interfaceClass);
            // Shared services never reach createInstance here, so this yields null if
            // registerServices did not pre-build an object for the interface.
            if (mappedService != null) {
                return (T) sharedInstances.get(interfaceClass);
            }
        }
        if (mappedService == null) {
            return null;
        }
        if (mappedService.isSingleton()) {
            T instance = (T) instances.get(interfaceClass);
            if (instance != null) {
                return instance;
            }
        }

        // Non-singletons get a fresh object on every call; a null result is never cached, so a
        // later call tries again.
        Object object = createInstance(agConnectInstance, mappedService);
        if (object != null && mappedService.isSingleton()) {
            instances.put(interfaceClass, object);
        }
        return (T) object;
    }

    /**
     * Register services
     */
    public void registerServices(List<Service> allServices, Context context) {
        // A null list is ignored; calling this again adds to both tables rather than resetting
        // them.
        if (allServices != null) {
            for (Service mappedService : allServices) {
                if (mappedService.isSharedInstance()) {
                    if (!sharedServices.containsKey(mappedService.getInterface())) {
                        sharedServices.put(mappedService.getInterface(), mappedService);
                    }
                } else {
                    services.put(mappedService.getInterface(), mappedService);
                }
                // The containsKey check stops a second container from rebuilding the object. Only
                // the plain Context passed here is available, so the two-argument constructor is
                // never used on this path.
                if (mappedService.isAutoCreated()
                        && mappedService.getType() != null
                        && !sharedInstances.containsKey(mappedService.getInterface())) {
                    try {
                        Object object = null;
                        Constructor<?> ctorWithContext = findConstructor(mappedService.getType(), Context.class);
                        if (ctorWithContext != null) {
                            object = ctorWithContext.newInstance(context);
                        } else {
                            object = mappedService.getType().newInstance();
                        }

                        // Reached only on success; after a caught exception nothing is stored, so
                        // a later registration retries.
                        sharedInstances.put(mappedService.getInterface(), object);
                    } catch (IllegalAccessException e) {
                        logError(StringUnscrambler._se_v1("").intern(), e);
                    } catch (InstantiationException e1) {
                        logError(StringUnscrambler._se_v1("").intern(), e1);
                    } catch (InvocationTargetException e2) {
                        logError(StringUnscrambler._se_v1("").intern(), e2);
                    }
                }
            }
        }
    }
}
