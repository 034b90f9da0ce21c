// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of observable data: subclasses keep their values in fields. {@link #setValue(String, Object)}
 * changes a field and tells every binding on that field name (see {@link Kvo}).
 */
public class KvoSource {
    private final CopyOnWriteArrayList<Kvo.Binding> bindings = new CopyOnWriteArrayList<>();

    /** Sets the field {@code name} and notifies the bindings when the value changed (by equals). */
    public void setValue(String name, Object value) {
        Object oldValue;
        Field field = findField(getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("no field " + name + " in " + getClass().getName());
        }
        synchronized (this) {
            try {
                oldValue = field.get(this);
                if (Objects.equals(oldValue, value)) {
                    return;
                }
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot set " + name, e);
            }
        }
        KvoEventIntent intent = new KvoEventIntent(this, oldValue);
        for (Kvo.Binding binding : bindings) {
            if (binding.isCleared()) {
                bindings.remove(binding);
            } else if (binding.fieldName.equals(name)) {
                binding.fire(intent);
            }
        }
    }

    void addBinding(Kvo.Binding binding) {
        for (Kvo.Binding b : bindings) {
            if (b.isCleared()) {
                bindings.remove(b);
            } else if (b.sameAs(binding)) {
                return;
            }
        }
        bindings.add(binding);
    }

    void removeBindings(Object target, String methodName) {
        for (Kvo.Binding b : bindings) {
            if (b.isCleared() || b.matches(target, methodName)) {
                bindings.remove(b);
            }
        }
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != KvoSource.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (Modifier.isStatic(f.getModifiers())) {
                    return null;
                }
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
