/*
 * Keeps a bounded, process-wide map from string keys to CacheEntry wrappers, plus a
 * most-recent-first list of keys used to pick what to evict. put evicts when the map holds 100 or
 * more entries. It spares keys that prefixKeys builds from DnsCacheManager's profile, host list
 * and channel, then stores the record only if the map is below 100. trackKey, called from put,
 * adds new keys at the front and moves repeats forward. Both list mutations run under the class
 * lock; the map writes in put do not.
 */
package cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;
import app.dns.DnsCacheManager;
import app.model.Record;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RecentKeyCache {
  public static final ConcurrentHashMap cache = new ConcurrentHashMap();
  public static final CopyOnWriteArrayList recentKeys = new CopyOnWriteArrayList();

  /**
   * Builds profile, separator, key, separator, channel for each key, e.g. profile "p", key "a.com"
   * and channel "c" give "p", sep, "a.com", sep, "c". Null or empty keys, or an empty channel,
   * yield an empty list.
   */
  public static CopyOnWriteArrayList prefixKeys(
      CopyOnWriteArrayList targetKeys,
      String channel) {
    CopyOnWriteArrayList prefixedKeys = new CopyOnWriteArrayList();
    if (targetKeys == null) {
        return prefixedKeys;
    }
    int n = targetKeys.size();
    if (n > 0 && !TextUtils.isEmpty(channel)) {
      for (Object targetKey : targetKeys) {
        StringBuffer stringBuffer = new StringBuffer();
        String profile = DnsCacheManager.profile;
        stringBuffer.append(profile);
        String separator = StringUnscrambler._se_v1("").intern();
        stringBuffer.append(separator).append((String) targetKey);
        stringBuffer.append(separator).append(channel);
        String key = stringBuffer.toString();

        prefixedKeys.add(key);
      }
    }
    return prefixedKeys;
  }

  public static void put(String key, Record value) {
    // Eviction only runs once the map has reached 100 entries; below that the key is just tracked
    // and stored.
    if(cache.size() >= 100){
      synchronized(RecentKeyCache.class){
        try {
          CopyOnWriteArrayList list = recentKeys;
          int originalSize = list.size();
          CopyOnWriteArrayList targetHostKeys = prefixKeys(DnsCacheManager.hostList, DnsCacheManager.channel);
          list.toString();
          // A list of zero or one key is never trimmed.
          if(originalSize > 1){

            int last = originalSize -1;
            // If the oldest key is not protected, only it is removed. Otherwise every unprotected
            // key is removed, scanning from the back so removals do not shift the indexes still to
            // be visited.
            if(!targetHostKeys.contains((String) list.get(last))){
              String kill = (String) list.remove(last);
              if( kill != null){
                cache.remove(kill);
              }

            } else{
              while(last >= 0){
                if(!targetHostKeys.contains((String) recentKeys.get(last))){
                  String kill = (String) recentKeys.remove(last);
                  if(null != kill) cache.remove(kill);
                }

                last--;
              }
            }

          }
        } catch (Exception | Error e){}
      }
    }
    int currentSize = cache.size();
    // The size is read again after eviction, so if nothing could be evicted the new value is not
    // stored.
    if(currentSize < 100){
      trackKey(key);
      recentKeys.size();
      CacheEntry entry = new CacheEntry();
      entry.request = value;
      cache.put(key, entry);
    }
  }

  public static void trackKey(String requestKey){
    synchronized(RecentKeyCache.class){
      try {
        CopyOnWriteArrayList list = recentKeys;
        int originalKeyCount = list.size();
        // While the list holds up to 50 keys, a repeat keeps its place and only new keys go to the
        // front.
        if(originalKeyCount <= 50){
          if(!list.contains(requestKey)){
            list.add(0, requestKey);
          }
        } else if (originalKeyCount > 50 && originalKeyCount < 100){
          String firstKey = (String) list.get(0);

          if(firstKey != null && !TextUtils.equals(requestKey, firstKey) && list.contains(requestKey)){
            list.remove(requestKey);
            list.add(0, requestKey);
          } else if(!list.contains(requestKey)){
            list.add(0, requestKey);
          }
        }
      } catch (Exception | Error e){}
    }

  }
}
