/*
 * Holds one shared Gson whose extra factory steps in only for classes that have @NonNullField
 * fields. For those, the JSON is read into a tree and non-object values under the annotated names
 * are removed. The rest is parsed by Gson's normal adapter, and afterwards any annotated field
 * still null gets a new instance from its no-arg constructor. Each class's field list is found by
 * reflection once and cached.
 */
package com.jalvavik.app.fm.okhttp.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用统一的 Gson：除了 Gson 的默认规则，还处理带 {@link NonNullField} 的字段。
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so this single static instance serves every caller and
     * thread.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new NonNullFieldAdapterFactory())
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * The Type overload lets a caller parse generic targets such as List<Bean>, whose type the
     * Class overload cannot express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    /**
     * 只接管含有 NonNullField 字段的类：读成 json 树，去掉这些字段上的占位值，
     * 交给 Gson 默认的解析，最后把仍为 null 的这些字段填上空对象。
     */
    private static class NonNullFieldAdapterFactory implements TypeAdapterFactory {

        /**
         * A concurrent map, because adapters may be created from several threads; two threads may
         * compute the same list, and the last put simply wins.
         */
        private final Map<Class<?>, List<Field>> fieldsCache = new ConcurrentHashMap<>();

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            // Returning null lets Gson use its next factory, so primitives, arrays, interfaces,
            // and every java. or android. class (String and List, for example) are never handled
            // here.
            if (rawType.isPrimitive() || rawType.isArray() || rawType.isInterface()
                    || rawType.getName().startsWith("java.") || rawType.getName().startsWith("android.")) {
                return null;
            }
            final List<Field> fields = nonNullFields(rawType);
            // The empty list is cached too, so classes without annotated fields cost only a map
            // lookup on later calls.
            if (fields.isEmpty()) {
                return null;
            }
            // getDelegateAdapter skips this factory, so the delegate is Gson's own adapter and
            // parsing does not loop back into this code.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // A JSON null yields null, and no fields are filled for it.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    JsonElement tree = elementAdapter.read(in);
                    if (tree.isJsonObject()) {
                        JsonObject object = tree.getAsJsonObject();
                        for (Field field : fields) {
                            String name = serializedName(field);
                            JsonElement value = object.get(name);
                            // A value is kept only when it is a JSON object; for example
                            // {"info":[]} or {"info":null} loses the info key, and the field is
                            // filled after parsing.
                            if (value != null && !value.isJsonObject()) {
                                object.remove(name);
                            }
                        }
                    }
                    T result = delegate.fromJsonTree(tree);
                    if (result != null) {
                        // Filling runs after parsing, so parsed values and values set by the
                        // class's constructor stay untouched.
                        fillNulls(result, fields);
                    }
                    return result;
                }
            };
        }

        private List<Field> nonNullFields(Class<?> rawType) {
            List<Field> cached = fieldsCache.get(rawType);
            if (cached != null) {
                return cached;
            }
            List<Field> fields = new ArrayList<>();
            // Walks up the superclasses, so inherited annotated fields count; static fields are
            // skipped.
            for (Class<?> cls = rawType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (field.isAnnotationPresent(NonNullField.class) && !Modifier.isStatic(field.getModifiers())) {
                        // Made accessible once here so fillNulls can read and write private fields
                        // later.
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldsCache.put(rawType, fields);
            return fields;
        }

        private static String serializedName(Field field) {
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            // The lookup uses the same key Gson reads: the SerializedName value when present,
            // otherwise the field's own name.
            return annotation == null ? field.getName() : annotation.value();
        }

        private static void fillNulls(Object target, List<Field> fields) {
            for (Field field : fields) {
                try {
                    if (field.get(target) == null) {
                        // getDeclaredConstructor finds a no-arg constructor of any visibility;
                        // interfaces, abstract classes and types with only parameterized
                        // constructors throw and stay null.
                        Constructor<?> constructor = field.getType().getDeclaredConstructor();
                        constructor.setAccessible(true);
                        field.set(target, constructor.newInstance());
                    }
                } catch (ReflectiveOperationException e) {
                    // 没有无参构造函数的类型保持 null
                }
            }
        }
    }
}
