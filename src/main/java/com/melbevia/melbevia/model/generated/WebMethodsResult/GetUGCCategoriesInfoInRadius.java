/*
 * Turns a SOAP response into an array of Category entries, each holding a category ID and a promo
 * count. The constructor clears to an empty array, then, when a Categories child exists, builds
 * one Category per child of it, in order.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCCategoriesInfoInRadius extends BaseModel
{
	protected int mType;
		
	public GetUGCCategoriesInfoInRadius()
	{
		clear();
	}

	public GetUGCCategoriesInfoInRadius(SoapObject aResponse)
	{
		clear();
		
		if(aResponse.hasProperty("Categories"))
		{
			Object _prop = aResponse.getProperty("Categories");
			// If Categories has no children, the array has length zero. Each child must be a
			// SoapObject.
			int _size = ((SoapObject)_prop).getPropertyCount();

			Categories_ = new Category[_size];
			for(int i = 0; i < _size; ++i)
			{
				Categories_[i] = new Category((SoapObject)((SoapObject)_prop).getProperty(i));
			}
		}
		
	}
	
	public void clear()
	{
		Categories_ = new Category[0];	
	}
	public void save()
	{
		
	}
	
	public Category[] Categories_ = null;
	
	public class Category extends BaseModel
	{
		protected int mType;
			
		public Category()
		{
			clear();
		}

		public Category(SoapObject aResponse)
		{
			clear();
			
			// Both values are read without hasProperty and parsed with Integer.valueOf.
			// Non-numeric text throws NumberFormatException.
			Object _prop = aResponse.getProperty("CategoryID");

			if(_prop != null)
			{
				CategoryID_ =  Integer.valueOf(_prop.toString());;			
			}
			_prop = aResponse.getProperty("PromosCount");

			if(_prop != null)
			{
				PromosCount_ =  Integer.valueOf(_prop.toString());;			
			}
			
		}
		
		public void clear()
		{
			CategoryID_ = 0;
			PromosCount_ = 0;
		}
		public void save()
		{
			
		}
		
	public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Category aServerObject)
	{
		aServerObject.CategoryID_ = CategoryID_;
		aServerObject.PromosCount_ = PromosCount_;
	}
		public int CategoryID_;
		public int PromosCount_;
	}
	
}
