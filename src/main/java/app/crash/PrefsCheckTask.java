/*
 * Runs one of two maintenance jobs over the record lists that FileListCache persists, chosen by
 * mode. Mode 0 stores category as the status of the current key (keySuffix) in both the in-memory
 * map and persisted list 1004, then prunes that list. Any other mode examines the list numbered by
 * category and writes a boolean preference derived from how many positive, recent records the
 * current key has. Both jobs read and write through loadList and saveList, and only the second
 * locks the cache while doing so.
 */
package app.crash;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PrefsCheckTask
  implements Runnable
{
  /**
   * Mode 0 selects the status update and every other value selects the check. category is the
   * status value in mode 0 and the list number otherwise.
   */
  public final int mode;
  public final FileListCache cache;
  public final int category;

  public PrefsCheckTask(FileListCache paramFileListCache, int paramInt1, int paramInt2)
  {
    this.mode = paramInt2;
    this.cache = paramFileListCache;
    this.category = paramInt1;
  }

  @Override
  public final void run()
  {
    boolean bool = false;
    switch (this.mode)
    {
    case 0:
    {
      int i = this.category;
      Integer localInteger = 1004;
      FileListCache localFileListCache = this.cache;
      HashMap localHashMap = localFileListCache.memoryCache;
      String str = localFileListCache.keySuffix;
      try
      {
        // An empty keySuffix leaves both the memory map and list 1004 untouched.
        if (!TextUtils.isEmpty(str))
        {
          List localList = localFileListCache.loadList(1004);
          if (localList == null)
            localList = new ArrayList<CacheRecord2>();
          // memoryCache maps list number 1004 to a per-key map of records, and that inner map is
          // created on first use.
          if (localHashMap.get(localInteger) == null)
            localHashMap.put(localInteger, new HashMap<String, CacheRecord2>());
          CacheRecord2 localObject;
          // A new record is stamped with the current time, createdAt, abi and channel. An existing
          // one keeps its time and only gets the new status.
          if (((Map) localHashMap.get(localInteger)).get(str) == null)
          {
            localObject = new CacheRecord2();
            localObject.createdAt = FileListCache.createdAt;
            localObject.key = str;
            localObject.abi = AppInfo.getInstance().abi;
            localObject.channel = AppInfo.getInstance().channel;
            localObject.time = System.currentTimeMillis();
            localObject.status = i;
            ((Map) localHashMap.get(localInteger)).put(str, localObject);
          }
          else
          {
            localObject = (CacheRecord2) ((Map) localHashMap.get(localInteger)).get(str);
            localObject.status = i;
          }
          ArrayList localArrayList = new ArrayList();
          Iterator localIterator = localList.iterator();
          int k = 0;
          while (localIterator.hasNext())
          {
            CacheRecord2 localCacheRecord2 = (CacheRecord2) localIterator.next();
            // A persisted record with the same createdAt and a case-insensitively equal key is the
            // same entry: its status is overwritten, and k is set so the entry is not appended
            // again.
            if (localCacheRecord2.createdAt == localObject.createdAt)
            {
              String str1 = localCacheRecord2.key;
              if ((str1 != null) && (str1.equalsIgnoreCase(localObject.key)))
              {
                localCacheRecord2.status = localObject.status;
                k = 1;
              }
            }
            // records of the same channel and abi with a positive status are kept
            String str2 = localCacheRecord2.channel;
            if ((str2 == null) || (str2.equalsIgnoreCase(localObject.channel)))
            {
              String str3 = localCacheRecord2.abi;
              if (((str3 == null) || (str3.equalsIgnoreCase(localObject.abi))) && (localCacheRecord2.status > 0))
                continue;
            }
            // A record lands here if it has a different non-null channel or abi, or a status of 0
            // or less. The entry just updated is removed too when the new status is not positive.
            localArrayList.add(localCacheRecord2);
          }
          localList.removeAll(localArrayList);
          // When no persisted entry matched, the in-memory record is appended even if its status
          // would otherwise have been pruned.
          if (k == 0)
            localList.add(localObject);
          localFileListCache.saveList(1004, localList);
        }
      }
      catch (Exception localException)
      {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
      }
      return;
    }
    default:
    {
      FileListCache localFileListCache = this.cache;
      int i = this.category;
      check:
      {
        // Holding the cache's monitor keeps the load, edit and save of this list together for
        // other code synchronized on the same FileListCache. Each break check releases it and
        // leaves bool false.
        synchronized (localFileListCache)
        {
          bool = false;
          try
          {
            List localList = localFileListCache.loadList(i);
            if (localList == null)
              break check;
            long l1 = System.currentTimeMillis();
            ArrayList localArrayList1 = new ArrayList();
            ArrayList localArrayList2 = new ArrayList();
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
              CacheRecord2 localCacheRecord2 = (CacheRecord2) localIterator.next();
              // Only records for the current key with positive status are counted, while the
              // expiry test applies to every record regardless of key.
              if ((localCacheRecord2.key != null) && (localCacheRecord2.key.equalsIgnoreCase(localFileListCache.keySuffix)) && (localCacheRecord2.status > 0))
                localArrayList1.add(localCacheRecord2);
              // records older than a day
              if (localCacheRecord2.time + 86400000L < l1)
                localArrayList2.add(localCacheRecord2);
            }
            Collections.sort(localArrayList1);
            // With fewer than two counted records, only records older than 86400000 ms (one day)
            // are dropped and the result is false. For example, one positive record plus an
            // expired record of another key leaves just the positive one.
            if (localArrayList1.size() < 2)
            {
              localList.removeAll(localArrayList2);
              localFileListCache.saveList(i, localList);
              break check;
            }
            // With two or more counted records, the one that sorts last decides: if it is over a
            // day old the whole list is cleared, otherwise bool becomes true.
            if ((localArrayList1.size() > 0) && (((CacheRecord2) localArrayList1.get(localArrayList1.size() - 1)).time + 86400000L < l1))
            {
              localList.clear();
              localFileListCache.saveList(i, localList);
              break check;
            }
          }
          catch (Exception localException2)
          {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
            break check;
          }
          bool = true;
        }
      }
      // The preference key joins the category, a fixed string and keySuffix. The value is the
      // inverse of bool, so it is true when no list was found, too few records were counted, the
      // list was cleared or an exception occurred. commit writes it synchronously.
      this.cache.prefs.edit().putBoolean(this.category + StringUnscrambler.unscramble("").intern() + this.cache.keySuffix, !bool).commit();
      return;
    }
    }
  }
}
