// Stand-in for Huawei GRS's service list of the local config: the services the package's loader has parsed.
package com.huawei.hms.framework.network.grs.local;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.loader.LocalServiceLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ServiceLoader {
    private final LocalServiceLoader loader;

    private ServiceLoader(LocalServiceLoader loader) {
        this.loader = loader;
    }

    public static ServiceLoader create(String packageName, GrsBaseInfo baseInfo) {
        return new ServiceLoader(LocalServiceLoader.getLoader(packageName, baseInfo));
    }

    public Set<String> getServiceNames() {
        if (loader == null) {
            return Collections.emptySet();
        }
        return new HashSet<>(loader.getParser().getParsedServices());
    }
}
