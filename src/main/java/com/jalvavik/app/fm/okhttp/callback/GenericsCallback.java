/*
 * Turns a JSON response into T on the background thread. It reads the body once as a string,
 * unwraps the status/message/data envelope when present, and hands the JSON text of data to the
 * injected serializer. T is found by reflection up the subclass chain. A business error leaves as
 * a BusinessLogicException carrying a rebuilt response whose body can be read again.
 */
package com.jalvavik.app.fm.okhttp.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 按接口的统一格式解析响应，回调的泛型类型 T 由序列化器从 data 里解析出来。
 * <p>
 * 统一格式（envelope）：
 * <pre>
 * {"status": 200, "message": "ok", "data": ...}
 * </pre>
 * status 为 200 表示成功，data 交给序列化器按 T 解析（data 为 null 或缺失时结果为 null）；
 * 其它 status 是业务错误：先回调 handleBusinessLogic(status, message)，再回调 onError，
 * onError 拿到的 Response 里仍能读出原始的响应体（含 message）。
 * 没有 status 字段的响应体整体当作 data。
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    /**
     * 接口成功时的 status
     */
    public static final int STATUS_SUCCESS = 200;

    /**
     * Used only when a non-null data must become a type other than String, so callbacks that
     * always get null or String results never touch it.
     */
    protected IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    /**
     * 业务逻辑的错误（http 成功，但 status 不是 200），主线程，在 onError 之前。
     */
    public abstract void handleBusinessLogic(int status, String msg);

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody == null ? null : responseBody.contentType();
        // string() consumes the stream, which is why the error path below rebuilds the body from
        // this saved text; a missing body is treated as empty.
        String body = responseBody == null ? "" : responseBody.string();

        JsonElement root;
        try {
            // An empty or whitespace-only body gives a null root, and so a null result.
            root = body.trim().isEmpty() ? null : JsonParser.parseString(body);
        } catch (JsonParseException e) {
            // 不是 json：只有 String 类型的回调能直接收下原文
            if (getResponseType() == String.class) {
                // For example, the plain text OK is returned as "OK" when T is String; for any
                // other T the parse exception propagates.
                return castBody(body);
            }
            throw e;
        }

        JsonElement data = root;
        if (root != null && root.isJsonObject() && root.getAsJsonObject().has("status")) {
            JsonObject envelope = root.getAsJsonObject();
            // A JSON null status counts as 0 and so as an error; getAsInt also accepts a numeric
            // string, so "200" counts as success.
            int status = envelope.get("status").isJsonNull() ? 0 : envelope.get("status").getAsInt();
            String message = envelope.has("message") && !envelope.get("message").isJsonNull()
                    ? envelope.get("message").getAsString() : "";
            if (status != STATUS_SUCCESS) {
                // The original stream is already used up, so the saved text and content type are
                // wrapped in a new body to keep the error response readable.
                Response readable = response.newBuilder()
                        .body(ResponseBody.create(contentType, body))
                        .build();
                throw new BusinessLogicException(status, message, readable);
            }
            // A missing data key gives null here, so {"status":200,"message":"ok"} yields a null
            // result.
            data = envelope.get("data");
        }
        if (data == null || data.isJsonNull()) {
            return null;
        }

        Type type = getResponseType();
        if (type == String.class) {
            // 字符串结果：json 字符串取其值，其它 json 原样交给调用者
            return castBody(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // The data subtree is serialized back to text because the serializer takes a String.
        return mGenericsSerializator.transform(data.toString(), type);
    }

    @SuppressWarnings("unchecked")
    private T castBody(String body) {
        // The unchecked cast is valid only because both callers first check that T is String.
        return (T) body;
    }

    /**
     * 回调声明的 T：沿着子类一路向上，把每一层的类型参数代入，直到 GenericsCallback。
     * 例如 new DialogNetCallBack&lt;List&lt;BannerBean&gt;&gt;(...){} 得到 List&lt;BannerBean&gt;。
     */
    protected Type getResponseType() {
        // Trace: for class A extends Dialog<List<Bean>> and Dialog<X> extends GenericsCallback<X>,
        // the first step binds X to List<Bean>. The next step substitutes X and binds
        // GenericsCallback's T to List<Bean>.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> cls = getClass();
        while (cls != null && cls != GenericsCallback.class) {
            Type superType = cls.getGenericSuperclass();
            Class<?> superClass = cls.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bindings.put(vars[i], substitute(args[i], bindings));
                }
            }
            cls = superClass;
        }
        Type type = bindings.get(GenericsCallback.class.getTypeParameters()[0]);
        // A raw subclass, or one whose T is still a variable (for example new Dialog<Bean>()
        // without {}), falls back to Object.
        if (type == null || type instanceof TypeVariable) {
            return Object.class;
        }
        return type;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bindings) {
        // A variable not yet bound is returned unchanged.
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound == null ? type : bound;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] args = parameterized.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            for (int i = 0; i < args.length; i++) {
                resolved[i] = substitute(args[i], bindings);
            }
            // The parameterized type is rebuilt with resolved arguments, so List<X> becomes
            // List<Bean> in a form Gson can use.
            return TypeToken.getParameterized(parameterized.getRawType(), resolved).getType();
        }
        if (type instanceof GenericArrayType) {
            // A generic array such as X[] becomes an array of the resolved component type; plain
            // classes and wildcards fall through unchanged.
            return TypeToken.getArray(substitute(((GenericArrayType) type).getGenericComponentType(), bindings)).getType();
        }
        return type;
    }

    /**
     * 业务错误：http 成功，但接口的 status 不是 200。
     */
    public static class BusinessLogicException extends IOException {
        private final int status;
        private final Response response;

        public BusinessLogicException(int status, String message, Response response) {
            // The message is the envelope's message, or "" when it is missing or null, and is
            // available through getMessage().
            super(message);
            this.status = status;
            this.response = response;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 响应体已读入内存，可以再次读取
         */
        public Response getResponse() {
            return response;
        }
    }
}
