/*
 * Names the preferences file a PrefsBase subclass uses; runtime retention lets PrefsBase read it
 * by reflection.
 */
package com.pritavel.pet.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.TYPE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface PrefName {
    String name();
}
