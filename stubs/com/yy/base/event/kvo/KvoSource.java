// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of observable data: subclasses keep their values in fields. {@link #setValue(String, Object)}
 * changes a field and tells every binding on that field name (see {@link Kvo}); a name with no
 * field is kept here and read with {@link #getValue(String)}. Code that writes a field directly
 * can call {@link #notifyKvoEvent(String, Object, Object)} itself.
 */
public class KvoSource {
    private final CopyOnWriteArrayList<Kvo.Binding> bindings = new CopyOnWriteArrayList<>();
    private final Map<String, Object> extraValues = new HashMap<>();

    /**
     * Sets the field (or kept value) {@code name} and notifies the bindings when the value
     * changed (by equals). Returns whether it changed.
     */
    public boolean setValue(String name, Object value) {
        Object oldValue;
        Field field = findField(getClass(), name);
        synchronized (this) {
            if (field != null) {
                try {
                    oldValue = field.get(this);
                    if (Objects.equals(oldValue, value)) {
                        return false;
                    }
                    field.set(this, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + name, e);
                }
            } else {
                oldValue = extraValues.get(name);
                if (Objects.equals(oldValue, value) && extraValues.containsKey(name)) {
                    return false;
                }
                extraValues.put(name, value);
            }
        }
        notifyKvoEvent(name, oldValue, value);
        return true;
    }

    /** The field (or kept value) {@code name}, or null. */
    public Object getValue(String name) {
        Field field = findField(getClass(), name);
        synchronized (this) {
            if (field != null) {
                try {
                    return field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot read " + name, e);
                }
            }
            return extraValues.get(name);
        }
    }

    /** Calls every binding on {@code name} with this change. */
    public void notifyKvoEvent(String name, Object oldValue, Object newValue) {
        KvoEventIntent intent = new KvoEventIntent(this, name, oldValue, newValue);
        for (Kvo.Binding binding : bindings) {
            if (binding.isCleared()) {
                bindings.remove(binding);
            } else if (binding.fieldName.equals(name)) {
                binding.fire(intent);
            }
        }
    }

    boolean addBinding(Kvo.Binding binding) {
        for (Kvo.Binding b : bindings) {
            if (b.isCleared()) {
                bindings.remove(b);
            } else if (b.sameAs(binding)) {
                return false;
            }
        }
        return bindings.add(binding);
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
