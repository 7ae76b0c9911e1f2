/*
 * Stand-in for the simple EventBus library's @Subscriber annotation, which can't be had here:
 * marks a method of one parameter that EventBus.register finds and post delivers to. The tag
 * picks which posts reach the method; EventBus.DEFAULT_TAG when none is given.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;
}
