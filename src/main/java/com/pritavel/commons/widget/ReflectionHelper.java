/*
 * Calls a method by name through reflection, searching the object's own class first and then each
 * superclass in turn.
 */
package com.pritavel.commons.widget;

import java.lang.reflect.Method;

/**
 *  反射帮助类
 */
final class ReflectionHelper {
	public static void invokeMethod(Object object, String methodName, Object... parameter) {
		if (object != null) {
			try {
				Method foundedMethod = null;
				// Argument types are taken from the arguments' runtime classes, so a primitive
				// parameter such as int never matches exactly and a null argument leaves its slot
				// null.
				Class<?>[] types = new Class<?>[parameter.length];
				for (int i = 0; i < parameter.length; i++) {
					if (parameter[i] != null) {
						types[i] = parameter[i].getClass();
					}
				}
				Class<?> targetClass = object.getClass();
				LOOP: while (foundedMethod == null && targetClass != null) {
					try {
						foundedMethod = targetClass.getDeclaredMethod(methodName, types);
					} catch (Exception e) {
						foundedMethod = null;
					}
					if (foundedMethod == null) {
						// If no exact declared match is found, the first public method with the
						// same name and parameter count is taken, without checking types; continue
						// LOOP then ends the search because foundedMethod is set.
						Method[] mothodsPublic = targetClass.getMethods();
						for (Method method : mothodsPublic) {
							String name = method.getName();
							Class<?>[] paramters = method.getParameterTypes();
							if (methodName.equals(name) && paramters.length == parameter.length) {
								foundedMethod = method;
								continue LOOP;
							}
						}
					}
					targetClass = targetClass.getSuperclass();
				}
				// setAccessible lets declared non-public methods be invoked; every exception from
				// lookup or invocation is caught below and dropped.
				foundedMethod.setAccessible(true);
				foundedMethod.invoke(object, parameter);
			} catch (Exception e) {
			}
		}
	}
}
