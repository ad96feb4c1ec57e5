/*
 * Turns a SOAP response, already parsed by ksoap2 into a SoapObject, into plain model objects
 * listing a user's cards. The outer constructor finds the "Cards" child and builds one inner
 * UserCard per child of it, in order, and each UserCard copies named properties into its public
 * fields. Both classes call clear() before parsing, so a property the response lacks leaves an
 * empty string, zero or an empty array rather than null. FillServerObject later copies a parsed
 * card, field by field, into the Common.UserCard type.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetCreditCards extends BaseModel  {
  protected int mType;

  /**
   * Holds the parsed cards in response order; it is never null after either constructor, because
   * clear() puts an empty array in place when "Cards" is absent.
   */
  public UserCard[] Cards_;

  public GetCreditCards()
  {
    Cards_ = null;
    clear();
  }
  public GetCreditCards(SoapObject aResponse)
  {
    Cards_ = null;
    clear();

    // The "Cards" property and each of its children are cast to SoapObject, so a child that is a
    // primitive value throws ClassCastException; a "Cards" element with three children yields an
    // array of length 3, index i built from child i.
    if (aResponse.hasProperty("Cards"))
    {
      Object _prop = aResponse.getProperty("Cards");
      int count = ((SoapObject) _prop).getPropertyCount();
      Cards_ = new UserCard[count];
      for (int i = 0; i < count; i++)
      {
        // UserCard is an inner, non-static class, so each card is created bound to this
        // GetCreditCards instance.
        Cards_[i] = new UserCard((SoapObject)((SoapObject)_prop).getProperty(i));
      }
    }
  }

  /**
  * Nested class contained in the parent class
  */
  public class UserCard extends BaseModel  {
    protected int mType;

    public String NickName_;
    public int UserCardID_;
    public String CardHolderName_;
    public String Address_;
    public String City_;
    public String State_;
    public String Zip_;
    public String ExpirationDate_;
    public int CCType_;
    public String CreditCardNumber_;
    public String CVVSecurityCode_;
    public String Country_;

    public UserCard()
    {
      clear();
    }
    public UserCard(SoapObject aResponse)
    {
      // Clearing first gives every field a non-null default, which the guarded reads below keep
      // whenever a property is absent or its text is "anyType{}".
      clear();

      Object _prop;
      if (aResponse.hasProperty("NickName"))
        {
          _prop = aResponse.getProperty("NickName");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            NickName_ = String.valueOf(_prop.toString());
        }
      // UserCardID, ExpirationDate and CCType are read without a hasProperty or "anyType{}" check;
      // for the two ints, text that is not a decimal integer makes Integer.valueOf throw
      // NumberFormatException, so "12" gives 12 but "" throws.
      _prop = aResponse.getProperty("UserCardID");
      if (_prop != null)
        UserCardID_ = Integer.valueOf(_prop.toString());
      if (aResponse.hasProperty("CardHolderName"))
        {
          _prop = aResponse.getProperty("CardHolderName");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            CardHolderName_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("Address"))
        {
          _prop = aResponse.getProperty("Address");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            Address_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("City"))
        {
          _prop = aResponse.getProperty("City");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            City_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("State"))
        {
          _prop = aResponse.getProperty("State");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            State_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("Zip"))
        {
          _prop = aResponse.getProperty("Zip");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            Zip_ = String.valueOf(_prop.toString());
        }
      // ExpirationDate text is stored exactly as it arrives, unlike the string fields guarded
      // above.
      _prop = aResponse.getProperty("ExpirationDate");
      if (_prop != null)
        ExpirationDate_ = String.valueOf(_prop.toString());
      _prop = aResponse.getProperty("CCType");
      if (_prop != null)
        CCType_ = Integer.valueOf(_prop.toString());
      if (aResponse.hasProperty("CreditCardNumber"))
        {
          _prop = aResponse.getProperty("CreditCardNumber");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            CreditCardNumber_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("CVVSecurityCode"))
        {
          _prop = aResponse.getProperty("CVVSecurityCode");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            CVVSecurityCode_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("Country"))
        {
          _prop = aResponse.getProperty("Country");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            Country_ = String.valueOf(_prop.toString());
        }
    }

    /**
     * Resets every field to "" or 0; both constructors call it before parsing, so properties the
     * response omits never leave a null string.
     */
    public void clear()
    {
      NickName_ = "";
      UserCardID_ = 0;
      CardHolderName_ = "";
      Address_ = "";
      City_ = "";
      State_ = "";
      Zip_ = "";
      ExpirationDate_ = "";
      CCType_ = 0;
      CreditCardNumber_ = "";
      CVVSecurityCode_ = "";
      Country_ = "";
    }

    public void save()
    {
    }

    /**
     * Copies all twelve fields by name into the given Common.UserCard, which must be non-null;
     * mType is not copied.
     */
    public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UserCard serverObject)
    {
      serverObject.NickName_ = NickName_;
      serverObject.UserCardID_ = UserCardID_;
      serverObject.CardHolderName_ = CardHolderName_;
      serverObject.Address_ = Address_;
      serverObject.City_ = City_;
      serverObject.State_ = State_;
      serverObject.Zip_ = Zip_;
      serverObject.ExpirationDate_ = ExpirationDate_;
      serverObject.CCType_ = CCType_;
      serverObject.CreditCardNumber_ = CreditCardNumber_;
      serverObject.CVVSecurityCode_ = CVVSecurityCode_;
      serverObject.Country_ = Country_;
    }
  }

  /**
   * Replaces Cards_ with a new empty array rather than null, so callers can iterate it without a
   * null check.
   */
  public void clear()
  {
    Cards_ = new UserCard[0];
  }

  public void save()
  {
  }

}
