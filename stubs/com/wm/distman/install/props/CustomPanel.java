/*
 * Stand-in for the installer's annotation by which it finds a custom panel.
 */
package com.wm.distman.install.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CustomPanel {
	String name();
	String type();
	String stage();
	String rankBias();
	String resourceBundle();
}
