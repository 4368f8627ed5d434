// Stand-in for Huawei GRS's holder of the local config per package: the first commit's ServerResponseParser loads
// the local GRS asset once per package; refresh drops it so the next lookup loads it again.
package com.huawei.hms.framework.network.grs.loader;

import android.content.Context;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.model.LocalServiceMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServiceLoader {
    private static final Map<String, LocalServiceLoader> LOADERS = new ConcurrentHashMap<>();
    private final AbstractLocalConfigLoader parser;

    public LocalServiceLoader(AbstractLocalConfigLoader parser) {
        this.parser = parser;
    }

    public static LocalServiceLoader getLoader(String packageName, GrsBaseInfo baseInfo) {
        LocalServiceLoader loader = LOADERS.get(packageName);
        Context context = ContextHolder.getAppContext();
        if (loader == null && context != null) {
            loader = new LocalServiceLoader(new ServerResponseParser(context, null, true));
            loader.parser.buildCountryValues(baseInfo);
            LOADERS.put(packageName, loader);
        }
        return loader;
    }

    public static void put(String packageName, AbstractLocalConfigLoader parser) {
        LOADERS.put(packageName, new LocalServiceLoader(parser));
    }

    public static void refresh(Context context, GrsBaseInfo baseInfo) {
        LOADERS.remove(context.getPackageName());
    }

    public AbstractLocalConfigLoader getParser() {
        return parser;
    }

    public LocalServiceMap getServiceMap() {
        return parser.getLocalModel();
    }
}
