/*
 * Base class of the models. It is Serializable and carries a string id, an empty updatePoolData
 * hook for subclasses, and updateWith, which copies the non-null fields of another object into
 * this one by reflection.
 */
package com.pritavel.pet.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MYData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String getId() {
        return id;
    }

    /**
     * Does nothing by default; subclasses such as MYComment override it.
     */
    public void updatePoolData() {

    }

    /**
     * Walks from clazz up through its superclasses, stopping before Object, and copies each
     * eligible field from other only when its value is non-null, so nulls never overwrite existing
     * values.
     */
    private void updateByClass(Class<?> clazz, MYData other) {
        do {
            Field[] fields = clazz.getDeclaredFields();

            if (fields == null) {
                break;
            }

            int mod;
            for (Field f : fields) {
                // Returns the Java language modifiers for the field represented
                // by this Field object, as an integer.
                mod = f.getModifiers();
                // Only copy non-private, non-transient, non-static fields.
                if (!(Modifier.isPrivate(mod) || Modifier.isTransient(mod) || Modifier
                        .isStatic(mod))) {
                    try {
                        // Needed to read and write non-public fields; any failure, such as other
                        // not having the field, is ignored for that field alone.
                        f.setAccessible(true);
                        Object obj = f.get(other);
                        if (obj != null) {
                            f.set(this, obj);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != Object.class);
    }

    /**
     * 更新当前的对象的非空属性。
     */
    public void updateWith(MYData other) {

        // Starts from this object's runtime class, so fields declared in subclasses are included.
        updateByClass(getClass(), other);

    }

}
