/*
 * Reads a length-prefixed Parcel layout: readHeader checks an object header and returns its end
 * position, and each object-field reader decodes the field size with readSize, returns null for
 * size zero, reads the value and then sets the position to the field start plus its size. That
 * final jump keeps the next field aligned however many bytes the inner read consumed, and
 * checkPosition can confirm an expected position. Fixed-width readers instead require an exact
 * size through checkFieldSize. Other helpers check a component dependency graph for duplicate
 * providers and cycles, save an encrypted value, delete a file under external storage, close
 * resources, extract a URL host and classify screen orientation.
 */
package app.util3;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.URLUtil;

import apkmanager.stringen.v1.StringUnscrambler;

import app.component.ComponentInfo;
import app.component.DependencyNode;
import app.component.NodeKey;
import app.component.Dependency;
import app.component.DependencyException;
import app.errors.ParcelReadException;
import app.component.Requirement;

import app.util4.AppHelper;
import app.command.StringUtil;
import app.crypto.CipherUtils;
import app.diagnostics.CryptoServerUtils;
import app.notify2.Logger2;
import app.profile.DeviceUtils;
import app.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class ParcelUtils {
    public static Handler bgHandler;
    public static boolean ready;
    public static String lastTag = "";
    public static HandlerThread bgThread;

    /**
     * Encrypts value with the CipherUtils default key and stores it under a fixed entry name
     * through CryptoServerUtils.saveStringMap; blank names or a null context return early, and any
     * failure is swallowed. The lock is ParcelUtils.class, not the one AppUtils uses.
     */
    public static void saveEncrypted(Context ctx, String value) {
        String prefKey = StringUnscrambler.unscramble("").intern();
        String objectKey = StringUnscrambler.unscramble("").intern();
        synchronized (ParcelUtils.class) {
            if (DeviceUtils.isBlank(prefKey) || DeviceUtils.isBlank(objectKey) || ctx == null) {
                return;
            }
            try {
                HashMap<String, String> m = new HashMap<String, String>();
                m.put(objectKey, CipherUtils.encrypt(CipherUtils.defaultKey(), value));
                CryptoServerUtils.saveStringMap(ctx, prefKey, m);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Clears the system property named name, then looks for name inside a fixed folder under the
     * external storage root. Returns an empty string once an existing file is found and delete
     * called, whatever delete returns, and null when storage is unavailable, the file is missing
     * or an exception occurs.
     */
    public static String deleteExternalFile(String name) {
        try {
            System.clearProperty(name);
        } catch (Throwable ignored) {
        }

        String result = "";
        if (DeviceUtils.isBlank("")) {
            String path = StringUtil.appendAndBuild(new StringBuilder(StringUnscrambler.unscramble("").intern()),
                    File.separator, name);
            try {
                if (AppHelper.isExternalStorageAvailable()) {
                    File dir = Environment.getExternalStorageDirectory();
                    String rootPath = dir.getAbsolutePath();
                    File file = new File(rootPath, path);
                    if (file.exists()) {
                        file.delete();
                        return result;
                    }
                }
            } catch (Exception ignored) {
            }
            result = null;
        }
        return result;
    }

    public static final void closeQuietly(Closeable closeable, Throwable hint) {
        // With no hint a close failure propagates; with a hint it is attached to hint through
        // Logger2.addSuppressed, so hint stays the primary error.
        try {
            if (closeable != null) {
                if (hint == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable t) {
                    Logger2.addSuppressed(hint, t);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The field holds the unscaled value as a BigInteger byte array followed by an int scale;
     * bytes {0x04, 0xD2} with scale 2 give 1234 scaled to 12.34.
     */
    public static BigDecimal readBigDecimal(Parcel in, int header) {
        int size = readSize(in, header);
        // The start is taken after readSize, which may consume a separate size int, so size counts
        // only the value's bytes.
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] bytes = in.createByteArray();
        int scale = in.readInt();
        in.setDataPosition(start + size);
        return new BigDecimal(new BigInteger(bytes), scale);
    }

    public static Bundle readBundle(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle b = in.readBundle();
        in.setDataPosition(start + size);
        return b;
    }

    public static byte[] readByteArray(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] bytes = in.createByteArray();
        in.setDataPosition(start + size);
        return bytes;
    }

    public static int[] readIntArray(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] array = in.createIntArray();
        in.setDataPosition(start + size);
        return array;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> c) {
        int length = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (length == 0) {
            return null;
        }
        T object = c.createFromParcel(parcel);
        parcel.setDataPosition(start + length);
        return object;
    }

    public static String readString(Parcel in, int header) {
        int size = readSize(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String s = in.readString();
        in.setDataPosition(start + size);
        return s;
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> c) {
        int length = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (length == 0) {
            return null;
        }
        T[] array = parcel.createTypedArray(c);
        parcel.setDataPosition(start + length);
        return array;
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> c) {
        int length = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (length == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(c);
        parcel.setDataPosition(start + length);
        return list;
    }

    // Builds the dependency graph of the components and throws if it contains a cycle.
    public static void resolveDependencies(ArrayList<ComponentInfo> componentInfos) {
        // Phase one maps each provided type to its provider nodes.
        Map<NodeKey, Set<DependencyNode>> nodeMap = new HashMap(componentInfos.size());
        for (ComponentInfo componentInfo : componentInfos) {
            DependencyNode dependencyNode = new DependencyNode(componentInfo);
            for (Requirement cap : componentInfo.providedTypes) {
                // Providers with type != 0 share one key per provided type, while a second type-0
                // provider of the same type is rejected as a duplicate.
                NodeKey availableKey = new NodeKey(cap, componentInfo.type != 0);
                if (!nodeMap.containsKey(availableKey)) {
                    nodeMap.put(availableKey, new HashSet());
                }
                Set<DependencyNode> availableDeps = nodeMap.get(availableKey);
                if (!availableDeps.isEmpty() && componentInfo.type == 0) {
                    StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
                    sb.append(cap);
                    sb.append(StringUnscrambler.unscramble("").intern());
                    throw new IllegalArgumentException(sb.toString());
                }
                availableDeps.add(dependencyNode);
            }
        }

        for (Set<DependencyNode> dependencyNodes : nodeMap.values()) {
            for (DependencyNode dependencyNode : dependencyNodes) {
                for (Dependency cap : dependencyNode.component.dependencies) {
                    // Only dependencies with injection 0 become edges, and cardinality 2 selects
                    // the type != 0 providers; a target with no provider is skipped, not reported.
                    if (cap.injection == 0) {
                        NodeKey key = new NodeKey(cap.target, cap.cardinality == 2);
                        Set<DependencyNode> availableRequirements = nodeMap.get(key);
                        if (availableRequirements == null) {
                            continue;
                        }
                        for (DependencyNode availableRequirement : availableRequirements) {
                            Set<DependencyNode> requirements = dependencyNode.dependencies;
                            Set<DependencyNode> availableDependencies = availableRequirement.dependents;
                            // Edges are stored on both ends so the pass below can remove a node
                            // from each provider's dependents.
                            requirements.add(availableRequirement);
                            availableDependencies.add(dependencyNode);
                        }
                    }
                }
            }
        }

        Set<DependencyNode> nodes = new HashSet<DependencyNode>();
        for (Set n : nodeMap.values()) {
            nodes.addAll(n);
        }
        // Topological pass: start from nodes nothing depends on and release a dependency once its
        // last dependent is processed. HashSet order is unspecified, which is harmless because
        // only the count is used.
        Set<DependencyNode> queue = new HashSet();
        for (DependencyNode node : nodes) {
            if (node.dependents.isEmpty()) {
                queue.add(node);
            }
        }
        int componentCount = 0;
        while (!queue.isEmpty()) {
            DependencyNode node = (DependencyNode) queue.iterator().next();
            queue.remove(node);
            componentCount++;
            for (DependencyNode neighbor : node.dependencies) {
                Set<DependencyNode> neighborDependencies = neighbor.dependents;
                neighborDependencies.remove(node);
                if (neighborDependencies.isEmpty()) {
                    queue.add(neighbor);
                }
            }
        }
        // Example: A needs B and B needs A, so neither starts with empty dependents, the count
        // stays 0 and the check fails.
        if (componentCount == componentInfos.size()) {
            return;
        }
        ArrayList<ComponentInfo> failedNodes = new ArrayList();
        for (DependencyNode node : nodes) {
            // Nodes still blocked that also depend on something are reported; blocked nodes
            // without dependencies are left out.
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                failedNodes.add(node.component);
            }
        }
        StringBuilder sb = new StringBuilder(StringUnscrambler.unscramble("").intern());
        sb.append(Arrays.toString(failedNodes.toArray()));
        throw new DependencyException(sb.toString());
    }

    public static void checkPosition(Parcel parcel, int expected) {
        // Any position other than expected throws ParcelReadException carrying the expected value.
        if (parcel.dataPosition() != expected) {
            throw new ParcelReadException(StringUtil.concatInt(StringUnscrambler.unscramble("").intern(), expected), parcel);
        }
    }

    public static String extractHost(String url) {
        // Empty input is returned as is, possibly null, after an optional log line. A network URL
        // gets a regex replacement before java.net.URL parses it and its host is returned; a
        // non-network or malformed URL gives an empty string with a warning.
        boolean empty = TextUtils.isEmpty(url);
        String tag = StringUnscrambler.unscramble("").intern();
        if (empty) {
            String message = StringUnscrambler.unscramble("").intern();
            if (TextUtils.isEmpty(message)) {
                return url;
            }
            Log.i(tag, LogUtils.format(message));
            return url;
        } else {
            try {
                if (URLUtil.isNetworkUrl(url)) {
                    String replaceAll = url.replaceAll(StringUnscrambler.unscramble("").intern(),
                            StringUnscrambler.unscramble("").intern());
                    return new URL(replaceAll).getHost();
                } else {
                    LogUtils.warn(tag, StringUnscrambler.unscramble("").intern());
                    return "";
                }
            } catch (MalformedURLException e) {
                LogUtils.warn(tag, new StringBuilder(StringUnscrambler.unscramble("").intern())
                        .append(e.getMessage()).toString());
                return "";
            }
        }

    }


    public static int getScreenOrientation(Context context) {
        Display getOrient = ((WindowManager) context.getSystemService(StringUnscrambler.unscramble("").intern()))
                .getDefaultDisplay();
        // Returns 3 for a square display, 1 when height exceeds width and 2 when width exceeds
        // height.
        if (getOrient.getWidth() == getOrient.getHeight()) {
            return 3;
        } else if (getOrient.getWidth() < getOrient.getHeight()) {
            return 1;
        } else {
            return 2;
        }
    }

    // The upper 16 bits of the header hold the field size, or 0xFFFF when the size follows as a separate int.
    public static int readSize(Parcel parcel, int header) {
        int n = header & 0xFFFF0000;

        // -65536 is 0xFFFF0000. Header 0x00080002 gives size 8 from the upper half; header
        // 0xFFFF0002 reads the size from the next int and advances the parcel, so callers take
        // their start position only after this call.
        if (n != -65536) {
            n = (header >> 16) & 0xFFFF;
        } else {
            n = parcel.readInt();
        }
        return n;
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        // Any non-zero int reads as true.
        boolean v = parcel.readInt() != 0;
        return v;
    }

    public static IBinder readStrongBinder(Parcel parcel, int header) {
        int length = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (length == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + length);
        return binder;
    }


    public static int readInt(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        int value = parcel.readInt();
        return value;
    }

    public static long readLong(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        long value = parcel.readLong();
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the field's bytes, after any separate size int, without decoding them.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    // Reads the object header and returns the position where the object ends.
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Casting to char keeps the low 16 bits, which must be 0x4F45 for an object header; the
        // upper half gives the size as for any field.
        if (((char) header) != 0x4F45) {
            String hex = String.valueOf(Integer.toHexString(header));
            throw new ParcelReadException(StringUnscrambler.unscramble("").intern().concat(hex), parcel);
        } else {
            int end = start + size;
            // end < start catches int overflow from a huge size. Example start 12 and size 40 in a
            // 48-byte parcel give end 52, past the data, so the header is refused.
            if (end < start || end > parcel.dataSize()) {
                String message = StringUtil.joinInts(start, end,
                        StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                throw new ParcelReadException(message, parcel);
            }
            return end;
        }

    }

    public static void checkFieldSize(Parcel parcel, int header, int expectedSize) {
        int size = readSize(parcel, header);
        // readInt, readLong and readBoolean use this to require their exact width; the message
        // carries the expected and actual sizes, the actual also in hex.
        if (size != expectedSize) {
            String actualHex = Integer.toHexString(size);
            String middle = StringUnscrambler.unscramble("").intern();
            String suffix = StringUnscrambler.unscramble("").intern();
            String message = StringUtil.appendAndBuild(StringUtil.newBuilder(expectedSize,
                    StringUnscrambler.unscramble("").intern(), middle, size, suffix),
                    actualHex, StringUnscrambler.unscramble("").intern());
            throw new ParcelReadException(message, parcel);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable escapes unchanged and undeclared;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
