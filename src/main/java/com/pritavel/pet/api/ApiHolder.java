/*
 * Holds two plain parameter types: paging info with an extra note field, and a set of three
 * strings.
 */
package com.pritavel.pet.api;

public final class ApiHolder extends ApiBase {
    public static final class PagedParams extends PageInfo {
        public String note;
    }

    public static final class StringTriple {
        public String first;
        public String second;
        public String third;
    }
}
