package com.valsafen.android.internal.util.reflection;

import android.support.annotation.NonNull;
import android.util.Pair;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {

    private static Map<String, Class> classMap = Collections.synchronizedMap(new HashMap<String, Class>());

    /**
     * Returns class described by the package-qualified name.
     *
     * @param className Package-qualified name of a class.
     * @return Class described by the package-qualified name.
     * @throws ReflectionException if class not found
     */
    public static Class getClassForName(@NonNull final String className) throws ReflectionException {
        try {
            if (classMap.containsKey(className)) {
                final Class loadedClass = classMap.get(className);
                if (loadedClass != null) {
                    return loadedClass;
                }
            }

            final Class clazz = Class.forName(className);
            classMap.put(className, clazz);
            return clazz;

        } catch (ClassNotFoundException exception) {
            throw new ReflectionException("Cannot find class " + className, exception);
        }
    }

    /**
     * Returns value of an object's field by name.
     *
     * @param object    Object, whose field value will be returned.
     * @param fieldName field name
     * @return Value of the field.
     * @throws ReflectionException if field not found
     */
    public static Object getFieldValue(@NonNull final Object object, @NonNull final String fieldName) throws ReflectionException {
        final Field field = getFirstPrivateField(object.getClass(), fieldName);
        return getFieldValue(object, field);
    }

    /**
     * Returns value of the object's field.
     *
     * @param object Object, whose field value will be returned.
     * @param field  field
     * @return Value of the field.
     * @throws ReflectionException if cannot get field
     */
    public static Object getFieldValue(@NonNull final Object object, @NonNull final Field field) throws ReflectionException {
        try {
            return field.get(object);

        } catch (IllegalAccessException exception) {
            throw new ReflectionException("Cannot get field value " + field + ", on object " + object.getClass().getCanonicalName(), exception);
        }
    }

    /**
     * Returns private field of a class by name. If field cannot be found, superclass will be examined (via {@link Class#getSuperclass()}).
     *
     * @param aimClass  Class, whose field will be returned.
     * @param fieldName field name
     * @return Field of an object by name.
     * @throws ReflectionException if field not found
     */
    public static Field getFirstPrivateField(@NonNull final Class aimClass, @NonNull final String fieldName) throws ReflectionException {
        Class superClass = aimClass;
        while (superClass != null) {
            try {
                final Field field = superClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;

            } catch (NoSuchFieldException e) {
                superClass = superClass.getSuperclass();
            }
        }

        throw new ReflectionException("Cannot find private field " + fieldName + " in class " + aimClass.getCanonicalName());
    }

    /**
     * returns static field value in class with certain name
     *
     * @param className  className
     * @param fieldName  fieldName
     * @return instance of field value
     * @throws ReflectionException If field is not a member of the class referenced "className" or the class is not found.
     */
    public static Object getStaticField(@NonNull final String className, @NonNull final String fieldName) throws ReflectionException {
        final Class staticClass = getClassForName(className);
        return getStaticField(staticClass, fieldName);
    }

    /**
     * returns static field value
     *
     * @param staticClass  static Class reference
     * @param fieldName  fieldName
     * @return instance of field value
     * @throws ReflectionException If field is not a public member of the class.
     */
    public static Object getStaticField(@NonNull final Class staticClass, @NonNull final String fieldName) throws ReflectionException {
        try {
            final Field field = staticClass.getField(fieldName);
            return getFieldValue(null, field);

        } catch (NoSuchFieldException exception) {
            throw new ReflectionException("Cannot get field " + fieldName + " from class " + staticClass, exception);
        }
    }

    /**
     * Calls static method by name.
     *
     * @param staticClass          static class
     * @param methodName             method name
     * @param parameterObjects Objects passed as parameters of the method.
     * @return method execution result
     * @throws ReflectionException if method execution failed (possibly because static method with such signature cannot be found)
     */
    public static Object callStaticMethod(@NonNull final Class staticClass, @NonNull final String methodName,
        final Object... parameterObjects) throws ReflectionException {
        final Class[] parameterTypes;
        if (parameterObjects == null) {
            parameterTypes = null;
        } else {
            parameterTypes = new Class[parameterObjects.length];
            for (int i = 0; i < parameterObjects.length; i++) {
                parameterTypes[i] = parameterObjects[i].getClass();
            }
        }

        try {
            final Method method = staticClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, parameterObjects);

        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + staticClass.getCanonicalName());

        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + staticClass.getCanonicalName() + ". " + e.getMessage(), e);

        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + staticClass.getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Calls static method by name.
     *
     * @param className          affected class name
     * @param methodName             method name
     * @param parameterObjects Objects passed as parameters of the method.
     * @return method execution result
     * @throws ReflectionException if method execution failed (possibly because static method with such signature cannot be found)
     */
    public static Object callStaticMethod(@NonNull final String className, @NonNull final String methodName,
        final Object... parameterObjects) throws ReflectionException {
        return callStaticMethod(getClassForName(className), methodName, parameterObjects);
    }

    /**
     * Calls object's method by name.
     *
     * @param object               Object, affected by the call
     * @param methodName             method name
     * @param parameters           pairs (Class param type, Object param) passed as parameters of the method
     * @return method execution result
     * @throws ReflectionException if method execution failed (possibly because method with such signature cannot be found)
     */
    public static Object callMethod(@NonNull final Object object, @NonNull final String methodName,
        final Pair<Class, Object>... parameters) throws ReflectionException {
        final Class[] parameterTypes;
        final Object[] parameterObjects;

        if (parameters == null) {
            parameterTypes = null;
            parameterObjects = null;

        } else {
            parameterTypes = new Class[parameters.length];
            parameterObjects = new Object[parameters.length];

            for (int i = 0; i < parameters.length; i++) {
                final Pair<Class, Object> classObjectPair = parameters[i];
                parameterTypes[i] = classObjectPair.first;
                parameterObjects[i] = classObjectPair.second;
            }
        }

        return callMethodWithParamsOnObject(object, methodName, parameterTypes, parameterObjects);
    }

    /**
     * Calls object's method by name.
     *
     * @param object               Object, affected by the call
     * @param methodName             method name
     * @param parameterObjects     Objects passed as parameters of the method
     * @return method execution result
     * @throws ReflectionException if method execution failed (possibly because method with such signature cannot be found)
     */
    public static Object callMethod(@NonNull final Object object, @NonNull final String methodName,
        final Object... parameterObjects) throws ReflectionException {
        final Class[] parameterTypes;
        if (parameterObjects == null) {
            parameterTypes = null;

        } else {
            parameterTypes = new Class[parameterObjects.length];
            for (int i = 0; i < parameterObjects.length; i++) {
                parameterTypes[i] = parameterObjects[i].getClass();
            }
        }

        return callMethodWithParamsOnObject(object, methodName, parameterTypes, parameterObjects);
    }

    private static Object callMethodWithParamsOnObject(@NonNull final Object object, @NonNull final String methodName, final Class[] parameterTypes, final Object[] parameterObjects) throws ReflectionException {
        try {
            final Method method = object.getClass().getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);

            return method.invoke(object, parameterObjects);

        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());

        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);

        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Calls object's first declared method, matching name.
     *
     * @param object               Object, affected by the call
     * @param methodName             method name
     * @param parameters           parameters passed as parameters of the method
     * @return method execution result
     * @throws ReflectionException if method execution failed (possibly because method with such signature cannot be found)
     */
    public static Object callFirstMethod(@NonNull final Object object, @NonNull final String methodName, final Object... parameters) throws ReflectionException {
        try {
            final Method[] methods = object.getClass().getDeclaredMethods();
            for (final Method m : methods) {
                if (m.getName().equals(methodName)) {
                    m.setAccessible(true);
                    return m.invoke(object, parameters);
                }
            }

            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());

        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);

        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Set field with new value.
     *
     * @param object   Object, that will be changed.
     * @param field    Field that will be changed in object.
     * @param newValue new value.
     * @throws ReflectionException if field value cannot be set.
     */
    public static void setFieldValue(@NonNull final Object object, @NonNull final Field field, final Object newValue) throws ReflectionException {
        try {
            field.set(object, newValue);

        } catch (IllegalAccessException exception) {
            throw new ReflectionException("Cannot set field value " + field + ", on object " + object.getClass().getCanonicalName(), exception);
        }
    }

    /**
     * Set field with new value.
     *
     * @param object       Object, that will be changed.
     * @param fieldName    Field with this name will be changed in object.
     * @param newValue new value.
     * @throws ReflectionException if the public field cannot be found or its value cannot be set.
     */
    public static void setFieldValue(@NonNull final Object object, @NonNull final String fieldName, final Object newValue) throws ReflectionException {
        try {
            final Field fieldToSet = object.getClass().getField(fieldName);
            fieldToSet.setAccessible(true);
            setFieldValue(object, fieldToSet, newValue);

        } catch (NoSuchFieldException e) {
            throw new ReflectionException("Cannot find field  " + fieldName + ", on object " + object.getClass().getCanonicalName(), e);
        }
    }
}
