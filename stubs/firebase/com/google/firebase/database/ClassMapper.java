/*
 * Part of the stand-in for Firebase Realtime Database: turns what the app writes into stored
 * values and stored values back into the app's classes, the way Firebase's CustomClassMapper
 * does. Objects are stored as maps of their public getters (getFoo/isFoo -> "foo") and public
 * fields; lists as maps keyed "0", "1", ...; integral numbers as Long, others as Double. Reading
 * back fills a new instance (no-arg constructor) through its setters, or fields, matching
 * property names without regard to case, and converts each value to the declared (generic) type.
 */
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ClassMapper {

    private ClassMapper() {
    }

    static Object toStore(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        TreeMap<String, Object> node = Repo.newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                put(node, String.valueOf(i++), item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                put(node, String.valueOf(i), Array.get(value, i));
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                if (isGetter(method)) {
                    put(node, propertyName(method.getName()), invoke(method, value));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        put(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // an empty object is no value at all
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object stored = toStore(value);
        if (stored != null) {
            node.put(key, stored);
        }
    }

    private static boolean isGetter(Method method) {
        String name = method.getName();
        return !Modifier.isStatic(method.getModifiers())
                && method.getParameterTypes().length == 0
                && method.getDeclaringClass() != Object.class
                && ((name.startsWith("get") && name.length() > 3)
                || (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)));
    }

    // getFooBar/setFooBar/isFooBar -> fooBar; a leading run of capitals goes lower case (getURL -> url)
    private static String propertyName(String methodName) {
        String name = methodName.startsWith("is") ? methodName.substring(2) : methodName.substring(3);
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new RuntimeException("Could not call " + method, e);
        }
    }

    // a stored value as Firebase hands it out raw: HashMap, or ArrayList for maps keyed 0, 1, ...
    @SuppressWarnings("unchecked")
    static Object toRaw(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = (Map<String, Object>) value;
        int max = -1;
        for (String key : node.keySet()) {
            Integer index = Repo.asInt(key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toRaw(node.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), toRaw(entry.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        return (T) convert(value, (Type) type);
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> cls = rawClass(type);
        if (cls == Object.class) {
            return toRaw(value);
        }
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == Boolean.class || cls == boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        if (cls == Integer.class || cls == int.class) {
            return number(value).intValue();
        }
        if (cls == Long.class || cls == long.class) {
            return number(value).longValue();
        }
        if (cls == Double.class || cls == double.class) {
            return number(value).doubleValue();
        }
        if (cls == Float.class || cls == float.class) {
            return number(value).floatValue();
        }
        if (cls == Short.class || cls == short.class) {
            return number(value).shortValue();
        }
        if (cls.isEnum()) {
            return Enum.valueOf((Class<Enum>) cls, value.toString());
        }
        if (Map.class.isAssignableFrom(cls)) {
            Map<String, Object> map = new HashMap<>();
            if (value instanceof Map) {
                Type valueType = typeArgument(type, 1);
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    map.put(entry.getKey(), convert(entry.getValue(), valueType));
                }
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            List<Object> list = new ArrayList<>();
            if (value instanceof Map) {
                Type itemType = typeArgument(type, 0);
                for (Object item : ((Map<String, Object>) value).values()) {
                    list.add(convert(item, itemType));
                }
            }
            return list;
        }
        if (!(value instanceof Map)) {
            throw new RuntimeException("Can't convert object of type " + value.getClass().getName()
                    + " to type " + cls.getName());
        }
        return toBean((Map<String, Object>) value, cls);
    }

    private static Object toBean(Map<String, Object> node, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Class " + cls.getName() + " needs a constructor without arguments", e);
        }
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            Method setter = findSetter(cls, entry.getKey());
            if (setter != null) {
                Type paramType = setter.getGenericParameterTypes()[0];
                Object converted = convert(entry.getValue(), paramType);
                if (converted != null || !rawClass(paramType).isPrimitive()) {
                    invoke(setter, bean, converted);
                }
                continue;
            }
            Field field = findField(cls, entry.getKey());
            if (field != null) {
                Object converted = convert(entry.getValue(), field.getGenericType());
                if (converted != null || !field.getType().isPrimitive()) {
                    try {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        for (Method method : cls.getMethods()) {
            if (method.getName().startsWith("set") && method.getName().length() > 3
                    && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())
                    && propertyName(method.getName()).equalsIgnoreCase(property)) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> cls, String property) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(property)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static Number number(Object value) {
        return value instanceof Number ? (Number) value : Double.valueOf(value.toString());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[index];
        }
        return Object.class;
    }
}
