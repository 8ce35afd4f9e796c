/*
 * Stand-in for com.hwangjr.rxbus.annotation.Subscribe (RxBus library, not served by any registry).
 * Only what the app uses: a runtime marker on a one-parameter method that receives the events of
 * the parameter's class.
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
