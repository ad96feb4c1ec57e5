/*
 * Turns a ksoap2 SoapObject response into an array of expert users plus a HasMore_ flag. The outer
 * constructor builds one inner User per child of the "Experts" property, in order, then reads
 * "HasMore"; each User copies named properties into its string and boolean fields. Both classes
 * run clear() first, so anything the response omits keeps an empty string, false or an empty
 * array. FillServerObject copies a parsed user into the Common.User type field by field.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetExperts extends BaseModel  {
  protected int mType;

  public User[] Experts_;
  public boolean HasMore_;

  public GetExperts()
  {
    Experts_ = null;
    clear();
  }
  public GetExperts(SoapObject aResponse)
  {
    Experts_ = null;
    clear();

    Object _prop;
    // Without an "Experts" property the array stays the empty one set by clear(); with one, child
    // i becomes Experts_[i], each child cast to SoapObject.
    if (aResponse.hasProperty("Experts"))
    {
      _prop = aResponse.getProperty("Experts");
      int count = ((SoapObject) _prop).getPropertyCount();
      Experts_ = new User[count];
      for (int i = 0; i < count; i++)
      {
        Experts_[i] = new User((SoapObject)((SoapObject)_prop).getProperty(i));
      }
    }
    // Boolean.valueOf yields true only for the text "true" in any letter case, so "True" gives
    // true while "1" or "yes" gives false.
    _prop = aResponse.getProperty("HasMore");
    if (_prop != null)
      HasMore_ = Boolean.valueOf(_prop.toString());
  }

  /**
  * Nested class contained in the parent class
  */
  public class User extends BaseModel  {
    protected int mType;

    public String About_;
    public String AreaOfExpertise_;
    public String PictureURL_;
    public String FirstName_;
    public String LastName_;
    public String GeographicZone_;
    public String UserID_;
    public boolean IsFriend_;

    public User()
    {
      clear();
    }
    public User(SoapObject aResponse)
    {
      // Reset first so the guarded reads below fall back to "" when a property is absent or its
      // text is "anyType{}".
      clear();

      Object _prop;
      if (aResponse.hasProperty("About"))
        {
          _prop = aResponse.getProperty("About");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            About_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("AreaOfExpertise"))
        {
          _prop = aResponse.getProperty("AreaOfExpertise");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            AreaOfExpertise_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("PictureURL"))
        {
          _prop = aResponse.getProperty("PictureURL");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            PictureURL_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("FirstName"))
        {
          _prop = aResponse.getProperty("FirstName");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            FirstName_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("LastName"))
        {
          _prop = aResponse.getProperty("LastName");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            LastName_ = String.valueOf(_prop.toString());
        }
      if (aResponse.hasProperty("GeographicZone"))
        {
          _prop = aResponse.getProperty("GeographicZone");
          if ((_prop != null) && (!_prop.toString().equals("anyType{}")))
            GeographicZone_ = String.valueOf(_prop.toString());
        }
      // UserID is kept as text and, like IsFriend, is read without a hasProperty or "anyType{}"
      // check.
      _prop = aResponse.getProperty("UserID");
      if (_prop != null)
        UserID_ = String.valueOf(_prop.toString());
      _prop = aResponse.getProperty("IsFriend");
      if (_prop != null)
        IsFriend_ = Boolean.valueOf(_prop.toString());
    }

    /**
     * Defaults every field to "" or false, the values a User keeps for properties the response
     * lacks.
     */
    public void clear()
    {
      About_ = "";
      AreaOfExpertise_ = "";
      PictureURL_ = "";
      FirstName_ = "";
      LastName_ = "";
      GeographicZone_ = "";
      UserID_ = "";
      IsFriend_ = false;
    }

    public void save()
    {
    }

    /**
     * Copies all eight fields into the given Common.User by name; the String instances are shared,
     * not duplicated, and mType is not copied.
     */
    public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject)
    {
      serverObject.About_ = About_;
      serverObject.AreaOfExpertise_ = AreaOfExpertise_;
      serverObject.PictureURL_ = PictureURL_;
      serverObject.FirstName_ = FirstName_;
      serverObject.LastName_ = LastName_;
      serverObject.GeographicZone_ = GeographicZone_;
      serverObject.UserID_ = UserID_;
      serverObject.IsFriend_ = IsFriend_;
    }
  }

  /**
   * Sets an empty array and false, so a GetExperts built without a response reads as no experts
   * with HasMore_ false.
   */
  public void clear()
  {
    Experts_ = new User[0];
    HasMore_ = false;
  }

  public void save()
  {
  }

}
