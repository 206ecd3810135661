/*
 * A pet's profile held as strings: name, kind and class ids with their names, age and birthday,
 * plus a boxed gender that can be null.
 */
package com.pritavel.pet.model;

public class MYPetInfo extends MYData {
    private static final long serialVersionUID = 1L;
    /**
     * 宠物名称
     */
    public String pets_name;
    /**
     * 宠物种类id
     */
    public String pets_type_id;
    /**
     * 宠物种类
     */
    public String pets_type;
    /**
     * 宠物类型id
     */
    public String pets_class_id;
    /**
     * 宠物分类
     */
    public String pets_class;
    /**
     * 宠物年龄
     */
    public String pets_age;
    /**
     * 宠物生日
     */
    public String pets_birthday;
    /**
     * 宠物性别
     */
    public Integer pets_gender;
}
