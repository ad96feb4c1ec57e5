/*
 * Converts a SOAP response listing locations and user content within a radius into plain Java
 * objects. The outer constructor first resets everything through clear(). It then builds one
 * Location for each child of the Locations element and one UGC for each child of the UGCs element,
 * and each nested constructor parses its own fields. Last, it reads the HasMore flag. Fields whose
 * value comes back null keep their clear() defaults, and each nested FillServerObject copies the
 * parsed values onto the matching Common type.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCLocationsInfoInRadius_v38 extends BaseModel {
    protected int mType;
			
	
						
	// Class Locations
	
	
	
	public class Location extends  BaseModel{
            protected int mType;
		
						public int PrimaryCategoryID_;
			
	
						public int CategoryID_;
			
	
						public String LocationName_;
			
	
						public long PID_;
			
	
						public float Longitude_;
			
	
						public float Latitude_;
			
	
						public int UGCsCount_;
			
	
						public int Likes_;
			
	

            public Location(){
                super();
                clear();
            }
    /**
     * Parses one location element. clear() runs first, so any field whose value is null stays at 0
     * or the empty string. Numbers are parsed from the value's text, so non-numeric text makes
     * Integer.valueOf, Long.valueOf or Float.valueOf throw NumberFormatException.
     */
    public Location(SoapObject aResponse)
    {
        super();

        clear();

        Object ResultFields;

        ResultFields = aResponse.getProperty("PrimaryCategoryID");
        if ( ResultFields != null )
            PrimaryCategoryID_ = Integer.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("CategoryID");
        if ( ResultFields != null )
            CategoryID_ = Integer.valueOf( ResultFields.toString() );

                                                                        // Only the name is guarded by hasProperty and
                                                                        // filtered for the literal text anyType{}. If the
                                                                        // element is absent or has that text, LocationName_
                                                                        // keeps the empty string set by clear().
                                                                        if (aResponse.hasProperty("LocationName")) {
                                                    ResultFields = aResponse.getProperty("LocationName");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            LocationName_ = String.valueOf( ResultFields.toString() );
                        }

        ResultFields = aResponse.getProperty("PID");
        if ( ResultFields != null )
            PID_ = Long.valueOf( ResultFields.toString() );

        // Coordinates are parsed as float, so text such as -37.8136 becomes the nearest float. A
        // float keeps only about seven significant digits, so finer precision in the text is
        // rounded.
        ResultFields = aResponse.getProperty("Longitude");
        if ( ResultFields != null )
            Longitude_ = Float.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("Latitude");
        if ( ResultFields != null )
            Latitude_ = Float.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("UGCsCount");
        if ( ResultFields != null )
            UGCsCount_ = Integer.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("Likes");
        if ( ResultFields != null )
            Likes_ = Integer.valueOf( ResultFields.toString() );
            }

        /**
         * Resets every field to 0 or the empty string, so the string field is non-null after
         * either constructor.
         */
        public void clear()
{
														PrimaryCategoryID_ = 0;
										
					
														CategoryID_ = 0;
										
					
														LocationName_ = "";
										
					
														PID_ = 0;
										
					
														Longitude_ = 0;
										
					
														Latitude_ = 0;
										
					
														UGCsCount_ = 0;
										
					
														Likes_ = 0;
										
					
						            }

        public void save(){
            }

            /**
             * Copies all eight parsed values onto the given Common.Location and overwrites what it
             * held. serverObject must not be null.
             */
            public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject){

                                serverObject.PrimaryCategoryID_ = this.PrimaryCategoryID_;
                                                                serverObject.CategoryID_ = this.CategoryID_;
                                                                serverObject.LocationName_ = this.LocationName_;
                                                                serverObject.PID_ = this.PID_;
                                                                serverObject.Longitude_ = this.Longitude_;
                                                                serverObject.Latitude_ = this.Latitude_;
                                                                serverObject.UGCsCount_ = this.UGCsCount_;
                                                                serverObject.Likes_ = this.Likes_;
                                                        }
	}

	
			
	
				
		/**
		 * Starts as null, but every constructor replaces it through clear() with an empty array.
		 * When the response has no Locations element, it is empty rather than null.
		 */
		public Location Locations_[] = null;
		
				// end class Locations

	
						
	// Class UGCs
	
	
	
	public class UGC extends  BaseModel{
            protected int mType;
		
						public long UGCID_;
			
	
						public long PID_;
			
	
						public String Title_;
			
	
						public String PostedDate_;
			
	

            public UGC(){
                super();
                clear();
            }
    public UGC(SoapObject aResponse)
    {
        super();

        clear();

        Object ResultFields;

        ResultFields = aResponse.getProperty("UGCID");
        if ( ResultFields != null )
            UGCID_ = Long.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("PID");
        if ( ResultFields != null )
            PID_ = Long.valueOf( ResultFields.toString() );

                                                                        if (aResponse.hasProperty("Title")) {
                                                    ResultFields = aResponse.getProperty("Title");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            Title_ = String.valueOf( ResultFields.toString() );
                        }

        // PostedDate is read without a hasProperty guard or the anyType{} filter, so whatever text
        // the element carries is stored as the string unchanged.
        ResultFields = aResponse.getProperty("PostedDate");
        if ( ResultFields != null )
            PostedDate_ = String.valueOf( ResultFields.toString() );
            }

        public void clear()
{
														UGCID_ = 0;
										
					
														PID_ = 0;
										
					
														Title_ = "";
										
					
														PostedDate_ = "";
										
					
						            }

        public void save(){
            }

            /**
             * Copies all four fields onto the given Common.UGC, which must not be null.
             */
            public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject){

                                serverObject.UGCID_ = this.UGCID_;
                                                                serverObject.PID_ = this.PID_;
                                                                serverObject.Title_ = this.Title_;
                                                                serverObject.PostedDate_ = this.PostedDate_;
                                                        }
	}

	
			
	
				
		public UGC UGCs_[] = null;
		
				// end class UGCs

	
	
	public boolean HasMore_;

	
	
	public GetUGCLocationsInfoInRadius_v38(){
		clear();
	}

	/**
	 * Order matters here. clear() runs first so both arrays start empty, and each list is then
	 * replaced only if its element is present.
	 */
	public GetUGCLocationsInfoInRadius_v38(SoapObject aResponse){
		super();
		clear();
		Object ResultFields = null;

        // handling multi Locations
        
                        

            if (aResponse.hasProperty("Locations")) {
                ResultFields = aResponse.getProperty("Locations");

            // Each child of the Locations element is one location. For example, three children
            // give an array of length 3 filled at indexes 0, 1 and 2, and zero children give an
            // empty array. The cast requires the element to be a complex SoapObject.
            int NumberOfLocations = ((SoapObject) ResultFields).getPropertyCount();
            Locations_ = new Location[NumberOfLocations];

            for (int ArrInd = 0; ArrInd < NumberOfLocations; ArrInd++)
            {
                Locations_[ArrInd] = new Location((SoapObject)((SoapObject) ResultFields).getProperty(ArrInd));
            }
        }

        // handling multi UGCs
        
                        

            if (aResponse.hasProperty("UGCs")) {
                ResultFields = aResponse.getProperty("UGCs");

            // Works the same way as Locations: the number of children sets the array length, and
            // the UGCs stay in response order.
            int NumberOfUGCs = ((SoapObject) ResultFields).getPropertyCount();
            UGCs_ = new UGC[NumberOfUGCs];

            for (int ArrInd = 0; ArrInd < NumberOfUGCs; ArrInd++)
            {
                UGCs_[ArrInd] = new UGC((SoapObject)((SoapObject) ResultFields).getProperty(ArrInd));
            }
        }

		
												
						
												
						// HasMore is read without a hasProperty guard. Boolean.valueOf yields true
						// only for the text true in any letter case, so text like 1 leaves
						// HasMore_ false.
						ResultFields = aResponse.getProperty("HasMore");
			if ( ResultFields != null )
				HasMore_ = Boolean.valueOf(ResultFields.toString());
					}

	/**
	 * Replaces both arrays with fresh empty ones instead of clearing their entries, so any array a
	 * caller already holds keeps its contents.
	 */
	public void clear(){

					
										Locations_ = new Location[0];
																				
					
					
										UGCs_ = new UGC[0];
																				
					
					
											HasMore_ = false;
						
	      }

	public void save(){
	}

	}
