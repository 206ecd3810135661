/*
 * Holds an audio URL and its length; getSounds and getSoundsLength simply return them.
 */
package com.pritavel.pet.model;

public class MYAudio extends MYData  {

	public int length;
	public String audio_url;
	public MYAudio(String sounds, int soundsLength) {
		this.audio_url = sounds;
		this.length = soundsLength;
	}
	
	public String getSounds() {
		return audio_url;
	}
	
	public int getSoundsLength() {
		return length;
	}
	
}
