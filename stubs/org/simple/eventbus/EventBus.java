/*
 * Stand-in for the simple EventBus library, which can't be had here: a small working bus.
 * register(obj) finds every method annotated @Subscriber on the object's class and its
 * superclasses (any visibility; an overridden method is delivered once), unregister(obj) removes
 * them, and post(event) / post(event, tag) call every registered method whose tag matches and
 * whose single parameter type accepts the event. Delivery is on the main thread: directly when
 * posted on the main looper, otherwise handed to it.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    /** Tag of a @Subscriber without a tag and of post(event) without one. */
    static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object that is already registered changes nothing. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return;
            }
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                if (!Modifier.isPrivate(m.getModifiers())) {
                    // Invoked virtually, so an overriding subclass method stands for this one.
                    String signature = m.getName() + "(" + m.getParameterTypes()[0].getName() + ")";
                    if (!seen.add(signature)) {
                        continue;
                    }
                }
                m.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, m, annotation.tag()));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                removed.add(s);
            }
        }
        subscriptions.removeAll(removed);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void deliver(Object event, String tag) {
        for (Subscription s : subscriptions) {
            // A subscriber unregistered by an earlier handler of this same event gets nothing.
            if (!s.tag.equals(tag) || !s.method.getParameterTypes()[0].isInstance(event)
                    || !subscriptions.contains(s)) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + s.method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private static boolean isSystemClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }
    }
}
