/*
 * Serializable data holder for one ad page entry: an image, a display time, a link URL and three
 * timestamps.
 */
package com.pritavel.pet.model;

public class AdPagesModel extends MYData {

	private static final long serialVersionUID = 1L;
	public MYImage show_img;
	public int show_time;
	public String url;
	public long system_timestamp;
	public long start_timestamp;
	public long end_timestamp;

}
