/*
 * Converts a SOAP response about a single location into Java objects: a list of content items
 * posted there, a list of users, and the location's own details. The constructor calls clear() so
 * both arrays start empty. It then fills UGCs_ and Users_ with one nested object per child
 * element, and builds TheLocation_ only when that element is present. Each nested type runs its
 * own clear() before parsing, so fields whose values are null keep 0, false or the empty string.
 * TheLocation_ remains null when the response has no TheLocation element, so callers must check it
 * before use.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGCsForLocation extends BaseModel {
    protected int mType;
			
	
						
	// Class UGCs
	
	
	
	public class UGC extends  BaseModel{
            protected int mType;
		
						public long UGCID_;
			
	
						public String Title_;
			
	
						public String PostedDate_;
			
	
						public boolean HasPicture_;
			
	
						public String AuthorID_;
			
	
						public int Likes_;
			
	
						public int Comments_;
			
	

            public UGC(){
                super();
                clear();
            }
    /**
     * clear() runs first. Only Title is guarded by hasProperty and filtered for the text
     * anyType{}; the other fields are read directly and skipped only when their value is null.
     */
    public UGC(SoapObject aResponse)
    {
        super();

        clear();

        Object ResultFields;

        // UGCID is parsed as a long, so text like 3000000000 fits even though it would overflow an
        // int. Non-numeric text throws NumberFormatException.
        ResultFields = aResponse.getProperty("UGCID");
        if ( ResultFields != null )
            UGCID_ = Long.valueOf( ResultFields.toString() );

                                                                        if (aResponse.hasProperty("Title")) {
                                                    ResultFields = aResponse.getProperty("Title");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            Title_ = String.valueOf( ResultFields.toString() );
                        }

        ResultFields = aResponse.getProperty("PostedDate");
        if ( ResultFields != null )
            PostedDate_ = String.valueOf( ResultFields.toString() );

        // Boolean.valueOf makes HasPicture_ true only for the text true in any letter case, so any
        // other text leaves it false.
        ResultFields = aResponse.getProperty("HasPicture");
        if ( ResultFields != null )
            HasPicture_ = Boolean.valueOf(ResultFields.toString());

        // AuthorID has no hasProperty guard and no anyType{} filter, so the element's text is
        // stored exactly as it arrives.
        ResultFields = aResponse.getProperty("AuthorID");
        if ( ResultFields != null )
            AuthorID_ = String.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("Likes");
        if ( ResultFields != null )
            Likes_ = Integer.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("Comments");
        if ( ResultFields != null )
            Comments_ = Integer.valueOf( ResultFields.toString() );
            }

        public void clear()
{
														UGCID_ = 0;
										
					
														Title_ = "";
										
					
														PostedDate_ = "";
										
					
														HasPicture_ = false;
										
					
														AuthorID_ = "";
										
					
														Likes_ = 0;
										
					
														Comments_ = 0;
										
					
						            }

        public void save(){
            }

            /**
             * Copies all seven fields onto the given Common.UGC and overwrites them. serverObject
             * must not be null.
             */
            public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject){

                                serverObject.UGCID_ = this.UGCID_;
                                                                serverObject.Title_ = this.Title_;
                                                                serverObject.PostedDate_ = this.PostedDate_;
                                                                serverObject.HasPicture_ = this.HasPicture_;
                                                                serverObject.AuthorID_ = this.AuthorID_;
                                                                serverObject.Likes_ = this.Likes_;
                                                                serverObject.Comments_ = this.Comments_;
                                                        }
	}

	
			
	
				
		/**
		 * Null only until a constructor runs clear(), so after construction it is an array,
		 * possibly an empty one.
		 */
		public UGC UGCs_[] = null;
		
				// end class UGCs

	
						
	// Class Users
	
	
	
	public class User extends  BaseModel{
            protected int mType;
		
						public String FirstName_;
			
	
						public String LastName_;
			
	
						public String UserID_;
			
	
						public String PictureURL_;
			
	
						public boolean IsExpert_;
			
	
						public boolean IsFriend_;
			
	

            public User(){
                super();
                clear();
            }
    /**
     * The name and picture fields are guarded and filtered like Title, so an empty element leaves
     * the empty string. UserID and both flags are read directly.
     */
    public User(SoapObject aResponse)
    {
        super();

        clear();

        Object ResultFields;

                                                                        if (aResponse.hasProperty("FirstName")) {
                                                    ResultFields = aResponse.getProperty("FirstName");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            FirstName_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        if (aResponse.hasProperty("LastName")) {
                                                    ResultFields = aResponse.getProperty("LastName");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            LastName_ = String.valueOf( ResultFields.toString() );
                        }

        ResultFields = aResponse.getProperty("UserID");
        if ( ResultFields != null )
            UserID_ = String.valueOf( ResultFields.toString() );

                                                                        if (aResponse.hasProperty("PictureURL")) {
                                                    ResultFields = aResponse.getProperty("PictureURL");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            PictureURL_ = String.valueOf( ResultFields.toString() );
                        }

        // Both flags follow Boolean.valueOf, where only the text true in any letter case makes
        // them true. A null value keeps the false set by clear().
        ResultFields = aResponse.getProperty("IsExpert");
        if ( ResultFields != null )
            IsExpert_ = Boolean.valueOf(ResultFields.toString());

        ResultFields = aResponse.getProperty("IsFriend");
        if ( ResultFields != null )
            IsFriend_ = Boolean.valueOf(ResultFields.toString());
            }

        /**
         * Restores the defaults that the parsing constructor relies on for any field it leaves
         * unset.
         */
        public void clear()
{
														FirstName_ = "";
										
					
														LastName_ = "";
										
					
														UserID_ = "";
										
					
														PictureURL_ = "";
										
					
														IsExpert_ = false;
										
					
														IsFriend_ = false;
										
					
						            }

        public void save(){
            }

            /**
             * Copies all six fields onto the given Common.User, which must not be null.
             */
            public void FillServerObject(com.melbevia.melbevia.model.generated.Common.User serverObject){

                                serverObject.FirstName_ = this.FirstName_;
                                                                serverObject.LastName_ = this.LastName_;
                                                                serverObject.UserID_ = this.UserID_;
                                                                serverObject.PictureURL_ = this.PictureURL_;
                                                                serverObject.IsExpert_ = this.IsExpert_;
                                                                serverObject.IsFriend_ = this.IsFriend_;
                                                        }
	}

	
			
	
				
		/**
		 * Like UGCs_, this is only null before clear() runs; once a constructor finishes, it is an
		 * array.
		 */
		public User Users_[] = null;
		
				// end class Users

	
						
	// Class TheLocation
	
	
	
	public class Location extends  BaseModel{
            protected int mType;
		
						public String Address_;
			
	
						public String MobileNumber_;
			
	
						public String City_;
			
	
						public String StateCode_;
			
	
						public String Zip_PostalCode_;
			
	
						public String WebSite_;
			
	
						public int UGCsCount_;
			
	
						public int CommentsCount_;
			
	
						public boolean ShowAddress_;
			
	

            public Location(){
                super();
                clear();
            }
    /**
     * Six string fields use the guarded read filtered for anyType{}, so a missing or empty part
     * keeps the empty string. The two counts and ShowAddress are read directly.
     */
    public Location(SoapObject aResponse)
    {
        super();

        clear();

        Object ResultFields;

                                                                        if (aResponse.hasProperty("Address")) {
                                                    ResultFields = aResponse.getProperty("Address");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            Address_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        if (aResponse.hasProperty("MobileNumber")) {
                                                    ResultFields = aResponse.getProperty("MobileNumber");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            MobileNumber_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        if (aResponse.hasProperty("City")) {
                                                    ResultFields = aResponse.getProperty("City");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            City_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        if (aResponse.hasProperty("StateCode")) {
                                                    ResultFields = aResponse.getProperty("StateCode");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            StateCode_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        // The element name Zip_PostalCode maps to
                                                                        // Zip_PostalCode_, following the same rule as every
                                                                        // other field here: the element name plus a trailing
                                                                        // underscore.
                                                                        if (aResponse.hasProperty("Zip_PostalCode")) {
                                                    ResultFields = aResponse.getProperty("Zip_PostalCode");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            Zip_PostalCode_ = String.valueOf( ResultFields.toString() );
                        }

                                                                        if (aResponse.hasProperty("WebSite")) {
                                                    ResultFields = aResponse.getProperty("WebSite");

                        if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                            WebSite_ = String.valueOf( ResultFields.toString() );
                        }

        // Both counts must be integer text. For example, 12 becomes 12, while 12.0 throws
        // NumberFormatException.
        ResultFields = aResponse.getProperty("UGCsCount");
        if ( ResultFields != null )
            UGCsCount_ = Integer.valueOf( ResultFields.toString() );

        ResultFields = aResponse.getProperty("CommentsCount");
        if ( ResultFields != null )
            CommentsCount_ = Integer.valueOf( ResultFields.toString() );

        // ShowAddress_ is true only for the text true in any letter case. A null value keeps the
        // false set by clear().
        ResultFields = aResponse.getProperty("ShowAddress");
        if ( ResultFields != null )
            ShowAddress_ = Boolean.valueOf(ResultFields.toString());
            }

        public void clear()
{
														Address_ = "";
										
					
														MobileNumber_ = "";
										
					
														City_ = "";
										
					
														StateCode_ = "";
										
					
														Zip_PostalCode_ = "";
										
					
														WebSite_ = "";
										
					
														UGCsCount_ = 0;
										
					
														CommentsCount_ = 0;
										
					
														ShowAddress_ = false;
										
					
						            }

        public void save(){
            }

            /**
             * Copies all nine fields onto the given Common.Location, which must not be null.
             */
            public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Location serverObject){

                                serverObject.Address_ = this.Address_;
                                                                serverObject.MobileNumber_ = this.MobileNumber_;
                                                                serverObject.City_ = this.City_;
                                                                serverObject.StateCode_ = this.StateCode_;
                                                                serverObject.Zip_PostalCode_ = this.Zip_PostalCode_;
                                                                serverObject.WebSite_ = this.WebSite_;
                                                                serverObject.UGCsCount_ = this.UGCsCount_;
                                                                serverObject.CommentsCount_ = this.CommentsCount_;
                                                                serverObject.ShowAddress_ = this.ShowAddress_;
                                                        }
	}

	
			
		/**
		 * Null until a response with a TheLocation element is parsed, because clear() resets it
		 * only if it exists and never creates it.
		 */
		public Location TheLocation_;
				// end class TheLocation









	
	public GetUGCsForLocation(){
		clear();
	}

	/**
	 * Order matters here. clear() runs first, then UGCs, Users and TheLocation are each replaced
	 * only when present. The three parts are parsed independently, so a missing element leaves
	 * only its own field at the default.
	 */
	public GetUGCsForLocation(SoapObject aResponse){
		super();
		clear();
		Object ResultFields = null;

        // handling multi UGCs
        
                        

            if (aResponse.hasProperty("UGCs")) {
                ResultFields = aResponse.getProperty("UGCs");

            // The number of children sets the array length. For example, two UGC children give
            // UGCs_ a length of 2 with entries in response order. The cast needs a complex
            // element.
            int NumberOfUGCs = ((SoapObject) ResultFields).getPropertyCount();
            UGCs_ = new UGC[NumberOfUGCs];

            for (int ArrInd = 0; ArrInd < NumberOfUGCs; ArrInd++)
            {
                UGCs_[ArrInd] = new UGC((SoapObject)((SoapObject) ResultFields).getProperty(ArrInd));
            }
        }

        // handling multi Users
        
                        

            if (aResponse.hasProperty("Users")) {
                ResultFields = aResponse.getProperty("Users");

            // Users are parsed the same way: one User per child, and zero children leave an empty
            // array.
            int NumberOfUsers = ((SoapObject) ResultFields).getPropertyCount();
            Users_ = new User[NumberOfUsers];

            for (int ArrInd = 0; ArrInd < NumberOfUsers; ArrInd++)
            {
                Users_[ArrInd] = new User((SoapObject)((SoapObject) ResultFields).getProperty(ArrInd));
            }
        }

        // handling TheLocation
        
                        
 
            if (aResponse.hasProperty("TheLocation")) {
                // The cast assumes TheLocation is a complex element. If it is absent, TheLocation_
                // stays null.
                ResultFields = aResponse.getProperty("TheLocation");
                TheLocation_ = new Location((SoapObject) ResultFields);
            }

         

				}

	/**
	 * Both arrays are replaced with new empty ones. TheLocation_ is reset in place only if it
	 * already exists; it is never created or nulled here.
	 */
	public void clear(){

					
										UGCs_ = new UGC[0];


		
					
										Users_ = new User[0];


		
										if(TheLocation_ != null)
					TheLocation_.clear();

 	      }

	public void save(){
	}

	}
