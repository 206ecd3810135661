/*
 * Carries the cart item count, with a null count treated as zero by both methods.
 */
package com.pritavel.pet.model;

public class MYCartCount extends MYData {

    private static final long serialVersionUID = 5550569126824444823L;

    public Integer official_count;

    /**
     * Returns 0 for null instead of unboxing it.
     */
    public int getTotalCartCount() {
        if (official_count == null) {
            return 0;
        }
        return official_count;
    }

    /**
     * True only for a count above zero; null or zero gives false.
     */
    public boolean hasOfficialCount() {
        if(official_count != null && official_count > 0){
            return true;
        }
        return false;
    }

}
