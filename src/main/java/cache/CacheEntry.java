/*
 * Wraps one cached Record for RecentKeyCache; toString places the record's own text after a fixed
 * prefix and before a closing brace.
 */
package cache;

import apkmanager.stringen.v1.StringUnscrambler;
import app.model.Record;

public final class CacheEntry {
  public Record request;

  @Override
  public final String toString() {
    String prefix = StringUnscrambler._se_v1("").intern();
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(request);
    return sb.append('}').toString();
  }
}
