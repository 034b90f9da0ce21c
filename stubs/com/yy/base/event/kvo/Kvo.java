// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

import android.os.Looper;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds a target's {@link KvoMethodAnnotation}-annotated methods to a {@link KvoSource}: when the
 * source's field of the annotation's name changes, the method gets a {@link KvoEventIntent}.
 * Nothing is called at bind time. Targets are held weakly; binding the same method twice to one
 * source has no further effect.
 */
public final class Kvo {
    /** Binds the target's method of that name (it must carry a KvoMethodAnnotation). */
    public static void addKvoBinding(KvoSource source, Object target, String methodName) {
        if (source == null || target == null || methodName == null) {
            return;
        }
        Method method = findAnnotatedMethod(target.getClass(), methodName);
        if (method == null) {
            throw new IllegalArgumentException("no @KvoMethodAnnotation method " + methodName
                + "(KvoEventIntent) in " + target.getClass().getName());
        }
        source.addBinding(new Binding(target, method));
    }

    public static void removeKvoBinding(KvoSource source, Object target, String methodName) {
        if (source == null || target == null) {
            return;
        }
        source.removeBindings(target, methodName);
    }

    /** Binds every annotated method of the target whose sourceClass the source is an instance of. */
    public static void autoBindingTo(KvoSource source, Object target) {
        if (source == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                KvoMethodAnnotation a = m.getAnnotation(KvoMethodAnnotation.class);
                if (a != null && a.sourceClass().isInstance(source) && takesIntent(m)) {
                    m.setAccessible(true);
                    source.addBinding(new Binding(target, m));
                }
            }
        }
    }

    private static Method findAnnotatedMethod(Class<?> cls, String methodName) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && takesIntent(m)
                    && m.getAnnotation(KvoMethodAnnotation.class) != null) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean takesIntent(Method m) {
        Class<?>[] params = m.getParameterTypes();
        return params.length == 1 && params[0] == KvoEventIntent.class;
    }

    static final class Binding {
        final String fieldName;
        private final WeakReference<Object> target;
        private final Method method;
        private final int thread;

        Binding(Object target, Method method) {
            KvoMethodAnnotation a = method.getAnnotation(KvoMethodAnnotation.class);
            this.fieldName = a.name();
            this.thread = a.thread();
            this.target = new WeakReference<>(target);
            this.method = method;
        }

        boolean isCleared() {
            return target.get() == null;
        }

        boolean matches(Object otherTarget, String methodName) {
            return target.get() == otherTarget && (methodName == null || method.getName().equals(methodName));
        }

        boolean sameAs(Binding other) {
            return target.get() == other.target.get() && method.equals(other.method);
        }

        void fire(final KvoEventIntent intent) {
            final Object t = target.get();
            if (t == null) {
                return;
            }
            if (thread == 1 && Looper.myLooper() != Looper.getMainLooper()) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        invoke(t, intent);
                    }
                });
            } else {
                invoke(t, intent);
            }
        }

        private void invoke(Object t, KvoEventIntent intent) {
            try {
                method.invoke(t, intent);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
