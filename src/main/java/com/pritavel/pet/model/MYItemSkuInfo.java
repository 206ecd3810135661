/*
 * Holds the ids of one SKU. equals counts two entries as equal when their size and style value ids
 * match, and ignores sku_id and sale_item_id.
 */
package com.pritavel.pet.model;

public class MYItemSkuInfo extends MYData {
    public int sku_id;
    public int sale_item_id;
    public int size_value_id;
    public int style_value_id;

    @Override
    public boolean equals(Object o) {
      boolean isEqual = false;
      try {
	  // A null argument or one of another class leaves isEqual false.
	  if (null != o && o instanceof MYItemSkuInfo) {
	      MYItemSkuInfo skuInfo = (MYItemSkuInfo) o;
	      boolean isSizeEqual = size_value_id == skuInfo.size_value_id;
	      boolean isStyleEqual = style_value_id == skuInfo.style_value_id;
	      isEqual = isSizeEqual && isStyleEqual;
	  }
      } catch (Exception e) {
	  e.printStackTrace();
      }
      return isEqual;
  }
}
