/*
 * Named sticker category whose equality compares only id. When the cast or the comparison throws,
 * equals uses the superclass equals.
 */
package com.pritavel.pet.model;

public class MYPasteType extends MYData {

    public String name;
    
    @Override
    public boolean equals(Object o) {
      boolean isEqual = false;
      try{
	  MYPasteType type = (MYPasteType) o;
	  isEqual = this.id.equals(type.id);
      }catch(Exception e){
	  e.printStackTrace();
	  isEqual = super.equals(o);
      }
      return isEqual;
  }
}
