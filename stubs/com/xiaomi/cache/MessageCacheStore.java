// Stand-in for the Xiaomi push SDK's event cache interface (OfflineMessageCache implements it).
package com.xiaomi.cache;

import com.xiaomi.stats.BaseRecord;

import java.util.ArrayList;
import java.util.HashMap;

public interface MessageCacheStore {
    void enqueue(BaseRecord record);

    void setMessageMap(HashMap<String, ArrayList<BaseRecord>> messageMap);

    void flushAll();

    void processCacheFiles();
}
