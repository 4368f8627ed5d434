// Stand-in for the Xiaomi push SDK's counter cache interface (CacheStore implements it).
package com.xiaomi.cache;

import com.xiaomi.stats.BaseRecord;

import java.util.HashMap;

public interface CacheOperations {
    void addRecord(BaseRecord record);

    void setEntryMap(HashMap<String, HashMap<String, BaseRecord>> entryMap);

    void writeCache();

    void sendCachedFiles();
}
