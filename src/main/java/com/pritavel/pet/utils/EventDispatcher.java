/*
 * Hands one-off results (share, pay, login, camera and message count) to one subscriber object per
 * kind, held in static fields. A screen registers with a setter. A post method later uses
 * reflection to find a method of a fixed name on that object and calls it. Share, pay, login and
 * camera posts then clear their slot so each registration gets one delivery, while the message
 * subscriber stays until it is cleared.
 */
package com.pritavel.pet.utils;

import android.util.Log;

import com.pritavel.pet.api.ShareApi;

import java.lang.reflect.Method;

public final class EventDispatcher {
	private static volatile Object shareSubscriber;
	private static volatile Object paySubscriber;
	private static volatile Object loginSubscriber;
	private static volatile Object messageSubscriber;
	private static volatile Object cameraSubscriber;
	/**
	 * Optional argument for onEventLogin; null means the method is called with no arguments.
	 */
	private static volatile Integer loginArg;
	
	public static void clearMessageSubscriber(){
		messageSubscriber=null;
	}
	public static synchronized void setShareSubscriber(Object subscriber) {
		shareSubscriber = subscriber;
	}

	public static synchronized void setLoginSubscriber(Object subscriber,
			Integer what) {
		loginSubscriber =subscriber;
		loginArg=what;
	}

	public static void invokeSubscriber(Object subscriber, String method,
			Object... args) {
		if (subscriber == null) {
			return;
		}
		try {
			// Parameter types come from the arguments' runtime classes; a null argument leaves a
			// null slot, so the exact lookup below may find nothing.
			Class[] classes = new Class[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					classes[i] = args[i].getClass();
				}
			}

			Method m = null;
			Class clazz = subscriber.getClass();

			// Walks up the superclasses until a level yields a method.
			while (m == null && clazz != null) {
				Method tempMethod = null;
				try {
					// Exact lookup among the declared methods, private ones included. A method
					// with primitive parameters does not match here, since a boolean argument
					// arrives as Boolean.class. The fallback then takes the first public method
					// with the same name and argument count.
					tempMethod = clazz.getDeclaredMethod(method, classes);
				} catch (Exception ex) {
				}
				if (tempMethod == null) {
					for (Method item : clazz.getMethods()) {
						String name = item.getName();
						Class<?>[] paramTypes = item.getParameterTypes();
						if (method.equals(name)
								&& paramTypes.length == args.length) {
							tempMethod = item;
							break;
						}
					}
				}

				m = tempMethod;
				if (m == null) {
					clazz = clazz.getSuperclass();
				}
			}

			// If no level matched, m is null; the call throws, the exception is caught and
			// printed, and nothing is delivered.
			m.setAccessible(true);
			m.invoke(subscriber, args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void postShareEvent(String title, ShareApi.SharePlatform platform,
                                      boolean success) {
		invokeSubscriber(shareSubscriber, "onEventShare", title, platform,
				success);
		// The slot is cleared after the call whether or not the delivery worked.
		shareSubscriber=null;
	}

	public static void postPayEvent(boolean result) {
		invokeSubscriber(paySubscriber, "onEventWeChatPay", result);
		paySubscriber=null;
	}

	public static void postMessageCountChanged(){
		invokeSubscriber(messageSubscriber, "onEventMessageCountChanged");
	}

	public static synchronized void invokeCallback(Object subscriber) {
		// Registers a login subscriber with no argument.
		setLoginSubscriber(subscriber, null);
	}

	/**
	 * For example, setLoginSubscriber(s, 2) leads to s.onEventLogin(2); with no argument,
	 * s.onEventLogin() is called.
	 */
	public static void postLoginEvent() {
		if (loginArg == null) {
			invokeSubscriber(loginSubscriber, "onEventLogin");
		} else {
			invokeSubscriber(loginSubscriber, "onEventLogin", loginArg);
		}
		clearLoginSubscriber();
	}

	public static synchronized void setPaySubscriber(Object payCallback) {
		paySubscriber=payCallback;
		
	}

	public static void clearShareSubscriber(){
		shareSubscriber=null;
	}
	
	public static void setMessageSubscriber(Object subscriber) {
		messageSubscriber=subscriber;
		
	}
	
	public static void clearLoginSubscriber(){
		loginSubscriber=null;
		loginArg=null;
	}

	public static synchronized void setCameraSubscriber(Object subscriber) {
		cameraSubscriber = subscriber;
	}

	public static void clearCameraSubscriber() {
		cameraSubscriber = null;
	}

	public static void postCameraEvent(Object event) {
		invokeSubscriber(cameraSubscriber, "onEventCamera", event);
		cameraSubscriber = null;
	}

	/**
	 * Matching is by identity. The message slot is left alone and is emptied only through
	 * clearMessageSubscriber.
	 */
	public static void unregisterSubscriber(Object subscriber){
		if(loginSubscriber!=null&&loginSubscriber==subscriber){
			Log.e("EventBus","clearSubscrbers" +" login");
			loginSubscriber=null;
		}
		if(shareSubscriber!=null&&shareSubscriber==subscriber){
			Log.e("EventBus","clearSubscrbers" +" share");
			shareSubscriber=null;
		}
		if(paySubscriber!=null&&paySubscriber==subscriber){
			Log.e("EventBus","clearSubscrbers" +" pay");
			paySubscriber=null;
		}
		if(cameraSubscriber!=null&&cameraSubscriber==subscriber){
			Log.e("EventBus","clearSubscrbers" +" camera");
			cameraSubscriber=null;
		}
	}
}
