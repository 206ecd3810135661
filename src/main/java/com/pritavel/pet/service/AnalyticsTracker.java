/*
 * Sends events to Umeng analytics through MobclickAgent, using the overload with attributes only
 * when a map is given.
 */
package com.pritavel.pet.service;

import com.pritavel.pet.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class AnalyticsTracker {

    public static void trackSecondClassCategory(String name) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SecondSortName", name);
        trackEvent("SecondClassCategoryEvent", map);
    }

    public static void trackEvent(String eventId, HashMap<String, String> attributes) {
        try {
            boolean noAttributes = attributes == null;
            if (noAttributes) {
                MobclickAgent.onEvent(MyApplication.getInstance(), eventId);
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), eventId, attributes);
            }
        } catch (Exception e) {
            // An exception from the analytics call is printed and swallowed, so it does not reach
            // the caller.
            e.printStackTrace();
        }
    }

}
