/*
 * Carries one search option change to observers: each setter clears every field, sets its own and
 * notifies observers with this object, so an observer sees null for every option outside that
 * change.
 */
package com.belrorex.main.swt;

import java.util.Observable;

public class SearchProductOptions extends Observable
{
   private Boolean pushOnly;
   private String order;
   private Boolean desc;
   private Boolean stockOnly;
   
   public SearchProductOptions()
   {
      resetAllFields();
   }
   
   /**
    * Null marks an option as unchanged for observers such as SearchProduct.update, which skips
    * null fields.
    */
   private void resetAllFields()
   {
      stockOnly = null;
      pushOnly = null;
      order = null;
      desc = null;
   }
   
   public Boolean getPushOnly()
   {
      return pushOnly;
   }
   
   /**
    * @param _pushOnly
    */
   public void setPushOnly(Boolean _pushOnly)
   {
      resetAllFields();
      pushOnly = _pushOnly;
      setChanged();
      notifyObservers(this);
   }
   
   /**
    * @return the order
    */
   public String getOrder()
   {
      return order;
   }
   
   /**
    * @param _order
    *           the order to set
    */
   public void setOrder(String _order, boolean _desc)
   {
      // desc is always set together with order, so a sort change sends both.
      resetAllFields();
      order = _order;
      desc = _desc;
      setChanged();
      notifyObservers(this);
   }
   
   /**
    * @return the desc
    */
   public Boolean getDesc()
   {
      return desc;
   }
   
   public Boolean getStockOnly()
   {
      return stockOnly;
   }
   
   public void setStockOnly(Boolean _stockOnly)
   {
      resetAllFields();
      stockOnly = _stockOnly;
      setChanged();
      notifyObservers(this);
   }
   
}
