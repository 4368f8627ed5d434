// Stand-in for Huawei AGConnect's Service: one service entry (interface, implementation class or instance, and flags).
package com.huawei.agconnect.core;

public class Service {
    private final Class<?> interfaceClass;
    private final Class<?> type;
    private final Object instance;
    private final boolean singleton;
    private final boolean sharedInstance;
    private final boolean autoCreated;

    public Service(Class<?> interfaceClass, Class<?> type, Object instance, boolean singleton, boolean sharedInstance,
            boolean autoCreated) {
        this.interfaceClass = interfaceClass;
        this.type = type;
        this.instance = instance;
        this.singleton = singleton;
        this.sharedInstance = sharedInstance;
        this.autoCreated = autoCreated;
    }

    public Class<?> getInterface() {
        return interfaceClass;
    }

    public Class<?> getType() {
        return type;
    }

    public Object getInstance() {
        return instance;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public boolean isSharedInstance() {
        return sharedInstance;
    }

    public boolean isAutoCreated() {
        return autoCreated;
    }
}
