/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager system service.
 */
package com.pritavel.pet.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(14)
public final class KeyboardUtils {
    public static void showSoftInput(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped unless the input method is active, and it targets the window holding
        // the view through that view's window token.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
