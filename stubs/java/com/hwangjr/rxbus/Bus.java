/*
 * Stand-in for com.hwangjr.rxbus.Bus (RxBus library, not served by any registry).
 * Keeps the registered objects and hands each posted event to their methods annotated with
 * {@link Subscribe} whose single parameter accepts the event. Delivery happens on the main thread,
 * queued on its looper, as the library does by default.
 */
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bus {

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    /**
     * @throws IllegalArgumentException when the object is already registered
     */
    public void register(Object object) {
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && !method.isBridge()) {
                    if (method.getParameterTypes().length != 1) {
                        throw new IllegalArgumentException("Method " + method + " has @Subscribe but does not take exactly one argument.");
                    }
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (subscribers) {
            if (subscribers.containsKey(object)) {
                throw new IllegalArgumentException("Object already registered: " + object);
            }
            subscribers.put(object, methods);
        }
    }

    /**
     * Unregistering an object that is not registered does nothing.
     */
    public void unregister(Object object) {
        synchronized (subscribers) {
            subscribers.remove(object);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            throw new NullPointerException("Event to post must not be null.");
        }
        final List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers.keySet());
        }
        for (final Object target : targets) {
            final List<Method> methods;
            synchronized (subscribers) {
                methods = subscribers.get(target);
            }
            if (methods == null) {
                continue;
            }
            for (final Method method : methods) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    new Handler(Looper.getMainLooper()).post(() -> deliver(target, method, event));
                }
            }
        }
    }

    private void deliver(Object target, Method method, Object event) {
        // A subscriber unregistered between post and delivery no longer receives the event.
        synchronized (subscribers) {
            if (!subscribers.containsKey(target)) {
                return;
            }
        }
        try {
            method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
