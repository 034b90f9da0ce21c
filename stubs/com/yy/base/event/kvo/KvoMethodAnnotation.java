// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method {@code void m(KvoEventIntent)} of a binding target: it is called when the field
 * {@link #name()} of a bound source of class {@link #sourceClass()} changes.
 * {@link #thread()}: 0 calls it on the thread that made the change, 1 on the main thread (at once
 * when the change is made there, else posted to it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KvoMethodAnnotation {
    String name();

    Class<?> sourceClass();

    int thread() default 0;
}
