package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static LRU caches of classes, constructors, fields and methods are shared by all instances. Each
 * instance only keeps targetClass, set by onClass or onClassName. Every instance call that needs
 * it throws IllegalStateException while it is null.
 */
public class Reflector {
    /**
     * 类缓存
     */
    public static volatile LruCache<String, Class<?>> classCache;

    /**
     * 构造器缓存
     */
    public static volatile LruCache<String, Constructor<?>> constructorCache;

    /**
     * 字段缓存
     */
    public static volatile LruCache<String, Field> fieldCache;

    /**
     * 方法缓存
     */
    public static volatile LruCache<String, Method> methodCache;
    /**
     * One lock per cache guards both the lazy creation of that cache and the filling of its
     * entries.
     */
    public static final byte[] classLock = new byte[0];
    public static final int classCacheSize = 12;//类缓存的大小
    public static final byte[] constructorLock = new byte[0];
    /**
     * LruCache counts entries by default, so the limits are 12 classes, 18 constructors (12 * 1.5)
     * and 24 each of fields and methods (16 * 1.5).
     */
    public static final int constructorCacheSize = Math.round(12 * 1.5f);
    public static final byte[] fieldLock = new byte[0];
    public static final int fieldCacheSize = Math.round(16 * 1.5f);
    public static final byte[] methodLock = new byte[0];
    public static final int methodCacheSize = Math.round(16 * 1.5f);

    /**
     * 目标类
     */
    public Class<?> targetClass;

    /**
     * 建立缓存键
     *
     * @param cls        类
     * @param methodName 方法名称
     * @param types      类型
     * @return 键
     */
    public static String buildCacheKey(@NonNull Class<?> cls, String methodName, Class<?>... types) {
        // Key example: String.class, "valueOf", int.class gives "class
        // java.lang.String$valueOf#int". Null types and no types give the same key.
        StringBuilder builder = new StringBuilder(cls.toString());

        if (!TextUtils.isEmpty(methodName)) {
            builder.append("$").append(methodName);
        }

        if (types != null) {
            for (Class<?> type : types) {
                builder.append("#").append(type);
            }
        }

        return builder.toString();
    }
    /**
     * 获取类缓存
     * @return 类缓存
     */
    public static LruCache<String, Class<?>> getClassCache() {
        if (classCache == null) {
            synchronized (classLock) {
                // Double-checked creation. The field is volatile so other threads see a fully
                // built cache.
                if (classCache == null) {
                    classCache = new LruCache<String, Class<?>>(classCacheSize);
                }
            }
        }
        return classCache;
    }
    /**
     * 获取对应方法
     * @param cls 类
     * @param methodName 方法名称
     * @param types 类型
     * @return 方法
     * @throws NoSuchMethodException
     */
    public static Method getMethod(@NonNull Class<?> cls, @NonNull String methodName, Class<?>... types)
            throws NoSuchMethodException {
        String key = buildCacheKey(cls, methodName, types);

        // Check, lock, check again, so a member is looked up once while its key stays in the
        // cache. An evicted key is simply looked up again.
        if (getMethodCache().get(key) == null) {
            synchronized (methodLock) {
                if (getMethodCache().get(key) == null) {
                    Method method;
                    try {
                        // getMethod finds public methods, inherited ones included. The fallback
                        // finds any visibility but only methods declared on cls itself. If both
                        // fail, the second NoSuchMethodException propagates. Parameter types must
                        // match exactly.
                        method = cls.getMethod(methodName, types);
                    } catch (NoSuchMethodException e) {
                        method = cls.getDeclaredMethod(methodName, types);
                    }

                    // Set once before caching, so every later caller gets the accessible Method
                    // without setting it again.
                    method.setAccessible(true);

                    getMethodCache().put(key, method);
                }
            }
        }
        return getMethodCache().get(key);
    }

    /**
     * 获取方法缓存
     * @return Mthod缓存
     */
    public static LruCache<String, Method> getMethodCache() {
        if (methodCache == null) {
            synchronized (methodLock) {
                if (methodCache == null) {
                    methodCache = new LruCache<String, Method>(methodCacheSize);
                }
            }
        }
        return methodCache;
    }

    /**
     * 加载类
     * @param className 类名称
     * @return 类
     * @throws ClassNotFoundException
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        if (getClassCache().get(className) == null) {
            synchronized (classLock) {
                if (getClassCache().get(className) == null) {
                    // Keyed by the exact name string passed in. Class.forName may initialize the
                    // class on first load.
                    getClassCache().put(className, Class.forName(className));
                }
            }
        }
        return getClassCache().get(className);
    }

    /**
     * 动态调用方法。
     *
     * @param methodName     调用方法名称
     * @param args           方法参数值
     * @return 方法返回值
     * @throws NoSuchMethodException     反射未找到方法异常
     * @throws InvocationTargetException 调用目标异常
     * @throws IllegalAccessException    方法调用访问异常(No public)
     */
    @SuppressWarnings("unchecked")
    public <T> T invokeMethod(String methodName, Object receiver, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?>[] parameterTypes = null;

        if (args != null) {
            parameterTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                // Types come from the runtime classes of the arguments. An Integer argument gives
                // Integer.class, so it will not match an int parameter. A null element throws
                // NullPointerException.
                parameterTypes[i] = args[i].getClass();
            }
        }

        return invokeMethodWithTypes(methodName, parameterTypes, receiver, args);
    }
    @SuppressWarnings("unchecked")
    public <T> T invokeMethodWithTypes(String methodName, Class<?>[] parameterTypes,
                                  Object receiver, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        if (targetClass == null) {
            throw new IllegalStateException("mClass is null, did you call on() method first?");
        }

        // The unchecked cast to T is not checked here; a wrong T fails as ClassCastException at
        // the caller's assignment.
        return (T) getMethod(targetClass, methodName, parameterTypes).invoke(receiver, args);
    }
    /**
     * 调用静态方法。
     *
     * @param methodName     方法名
     * @param args           方法参数值
     * @return 方法返回值
     * @throws NoSuchMethodException     反射未找到方法异常
     * @throws InvocationTargetException 调用方法受到异常
     * @throws IllegalAccessException    调用方法访问异常（No public）
     */
    public <T> T invokeStaticMethod(String methodName, Object... args)
            throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // Passes a null receiver, which Method.invoke accepts only for static methods.
        return invokeMethod(methodName, null, args);
    }
    /**
     * 调用静态方法。
     *
     * @param methodName     方法名
     * @param parameterTypes 参数类型数组
     * @param args           方法参数值
     * @return 方法返回值
     * @throws NoSuchMethodException     反射未找到方法异常
     * @throws InvocationTargetException 调用方法受到异常
     * @throws IllegalAccessException    调用方法访问异常（No public）
     */
    public <T> T invokeStaticMethodWithTypes(String methodName, Class<?>[] parameterTypes, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return invokeMethodWithTypes(methodName, parameterTypes, null, args);
    }
    public static Constructor<?> getConstructor(@NonNull Class<?> cls, Class<?>... types) throws NoSuchMethodException {
        String key = buildCacheKey(cls, "Constructor", types);

        if (getConstructorCache().get(key) == null) {
            synchronized (constructorLock) {
                if (getConstructorCache().get(key) == null) {

                    // Only public constructors are found here; unlike methods and fields, there is
                    // no getDeclared fallback.
                    Constructor<?> constructor = cls.getConstructor(types);
                    constructor.setAccessible(true);

                    getConstructorCache().put(key, constructor);
                }
            }
        }
        return getConstructorCache().get(key);
    }
    public static LruCache<String, Constructor<?>> getConstructorCache() {
        if (constructorCache == null) {
            synchronized (constructorLock) {
                if (constructorCache == null) {
                    constructorCache = new LruCache<String, Constructor<?>>(constructorCacheSize);
                }
            }
        }
        return constructorCache;
    }
    public static Field getField(@NonNull Class<?> cls, @NonNull String fieldName)
            throws NoSuchFieldException {
        String key = buildCacheKey(cls, fieldName);

        if (getFieldCache().get(key) == null) {
            synchronized (fieldLock) {
                if (getFieldCache().get(key) == null) {

                    Field field;
                    try {
                        // Same lookup order as getMethod: public members including inherited ones
                        // first, then fields declared on cls itself.
                        field = cls.getField(fieldName);
                    } catch (NoSuchFieldException e) {
                        field = cls.getDeclaredField(fieldName);
                    }
                    field.setAccessible(true);

                    getFieldCache().put(key, field);
                }
            }
        }
        return getFieldCache().get(key);
    }
    public static LruCache<String, Field> getFieldCache() {
        if (fieldCache == null) {
            synchronized (fieldLock) {
                if (fieldCache == null) {
                    fieldCache = new LruCache<String, Field>(fieldCacheSize);
                }
            }
        }
        return fieldCache;
    }

    /**
     * Get object of mClass specified by {@link #onClassName(String)}
     * or {@link #onClass(Class)} calls with default constructor.
     *
     * @return the object of mClass specified
     * @throws  InstantiationException
     *          if this Class represents an abstract class,
     *          an interface, an array class, a primitive type, or void;
     *          or if the class has no nullary constructor;
     *          or if the instantiation fails for some other reason.
     * @throws  IllegalAccessException  if the class
     *          or its nullary constructor is not accessible.
     */
    @SuppressWarnings("unchecked")
    public <T> T newInstance()
            throws IllegalAccessException, InstantiationException {

        if (targetClass == null) {
            throw new IllegalStateException("mClass is null, did you call on() method first?");
        }

        // Uses the nullary constructor directly and bypasses the constructor cache.
        return (T) targetClass.newInstance();
    }


    /**
     * Create a new instance of the class specified by {@link #onClassName(String)} or
     * {@link #onClass(Class)} with specified types of parameters and values.
     * <p>
     * This will invoke the public constructor whose parameter types <strong>exactly match</strong>
     * the types specified.
     *
     * @param parameterTypes the parameter array
     * @param args           the constructor parameter values
     * @return the new instance specified by mClass
     * @throws NoSuchMethodException     constructor without matching parameter types.
     * @throws IllegalAccessException    constructor is not accessible
     * @throws InvocationTargetException constructor of mClass throws Exception
     * @throws InstantiationException    creation of new instance is failed
     */
    @SuppressWarnings("unchecked")
    public <T> T newInstanceWithTypes(Class<?>[] parameterTypes, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        if (targetClass == null) {
            throw new IllegalStateException("mClass is null, did you call on() method first?");
        }

        return (T) getConstructor(targetClass, parameterTypes).newInstance(args);
    }
    /**
     * Create a new instance of the class specified by {@link #onClassName(String)} or
     * {@link #onClass(Class)} with specified values automatically.
     * <p>
     * The runtime classes of the values are used as the constructor's parameter types.
     *
     * @param args the constructor parameter values
     * @return the new instance specified by mClass
     * @throws NoSuchMethodException     constructor without matching parameter types.
     * @throws IllegalAccessException    constructor is not accessible
     * @throws InvocationTargetException constructor of mClass throws Exception
     * @throws InstantiationException    creation of new instance is failed
     */
    public <T> T newInstanceAuto(Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException {
        Class<?>[] parameterTypes = null;

        if (args != null) {
            parameterTypes = new Class<?>[args.length];

            for (int i = 0; i < args.length; i++) {
                // Same runtime-class matching as invokeMethod: boxed arguments miss constructors
                // with primitive parameters.
                parameterTypes[i] = args[i].getClass();
            }
        }

        return newInstanceWithTypes(parameterTypes, args);
    }


    /**
     * Get value of field specified by fieldName.
     *
     * @param fieldName the name of field
     * @param receiver  the object from which the fieldName's value is required
     * @return the value of field specified by fieldName
     * @throws IllegalAccessException  field is not accessible.
     * @throws NoSuchFieldException    no such field with specified fieldName
     * @throws IllegalArgumentException if the specified object is not an
     *                                  instance of the class or interface
     *                                  declaring the underlying field (or a
     *                                  subclass or implementor thereof)
     * @throws NullPointerException     if the specified object is null
     *                                  and the field is an instance field.
     */
    @SuppressWarnings("unchecked")
    public <T> T getFieldValue(String fieldName, Object receiver)
            throws NoSuchFieldException, IllegalAccessException {

        if (targetClass == null) {
            throw new IllegalStateException("mClass is null, did you call on() method first?");
        }

        return (T) getField(targetClass, fieldName).get(receiver);
    }
    /**
     * Set value of field specified by fieldName.
     *
     * @param fieldName the name of field
     * @param receiver  the object of which fieldName's value is set
     * @param value     the new field's value
     * @throws IllegalAccessException   field is not accessible
     * @throws NoSuchFieldException     no such field with specified fieldName
     * @throws IllegalArgumentException if the specified object is not an
     *                                  instance of the class or interface
     *                                  declaring the underlying field (or a
     *                                  subclass or implementor thereof)
     * @throws NullPointerException     if the specified object is null
     *                                  and the field is an instance field.
     */
    public void setFieldValue(String fieldName, Object receiver, Object value)
            throws NoSuchFieldException, IllegalAccessException {

        if (targetClass == null) {
            throw new IllegalStateException("mClass is null, did you call on() method first?");
        }

        getField(targetClass, fieldName).set(receiver, value);
    }

    /**
     * Get value of static field specified by fieldName.
     *
     * @param fieldName the name of field
     * @return the value of field specified by fieldName
     * @throws IllegalAccessException  field is not accessible.
     * @throws NoSuchFieldException    no such field with specified fieldName
     */
    public <T> T getStaticFieldValue(String fieldName) throws NoSuchFieldException, IllegalAccessException {
        return getFieldValue(fieldName, null);
    }
    /**
     * Set value of static field specified by fieldName.
     *
     * @param fieldName the name of field
     * @param value     the new field's value
     * @throws IllegalAccessException   field is not accessible
     * @throws NoSuchFieldException     no such field with specified fieldName
     */
    public void setStaticFieldValue(String fieldName, Object value) throws NoSuchFieldException,
            IllegalAccessException {
        setFieldValue(fieldName, null, value);
    }
    /**
     * Set java class to be reflected.
     *
     * @param className class name of reflected class
     * @return <code>this</code> {@link Reflector} instance
     * @throws ClassNotFoundException if the specified class does not exist.
     * @see Reflector#onClass(Class)
     */
    public Reflector onClassName(String className) throws ClassNotFoundException {
        // Repeated names reuse the cached Class instead of loading it again.
        targetClass = loadClass(className);
        return this;
    }
    /**
     * Set java class to be reflected.
     * 指定类
     *
     * @param cls reflected class to be set
     * @return <code>this</code> {@link Reflector} instance
     * @see #onClassName(String)
     */
    public Reflector onClass(Class<?> cls) {
        targetClass = cls;
        return this;
    }
}
