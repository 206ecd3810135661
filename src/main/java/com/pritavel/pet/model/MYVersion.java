/*
 * Describes an update check result: whether an upgrade exists, the download URL, notice text and
 * an update type.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

public class MYVersion extends MYData {

    private static final long serialVersionUID = -8944666737701859653L;

    public boolean upgrade;
    @SerializedName("download_url")
    public String url;
    public String notice_title;
    public String notice_content;
    public int type;


    public boolean hasUpdate(){
        return  upgrade;
    }

    /**
     * Only type 1 counts as forced; any other type returns false.
     */
    public boolean isForceUpdate(){
        return type == 1;
    }

}
