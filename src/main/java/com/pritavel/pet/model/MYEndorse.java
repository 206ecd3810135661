package com.pritavel.pet.model;

/**
 * An endorsement with audio, praise state and count, time and user.
 */
public class MYEndorse extends MYData {

    public MYAudio audio;

    public Boolean praise_by_me;

    public int praise_count;

    public String created;

    public MYUser endorse_user;

}
