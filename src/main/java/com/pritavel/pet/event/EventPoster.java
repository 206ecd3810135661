package com.pritavel.pet.event;

import com.pritavel.pet.utils.EventDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide events (e.g. Integer 1 after the profile was saved): each registered subscriber's
 * onEvent(event) is called by reflection, as EventDispatcher does for its own events.
 */
public final class EventPoster {
    private static final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(Object event) {
        for (Object subscriber : subscribers) {
            EventDispatcher.invokeSubscriber(subscriber, "onEvent", event);
        }
    }
}
