/*
 * Turns a map of crash fields into a CrashDetailBean, and offers the file and stream readers used
 * around it. buildCrashDetail parses a counts table from one map entry, pulls text fields through
 * getValueOrDefault, splits a key-value entry with parseKeyValueMap, and hands everything to
 * ServiceHelper.buildCrashReport. It then patches a few bean fields from the map. Failures while
 * building the detail are logged through ReportUtils and yield null instead of an exception.
 * readFileText records each readable file in the shared createdFiles list, and
 * readNullTerminatedString relies on sneakyThrow to pass on errors from closing its buffer.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util5.ServiceHelper;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Is abstract and holds only static members, so it is used through the class and never
 * instantiated.
 */
public abstract class CrashReportHelper {
    /**
     * readFileText appends every file it finds readable before reading it, so a file that then
     * fails to read is still listed; nothing in this class removes entries.
     */
    public static final ArrayList createdFiles = new ArrayList<>();

    /**
     * Needs AppInfo for the context and a non-blank counts entry in map. Without either, or when
     * the counts table, the required text or any later step fails, it logs at level 3 and returns
     * null rather than throwing. Map values are expected to be Strings, since each get is cast to
     * String.
     */
    public static CrashDetailBean buildCrashDetail(Context context, HashMap map, ServiceHelper helper) {
        String defaultValue = StringUnscrambler._se_v1("").intern();
        if(AppInfo.getInstance(context) == null) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
            return null;
        }
        String countsKey = StringUnscrambler._se_v1("").intern();
        String countsValue = (String)map.get(countsKey);
        if(countsValue != null && countsValue.trim().length() > 0) {
            String countsText = (String)map.get(countsKey);
            HashMap counts = null;
            // A malformed pair or a parse error leaves the table unset
            if(countsText != null) {
                try {
                    HashMap parsed = new HashMap<>();
                    String[] pairs = countsText.split(StringUnscrambler._se_v1("").intern());
                    int index = 0;

                    // Each pair must split into exactly two parts, and the second part must parse
                    // as an int. For example, three well-formed pairs yield a table of three
                    // entries, but if the second pair has three parts the loop stops and counts is
                    // still null.
                    while(true) {
                        if(index >= pairs.length) {
                            counts = parsed;
                            break;
                        }

                        String pair = pairs[index];
                        String[] parts = pair.split(StringUnscrambler._se_v1("").intern());
                        if(parts.length != 2) {
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, pair);
                            break;
                        }

                        // A later pair with the same name replaces the earlier value.
                        parsed.put(parts[0], Integer.valueOf(Integer.parseInt(parts[1])));
                        ++index;
                    }
                } catch (Exception e) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, countsText);
                    e.printStackTrace();
                }
            }

            if(counts == null) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, Integer.valueOf(map.size()));
                return null;
            }

            String requiredText;
            String leadText;
            String detailText;
            String linesText;
            Integer flagCount;
            try {
                // Both entries must be present, otherwise unboxing fails
                ((Integer)counts.get(StringUnscrambler._se_v1("").intern())).intValue();
                ((Integer)counts.get(StringUnscrambler._se_v1("").intern())).intValue();
                // TextUtils.isEmpty treats null as empty too, so a missing required entry ends the
                // build here.
                requiredText = (String)map.get(StringUnscrambler._se_v1("").intern());
                if(TextUtils.isEmpty(requiredText)) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
                    return null;
                }

                leadText = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                detailText = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                map.get(StringUnscrambler._se_v1("").intern());
                linesText = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                // The appendix is joined to linesText with a fixed separator before the marker
                // filtering below, so the filtering also runs over the appended lines.
                String appendix = (String)map.get(StringUnscrambler._se_v1("").intern());
                if(appendix != null) {
                    linesText = linesText + StringUnscrambler._se_v1("").intern() + appendix;
                }

                // flagCount may be null; the next block treats null like zero.
                flagCount = (Integer)counts.get(StringUnscrambler._se_v1("").intern());
            } catch (Throwable e) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
                e.printStackTrace();
                return null;
            }

            String closeMark = StringUnscrambler._se_v1("").intern();
            String openMark = StringUnscrambler._se_v1("").intern();

            try {
                // With a positive flagCount, the lead text moves into detailText, wrapped between
                // openMark and closeMark, and leadText itself is replaced by a fixed value before
                // both go to the builder.
                if(flagCount != null && flagCount.intValue() > 0) {
                    detailText = detailText + openMark + leadText + closeMark;
                    leadText = StringUnscrambler._se_v1("").intern();
                }

                // Only a non-empty source is compressed by ReportUtils.zipString; otherwise null
                // is passed on as the data.
                String zipSource = (String)map.get(StringUnscrambler._se_v1("").intern());
                byte[] zippedData = zipSource != null && !zipSource.isEmpty()
                        ? ReportUtils.zipString(zipSource, StringUnscrambler._se_v1("").intern()) : null;

                String firstField = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                Integer firstCount = (Integer)counts.get(StringUnscrambler._se_v1("").intern());
                // Each of the three fields gets its count appended in marks when the table has one
                // for it. For example, a field F with count 4 becomes F, openMark, 4, closeMark;
                // without a count the field is used as it is.
                String firstLabeled = firstCount != null ? firstField + openMark + firstCount + closeMark : firstField;

                String secondField = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                Integer secondCount = (Integer)counts.get(StringUnscrambler._se_v1("").intern());
                String secondLabeled = secondCount != null ? secondField + openMark + secondCount + closeMark : secondField;

                String thirdField = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                Integer thirdCount = (Integer)counts.get(StringUnscrambler._se_v1("").intern());
                String thirdLabeled = thirdCount != null ? thirdField + openMark + thirdCount + closeMark : thirdField;

                HashMap extraMap = parseKeyValueMap(map);
                // Combines two counts entries as the first times 1000 plus the second divided by
                // 1000, in long arithmetic. For example, 5 and 250000 give 5000 + 250 = 5250. A
                // missing entry throws on unboxing, and the outer catch then returns null.
                long timeMillis = ((Integer)counts.get(StringUnscrambler._se_v1("").intern())).intValue() * 1000L
                        + ((Integer)counts.get(StringUnscrambler._se_v1("").intern())).intValue() / 1000L;
                String extraText = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map);
                String lineSeparator = StringUnscrambler._se_v1("").intern();
                // A null linesText becomes blank. Otherwise each kept line is rebuilt with
                // lineSeparator after it, so the result ends with a separator even when the input
                // did not.
                if(linesText == null) {
                    linesText = "";
                } else {
                    // Drop the lines containing the marker
                    String[] lines = linesText.split(lineSeparator);
                    if(lines != null && lines.length != 0) {
                        StringBuilder builder = new StringBuilder();
                        for(String line : lines) {
                            if(!line.contains(StringUnscrambler._se_v1("").intern())) {
                                builder.append(line);
                                builder.append(lineSeparator);
                            }
                        }
                        linesText = builder.toString();
                    }
                }

                String firstExtra = (String)map.get(StringUnscrambler._se_v1("").intern());
                String secondExtra = (String)map.get(StringUnscrambler._se_v1("").intern());
                // Arguments follow the parameter order of ServiceHelper.buildCrashReport: the
                // third labeled field goes first and the first labeled field eighth, so reordering
                // them would mix up the report fields.
                CrashDetailBean bean = helper.buildCrashReport(thirdLabeled, secondLabeled, timeMillis, detailText,
                        extraText, linesText, leadText, firstLabeled,
                        (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), defaultValue, map),
                        firstExtra, secondExtra, requiredText, zippedData, extraMap);
                // Map entries override the values the builder set for m, w and f. Because the
                // builder's value is passed as the default, it is kept when an entry is absent.
                bean.m = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), bean.m, map);
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, bean.m);
                bean.w = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), bean.w, map);
                bean.f = (String)getValueOrDefault(StringUnscrambler._se_v1("").intern(), bean.f, map);
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, bean.f);

                String flagText = (String)map.get(StringUnscrambler._se_v1("").intern());
                boolean flagMatches;
                if(flagText != null) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, flagText);
                    // R is true only when the entry exists and equals a fixed value, ignoring
                    // case.
                    flagMatches = flagText.equalsIgnoreCase(StringUnscrambler._se_v1("").intern());
                } else {
                    flagMatches = false;
                }
                bean.R = flagMatches;

                // Q takes the parsed long, or -1 when the entry is absent or is not a valid
                // number. The parse error is printed only when ReportUtils.logThrowable returns
                // false.
                String numberText = (String)map.get(StringUnscrambler._se_v1("").intern());
                long number;
                if(numberText != null) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, numberText);
                    try {
                        number = Long.parseLong(numberText);
                    } catch (NumberFormatException e) {
                        if(!ReportUtils.logThrowable(2, e)) {
                            e.printStackTrace();
                        }
                        number = -1L;
                    }
                } else {
                    number = -1L;
                }
                bean.Q = number;
                // Every bean this method returns has z cleared and k set.
                bean.z = null;
                bean.k = true;
                return bean;
            } catch (Throwable e) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
                e.printStackTrace();
                return null;
            }
        }

        // Reached when the counts entry is missing or holds only whitespace.
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
        return null;
    }

    /**
     * Returns the map value for key, or defaultValue when that value is null or when map.get
     * throws, such as a NullPointerException for a null map; that exception is logged at level 2.
     * A non-null value is returned as it is, so the String casts of callers assume String values.
     */
    public static Object getValueOrDefault(String key, String defaultValue, HashMap map) {
        Object value;
        try {
            value = map.get(key);
        } catch (Exception e) {
            ReportUtils.logThrowable(2, e);
            return defaultValue;
        }

        if(value != null) {
            return value;
        }

        return defaultValue;
    }

    // Reads bytes up to a zero byte; returns null when the stream ends first
    public static String readNullTerminatedString(BufferedInputStream stream) {
        // Decodes the collected bytes with a fixed charset. An exception while reading or decoding
        // is logged, the buffer is closed and null is returned, while an error from close itself
        // is rethrown unchecked through sneakyThrow.
        try {
            ByteArrayOutputStream buffer = null;
            String text = null;
            try {
                buffer = new ByteArrayOutputStream(1024);

                while(true) {
                    int read = stream.read();
                    if(read == -1) {
                        break;
                    }

                    if(read == 0) {
                        // The terminating zero byte is not kept, because it ends the loop before
                        // write.
                        text = new String(buffer.toByteArray(), StringUnscrambler._se_v1("").intern());
                        break;
                    }

                    buffer.write(read);
                }
            } catch (Throwable e) {
                try {
                    ReportUtils.logThrowable(2, e);
                } finally {
                    if(buffer != null) {
                        buffer.close();
                    }
                }

                return null;
            }

            buffer.close();
            return text;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Reads the file as text, keeping at most 20480 chars: the start if keepStart is set, else the end
    public static String readFileText(String path, boolean keepStart) {
        // Returns null when path is null, the file is missing or unreadable, or reading throws.
        // Exceptions from reading and closing are logged at level 2 rather than thrown.
        String result = null;
        if(path != null) {
            File file = new File(path);
            if(file.exists() && file.canRead()) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, Long.valueOf(file.length()), file.getAbsolutePath());
                createdFiles.add(file);
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, new Object[0]);

                File readFile = new File(path);
                if(readFile.exists() && readFile.canRead()) {
                    BufferedReader reader = null;

                    try {
                        StringBuilder builder = new StringBuilder();
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(readFile),
                                StringUnscrambler._se_v1("").intern()));

                        String line;
                        while((line = reader.readLine()) != null) {
                            builder.append(line);
                            // A fixed separator follows every line, so the limit counts separators
                            // too.
                            builder.append(StringUnscrambler._se_v1("").intern());
                            // Trimming starts as soon as the text passes 20480 chars. At 20500
                            // chars, keepStart deletes chars 20480 to 20500 and stops reading,
                            // while the other mode deletes the first 20 chars and reads on, so the
                            // tail of the file is what remains.
                            if(builder.length() <= 20480) {
                                continue;
                            }

                            if(keepStart) {
                                builder.delete(20480, builder.length());
                                break;
                            }

                            builder.delete(0, builder.length() - 20480);
                        }

                        result = builder.toString();
                    } catch (Throwable e) {
                        ReportUtils.logThrowable(2, e);
                    } finally {
                        if(reader != null) {
                            try {
                                reader.close();
                            } catch (Exception e) {
                                ReportUtils.logThrowable(2, e);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Splits the text of one map entry into pairs and each pair into two parts, keeping the value
     * as a String. Pairs with any other part count are skipped silently, unlike the counts parsing
     * in buildCrashDetail. Returns null when the entry is absent, and an empty map when no pair is
     * well formed.
     */
    public static HashMap parseKeyValueMap(HashMap map) {
        String text = (String)map.get(StringUnscrambler._se_v1("").intern());
        if(text != null) {
            HashMap result = new HashMap<>();
            String[] pairs = text.split(StringUnscrambler._se_v1("").intern());
            for(String pair : pairs) {
                String[] parts = pair.split(StringUnscrambler._se_v1("").intern());
                if(parts.length == 2) {
                    result.put(parts[0], parts[1]);
                }
            }

            return result;
        }

        return null;
    }

    /**
     * Deletes only zero-length files that are readable and writable, directly in the given
     * directory, without descending into subdirectories. A null path, a path that is not a
     * directory or a null listing does nothing, and the log line follows each delete attempt
     * whatever its result.
     */
    public static void deleteEmptyFiles(String path) {
        if(path != null) {
            try {
                File directory = new File(path);
                if(directory.canRead() && directory.isDirectory()) {
                    File[] files = directory.listFiles();
                    if(files != null) {
                        for(File file : files) {
                            if(file.canRead() && file.canWrite() && file.length() == 0L) {
                                file.delete();
                                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, file.getAbsoluteFile());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                ReportUtils.logThrowable(2, e);
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves unchanged whatever its type. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the enclosing
        // method needs no throws clause and still ends in a throw statement.
        throw (T) thrown;
    }
}
