/*
 * Inflates every layout resource under Robolectric, skipping those whose names begin with abc_ or
 * notification_. Each failure is recorded with its root cause, so one run reports every broken
 * layout at once.
 */
package com.pritavel.pet.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pritavel.pet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates: a view class that is missing, or that cannot take its XML, fails here. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            if (layout.getName().startsWith("abc_") || layout.getName().startsWith("notification_")) {
                continue;
            }
            try {
                // Attaching to a fresh FrameLayout gives each layout a parent, so its layout_
                // attributes resolve and <merge> roots can inflate, since a null parent with
                // attach true would reject them.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                // Inflation wraps errors in further exceptions, so the chain is walked to its
                // innermost cause to report the actual failure.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + cause);
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
