package com.pritavel.pet.model;

import java.util.ArrayList;

/**
 * Home page data: sale items, group subjects, user info, counts, copy texts and integer display
 * flags.
 */
public class MYHomePage extends MYData {

    public ArrayList<MYSaleItemInfo> sale_item_list;
    
    public ArrayList<MYSubject> group_subject;
    
    public MYUser user_info;
    
    public String go_copy;
    
    public int sale_item_count;
    
    public String zhuaji_copy;
    
    public int user_subject_count;
    
    public int show_attentioned;
    
    public int is_more_subject_show;
    
}
