/*
 * A home-page section read by Gson, where a JSON type value from 1 to 8 selects the layout and the
 * data key fills cells. The extra constructors build client-side title rows of type ModuleTitle,
 * which has no JSON value. The transient spacing and background fields are layout state kept out
 * of serialization.
 */
package com.pritavel.pet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MYHomeSubModule extends MYData {

    private static final long serialVersionUID = 1L;
    
    
    public SubModuleType type;
    
    public String title;
    
    public String titleTip;
    
    @SerializedName("data")
    public ArrayList<MYHomeSubModuleCell> cells;
    
    public transient boolean showTopSpacing;
    public transient boolean showBottomSpacing;
    public transient int changeBgColor;
    /**
     * 0 means no background change; needChangeBgColor compares against it.
     */
    private static final int DEFAULT_BG_COLOR = 0;
    public MYHomeSubModule() {
        
    }
    
    public MYHomeSubModule(String title, int changeBgColor) {
        // Delegates with a null tip.
        this(title, null ,changeBgColor);
    }
    
    public MYHomeSubModule(String title, String titleTip) {
        this(title, titleTip, DEFAULT_BG_COLOR);
    }
    
    public MYHomeSubModule(String title, String titleTip, int changeBgColor) {
        this.title = title;
        this.titleTip = titleTip;
        this.changeBgColor = changeBgColor;
        this.type = SubModuleType.ModuleTitle;
    }
    
    /**
     * True when type or cells is missing or cells is empty; title rows built by the constructors
     * have null cells, so they count as invalid.
     */
    public boolean isInvalid() {
        return (type == null || cells == null || cells.isEmpty());
    }
    
    public boolean needChangeBgColor() {
        return changeBgColor != DEFAULT_BG_COLOR;
    }
    
    
    /**
     * SerializedName maps the JSON values "1" to "8" onto these layouts; ModuleTitle has no
     * mapping and is only set in code.
     */
    public enum SubModuleType {
        ModuleTitle,
        @SerializedName("1") SingleColumn,
        @SerializedName("2") TwoColumn,
        @SerializedName("3") ThreeColumn,
        @SerializedName("4") OneBig4Small,
        @SerializedName("5") ImageSlide,
        @SerializedName("6") TwoColumnGoupon,
        @SerializedName("7") ImageGallery, 
        @SerializedName("8") FixedFirstGallery,
    }

}
