/*
 * Groups images under a name and path with a cover image; two folders are equal when their paths
 * match, ignoring case.
 */
package com.pritavel.pet.model;

import java.util.List;

public class Folder {
	public String name;
	public String path;
	public List<Image> images;
	public Image cover;

	@Override
	public boolean equals(Object o) {
		try {
			Folder other = (Folder) o;
			return (this.path.equalsIgnoreCase(other.path));
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

	/**
	 * Returns 0 when images is null, so callers need not check the list first.
	 */
	public int getSize() {
		return this.images == null ? 0 : this.images.size();
	}

}
