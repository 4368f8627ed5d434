package cache;

import app.model.Record;

/** A cached DNS answer looked up by (domain, canonical name). */
public final class LookupEntry {
    public Record record;
}
