/*
 * Wraps one MYHomePage record in a holder inside content.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYHomePage;

public class HomePageDTO extends BaseDTO {

    public class HomePage{
        public MYHomePage homepage;  
    }
    public HomePage content;

}
