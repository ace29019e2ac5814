/*
 * Stand-in for the Crosswalk runtime's JavascriptInterface annotation (Crosswalk is not served by any
 * registry). Crosswalk is not in this build: the annotation only marks the methods the page may call.
 */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}
