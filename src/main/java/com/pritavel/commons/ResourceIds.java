/*
 * Gathers hard-coded Android resource ids for shared layouts, views, dimensions and styleable
 * attributes, so library code can refer to them as plain int constants. The values stay valid only
 * while they equal the ids the built resources actually get. In Styleable, each int[] lists
 * attribute ids in a fixed order, and the int constants beside it are indexes into that array,
 * used to read values from the TypedArray that obtainStyledAttributes returns.
 */
package com.pritavel.commons;

public final class ResourceIds {
    public static final class Id {

        // commons layout ids
        public static final int header_left_btn = 0x7f0b0271;
        public static final int header_left = 0x7f0b0270;

        public static final int header_right = 0x7f0b0275;
        public static final int header_right_btn = 0x7f0b0276;

        public static final int header_title_text = 0x7f0b0274;
        public static final int header_center = 0x7f0b0273;

        public static final int bottom_line = 0x7f0b01a1;
        public static final int header_right_btn2 = 0x7f0b0277;
        public static final int header_left_btn2 = 0x7f0b0272;

        public static final int page_view_empty = 0x7f0b0269;
        public static final int processBar = 0x7f0b00e2;
        public static final int page_view_refresh = 0x7f0b026e;

        public static final int page_view_network_error_text = 0x7f0b026d;
        public static final int page_view_empty_text = 0x7f0b026a;
        public static final int page_view_loading = 0x7f0b00e1;

        public static final int page_view_network_error = 0x7f0b026c;
        public static final int loading_text = 0x7f0b026b;

        public static final int wholeView = 0x7f0b026f;

        public static final int vertical = 0x7f0b0008;
        public static final int horizontal = 0x7f0b0007;

    }

    /**
     * Layout resource ids; each names a whole layout to inflate rather than a single view.
     */
    public static final class Layout2 {
        public static final int mia_commons_page_view_loading = 0x7f0300ba;
        public static final int mia_commons_page_view = 0x7f0300b8;
        public static final int mia_commons_page_view_empty = 0x7f0300b9;
        public static final int mia_commons_page_view_network_error = 0x7f0300bb;
        public static final int mia_commons_title_bar = 0x7f0300bc;
    }

    /**
     * Dimension resource ids; pass one to DisplayUtils.getDimenPixelSize to get its size in pixels
     * for the current display.
     */
    public static final class Dimen {
        public static final int mia_commons_line_1px = 0x7f070029;
        public static final int mia_commons_page_view_text = 0x7f07002a;
        public static final int mia_commons_px20 = 0x7f07002b;

        public static final int mia_commons_sp32 = 0x7f07002c;

        public static final int mia_commons_title_bar_title_text_size = 0x7f07002f;
        public static final int mia_commons_title_bar_height = 0x7f07002e;
        public static final int mia_commons_sp38 = 0x7f07002d;

    }

    public static final class Styleable {

        // commons title-bar style ids
        public static final int CommonHeader_rightText = 0x00000001;
        public static final int CommonHeader_leftBgDrawable = 0x3;
        public static final int CommonHeader_rightBgDrawable = 0x4;
        public static final int CommonHeader_titleText = 0x2;
        public static final int CommonHeader_leftRightTextPadding = 0x8;
        public static final int CommonHeader_leftTextColor = 0x6;
        public static final int CommonHeader_leftText = 0x0;
        /**
         * Nine attribute ids for the title bar; the CommonHeader_ constants index this array from
         * 0 (leftText) to 8 (leftRightTextPadding), so reordering it shifts every index.
         */
        public static final int[] CommonHeader = new int[]{0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016};
        public static final int CommonHeader_rightTextColor = 0x5;
        public static final int CommonHeader_titleTextLayoutPadding = 0x7;

        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 0x1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0x0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 0x2;
        public static final int FlowLayout_debugDraw = 0x3;
        public static final int FlowLayout_horizontalSpacing = 0x0;
        public static final int FlowLayout_orientation = 0x2;
        public static final int FlowLayout_verticalSpacing = 0x1;
        /**
         * Four attribute ids for the flow layout itself, read through the indexes
         * horizontalSpacing (0), verticalSpacing (1), orientation (2) and debugDraw (3).
         */
        public static final int[] FlowLayout = new int[]{0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027};
        /**
         * Three attribute ids for a child's layout parameters, read through the
         * FlowLayout_LayoutParams_ indexes newLine (0), horizontalSpacing (1) and verticalSpacing
         * (2).
         */
        public static final int[] FlowLayout_LayoutParams = new int[]{0x7f010028, 0x7f010029, 0x7f01002a};

    }

}
