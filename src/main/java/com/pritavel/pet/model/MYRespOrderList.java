/*
 * Order list response: the order groups, initialised to an empty list, plus a boxed order_amount
 * and the order_words text.
 */
package com.pritavel.pet.model;

import java.util.ArrayList;
import java.util.List;

public class MYRespOrderList extends MYData {

    
    private static final long serialVersionUID = 5822521617047136270L;
    
    public List<MYOrderInfos> order_infos = new ArrayList<MYOrderInfos>();
    
    public Integer order_amount;
    
    public String order_words;
    

}
