package cache;

import apkmanager.stringen.v1.StringUnscrambler;
import app.command.StringUtil;
import app.model.Record;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheLookup {

  public static final ConcurrentHashMap entries = new ConcurrentHashMap();

  public static boolean containsEntry(Record queryRecord) {
    String domain = queryRecord.name;
    String canonical = queryRecord.value;
    String key = StringUtil.join(domain, StringUnscrambler._se_v1("").intern(), canonical);
    LookupEntry entry = (LookupEntry) entries.get(key);
    return entry != null;
  }

  /** Marks a cached answer whose TTL is nearly spent as being refreshed (one refresh at a time per host). */
  public static boolean scheduleRefresh(Record record) {
    String key = StringUtil.join(record.name, StringUnscrambler._se_v1("").intern(), record.value);
    LookupEntry entry = new LookupEntry();
    entry.record = record;
    return entries.putIfAbsent(key, entry) == null;
  }
}
