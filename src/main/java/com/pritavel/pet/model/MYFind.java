package com.pritavel.pet.model;

import java.util.ArrayList;

/**
 * Holds three copy strings and lists of subjects, sale items and special systems.
 */
public class MYFind extends MYData {
    public String subject_copy;
    public String sale_item_copy;
    public String search_input_copy;
    public ArrayList<MYSubject> group_subjects;
    public ArrayList<MYSaleItemInfo> sale_items;
    public ArrayList<MYSpecialSystems> special_systems;
}
