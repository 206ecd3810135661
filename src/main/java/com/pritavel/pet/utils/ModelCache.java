/*
 * Keeps one shared instance per id for users and subjects. cacheData stores the first instance
 * seen for an id and merges later ones into it with updateWith. It returns the stored object, so
 * every caller holds the same instance. cacheList applies this to each list element, and other
 * MYData types pass through uncached.
 */
package com.pritavel.pet.utils;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.MYUser;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelCache {
    private static ConcurrentHashMap<String, MYUser> userCache = new ConcurrentHashMap<String, MYUser>();
    private static ConcurrentHashMap<String, MYSubject> subjectCache = new ConcurrentHashMap<String, MYSubject>();

    public static <T extends MYData> T cacheData(T data) {
        // Data with no id can't be keyed and yields null, so cacheList puts null in that slot.
        if (data == null || data.getId() == null) {
            return null;
        }
        ConcurrentHashMap<String, T> cache = null;
        if (data instanceof MYUser) {
        	cache = (ConcurrentHashMap<String, T>) userCache;
        } else if (data instanceof MYSubject) {
        	cache = (ConcurrentHashMap<String, T>) subjectCache;
        }
        if (cache != null) {
        	MYData cacheTarget = (MYData) cache.get(data.getId());
        	if (cacheTarget == null) {
        		cache.put(data.getId(), data);
        	}else{
        		cacheTarget.updateWith(data);
        		data = (T) cacheTarget;
        	}
        }
        return data;
    }

    public static MYSubject getSubject(String subjectId){
    	return subjectCache.get(subjectId);
    }
    
	public static <T extends MYData> ArrayList<T> cacheList(ArrayList<T> array) {
		if (array == null) {
			return null;
		}
		// The result is a new list of the same length and order, whose entries may be different
		// objects from the input's.
		ArrayList<T> cached = new ArrayList<T>();
		for (T val : array) {
			cached.add(cacheData(val));
		}
		return cached;
	}

    public static void clearCaches() {
        userCache.clear();
        subjectCache.clear();
    }
}
