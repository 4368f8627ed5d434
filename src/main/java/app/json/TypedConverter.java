/*
 * Implements one conversion rule per kind: accepts decides whether a raw class fits, and convert
 * builds the Java value from a parsed tree, while JsonSerializer switches on the same kind to go
 * the other way. convert recurses through JsonDeserializer.convert for array elements, collection
 * elements, bean fields and map values, passing along the generic Type so element and value types
 * survive. A case that cannot handle the tree's shape returns null, which lets JsonDeserializer
 * try the next converter in its list.
 */
package app.json;

import apkmanager.stringen.v1.StringUnscrambler;

import app.packages.CryptoHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Converter whose behaviour is selected by {@link #kind}: 0 arrays, 1 collections, 2 dates,
 * 3 enums, 4 beans, 5 maps, any other value passes through types accepted by
 * {@link CryptoHelper#isPrimitiveOrWrapper}.
 */
public final class TypedConverter implements Converter {
    /**
     * Read directly by JsonSerializer.toPlainObject; the constructor takes any int, and a value
     * other than 0 to 5 uses the default branches of both methods.
     */
    public final int kind;

    public TypedConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(Object objTree, Type targetType) {
        try {
            switch (this.kind) {
                case 0: {
                    Object array;
                    // Only a JsonArrayWrapper tree is handled; anything else yields null so the
                    // next converter is tried.
                    if (!objTree.getClass().equals(org.json.alipay.JsonArrayWrapper.class)) {
                        array = null;
                    } else {
                        org.json.alipay.JsonArrayWrapper jsonArray = (org.json.alipay.JsonArrayWrapper) objTree;
                        // Generic array targets such as List<String>[] are rejected, since only a
                        // Class supplies the component type used below.
                        if (targetType instanceof GenericArrayType) {
                            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                        }
                        Class compType = ((Class) targetType).getComponentType();
                        int length = jsonArray.a();
                        // For a primitive component such as int this builds an int[], and
                        // Array.set unboxes each converted element, throwing
                        // IllegalArgumentException if one is null or another wrapper type.
                        array = Array.newInstance(compType, length);
                        for (int i = 0; i < length; i++) {
                            Array.set(array, i, JsonDeserializer.convert(jsonArray.a(i), compType));
                        }
                    }
                    return array;
                }
                case 1: {
                    if (objTree.getClass().equals(org.json.alipay.JsonArrayWrapper.class)) {
                        Type rawType;
                        for (rawType = targetType; !(rawType instanceof Class); rawType = ((ParameterizedType) rawType).getRawType()) {
                            if (!(rawType instanceof ParameterizedType)) {
                                throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                            }
                        }
                        Class rawClazz = (Class) rawType;
                        org.json.alipay.JsonArrayWrapper jsonArray = (org.json.alipay.JsonArrayWrapper) objTree;
                        Collection collection;
                        // Picks the first listed implementation the requested raw type can hold:
                        // Collection and Set get a HashSet, SortedSet a TreeSet, List an
                        // ArrayList; AbstractCollection is tested first because HashSet would
                        // otherwise match it.
                        if (rawClazz == AbstractCollection.class) {
                            collection = new ArrayList<>();
                        } else if (rawClazz.isAssignableFrom(HashSet.class)) {
                            collection = new HashSet<>();
                        } else if (rawClazz.isAssignableFrom(LinkedHashSet.class)) {
                            collection = new LinkedHashSet<>();
                        } else if (rawClazz.isAssignableFrom(TreeSet.class)) {
                            collection = new TreeSet<>();
                        } else if (rawClazz.isAssignableFrom(ArrayList.class)) {
                            collection = new ArrayList<>();
                        } else if (rawClazz.isAssignableFrom(EnumSet.class)) {
                            // EnumSet.noneOf needs the element class, taken from the first type
                            // argument, with Object.class used for a raw EnumSet target.
                            collection = EnumSet.noneOf((Class) (targetType instanceof ParameterizedType
                                    ? ((ParameterizedType) targetType).getActualTypeArguments()[0] : Object.class));
                        } else {
                            try {
                                // Any other type needs a public no-arg constructor; a failure is
                                // reported with the class name appended.
                                collection = (Collection) rawClazz.newInstance();
                            } catch (Exception e) {
                                throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern().concat(rawClazz.getName()));
                            }
                        }
                        // Checked after the collection is built, so a raw List target fails here
                        // even though accepts took it.
                        if (!(targetType instanceof ParameterizedType)) {
                            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                        }
                        // The first type argument guides each element, e.g. Set<Date> sends every
                        // element through JsonDeserializer.convert with Date.class.
                        Type subType = ((ParameterizedType) targetType).getActualTypeArguments()[0];
                        for (int i = 0; i < jsonArray.a(); i++) {
                            collection.add(JsonDeserializer.convert(jsonArray.a(i), subType));
                        }
                        return collection;
                    }
                    return null;
                }
                case 2: {
                    // The tree must be a Long, the millisecond count JsonSerializer writes; any
                    // other type fails the cast and the ClassCastException is rethrown by the
                    // catch.
                    long t = ((Long) objTree).longValue();
                    return new Date(t);
                }
                case 3:
                    // Matches by constant name, the form JsonSerializer produces; an unknown name
                    // makes Enum.valueOf throw IllegalArgumentException.
                    return Enum.valueOf((Class) targetType, objTree.toString());
                case 4: {
                    Object obj;
                    if (!objTree.getClass().equals(org.json.alipay.JsonObjectWrapper.class)) {
                        obj = null;
                    } else {
                        org.json.alipay.JsonObjectWrapper jsonObject = (org.json.alipay.JsonObjectWrapper) objTree;
                        // The target must be a plain Class whose no-arg constructor newInstance
                        // can call; a parameterized bean type fails this cast.
                        Class cInstance = (Class) targetType;
                        obj = cInstance.newInstance();
                        // Visits the class and each superclass below Object, so inherited fields
                        // are filled as well.
                        for (; !cInstance.equals(Object.class); cInstance = cInstance.getSuperclass()) {
                            Field[] fields = cInstance.getDeclaredFields();
                            if (fields != null && fields.length > 0) {
                                for (Field field : fields) {
                                    String fieldName = field.getName();
                                    Type fieldType = field.getGenericType();
                                    // Static fields are never set; each set field passes its
                                    // generic type, so a List<String> field keeps its element type
                                    // in the recursive call.
                                    if (jsonObject.b(fieldName) && !Modifier.isStatic(field.getModifiers())) {
                                        field.setAccessible(true);
                                        field.set(obj, JsonDeserializer.convert(jsonObject.a(fieldName), fieldType));
                                    }
                                }
                            }
                        }
                    }
                    return obj;
                }
                case 5: {
                    if (objTree.getClass().equals(org.json.alipay.JsonObjectWrapper.class)) {
                        org.json.alipay.JsonObjectWrapper jsonObject = (org.json.alipay.JsonObjectWrapper) objTree;
                        Type mapType = targetType;
                        Map mapInstance;
                        while (true) {
                            // Exact matches only: Map and HashMap give a HashMap, SortedMap and
                            // TreeMap a TreeMap, ConcurrentMap and ConcurrentHashMap a
                            // ConcurrentHashMap.
                            if (mapType == Properties.class) {
                                mapInstance = new Properties();
                                break;
                            }
                            if (mapType == Hashtable.class) {
                                mapInstance = new Hashtable<>();
                                break;
                            }
                            if (mapType == IdentityHashMap.class) {
                                mapInstance = new IdentityHashMap<>();
                                break;
                            }
                            if (mapType == SortedMap.class || mapType == TreeMap.class) {
                                mapInstance = new TreeMap<>();
                                break;
                            }
                            if (mapType == ConcurrentMap.class || mapType == ConcurrentHashMap.class) {
                                mapInstance = new ConcurrentHashMap<>();
                                break;
                            }
                            if (mapType == Map.class || mapType == HashMap.class) {
                                mapInstance = new HashMap<>();
                                break;
                            }
                            if (mapType == LinkedHashMap.class) {
                                mapInstance = new LinkedHashMap<>();
                                break;
                            }
                            // A parameterized type is unwrapped and tested again, e.g. Map<String,
                            // Integer> loops once and then matches Map.class.
                            if (mapType instanceof ParameterizedType) {
                                mapType = ((ParameterizedType) mapType).getRawType();
                                continue;
                            }
                            Class mapClass = (Class) mapType;
                            boolean isInterface = mapClass.isInterface();
                            String message = StringUnscrambler._se_v1("").intern();
                            // An interface not listed above cannot be instantiated; any other
                            // class needs a public no-arg constructor, and a failure keeps the
                            // original exception as its cause.
                            if (isInterface) {
                                throw new IllegalArgumentException(message + mapType);
                            }
                            try {
                                mapInstance = (Map) mapClass.newInstance();
                            } catch (Exception e) {
                                throw new IllegalArgumentException(message + mapType, e);
                            }
                            break;
                        }
                        // The instance is chosen before this check, so a raw Map target still
                        // fails here; keys must be declared as String to match object keys.
                        if (!(targetType instanceof ParameterizedType)) {
                            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                        }
                        ParameterizedType pMap = (ParameterizedType) targetType;
                        Type keyType = pMap.getActualTypeArguments()[0];
                        Type valueType = pMap.getActualTypeArguments()[1];
                        if (String.class != keyType) {
                            throw new IllegalArgumentException(StringUnscrambler._se_v1("").intern());
                        }
                        Iterator keys = jsonObject.a();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            // A value whose declared type is a primitive or wrapper class is
                            // stored straight from the tree; any other value type, such as
                            // List<Integer>, goes through convert recursively.
                            mapInstance.put(key, valueType instanceof Class && CryptoHelper.isPrimitiveOrWrapper((Class) valueType)
                                    ? jsonObject.a(key) : JsonDeserializer.convert(jsonObject.a(key), valueType));
                        }
                        return mapInstance;
                    }
                    return null;
                }
                default:
                    // Returns the tree unchanged for kinds outside 0 to 5, such as the 6 used in
                    // both converter lists.
                    return objTree;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean accepts(Class type) {
        switch (kind) {
            case 0:
                return type.isArray();
            case 1:
                return Collection.class.isAssignableFrom(type);
            case 2:
                return Date.class.isAssignableFrom(type);
            case 3:
                return Enum.class.isAssignableFrom(type);
            case 4:
                // Accepts every class, so it must be the last entry in any converter list or it
                // would shadow the others.
                return true;
            case 5:
                return Map.class.isAssignableFrom(type);
            default:
                // The pass-through kind accepts exactly what isPrimitiveOrWrapper accepts.
                return CryptoHelper.isPrimitiveOrWrapper(type);
        }
    }

    // Rethrows checked exceptions from reflection without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased cast with no run-time check, so the exception leaves as its own type.
        throw (T) thrown;
    }
}
