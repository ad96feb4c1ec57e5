/*
 * Maps a SOAP response that holds a single piece of user content, along with its attached media,
 * into Java objects. The constructor resets state through clear(). It then builds TheUGC_ from the
 * TheUGC element if one is present, and one Media for each child of the Mediae element. TheUGC_
 * stays null when the response has no TheUGC element, while Mediae_ is always an array after
 * construction, possibly an empty one. The nested FillServerObject methods copy parsed values onto
 * the shared Common types.
 */
package com.melbevia.melbevia.model.generated.WebMethodsResult;

import com.melbevia.melbevia.model.generated.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetUGC_20150511 extends BaseModel {
    protected int mType;

    // Class TheUGC



    public class UGC extends  BaseModel{
        protected int mType;

        public String Text_;



        public int Likes_;



        public String PostedDate_;



        public int Shares_;



        public boolean IsSaved_;



        public String AuthorID_;



        public String PublicUrl_;



        public String PublicUrlTitle_;



        public String Domain_;



        public String DomainLogoURL_;



        public String ReviewOriginalURL_;



        public int Rating_;



        public UGC(){
            super();
            clear();
        }
        /**
         * Parses after clear(), so string fields that are not set stay empty, counts stay 0 and
         * IsSaved_ stays false.
         */
        public UGC(SoapObject aResponse)
        {
            super();

            clear();

            Object ResultFields;

            if (aResponse.hasProperty("Text")) {
                ResultFields = aResponse.getProperty("Text");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    Text_ = String.valueOf( ResultFields.toString() );
            }

            ResultFields = aResponse.getProperty("Likes");
            if ( ResultFields != null )
                Likes_ = Integer.valueOf( ResultFields.toString() );

            // PostedDate and AuthorID use hasProperty through a conditional, so a missing element
            // becomes null and is skipped. Unlike Text, they do not filter anyType{}.
            ResultFields = aResponse.hasProperty("PostedDate") ? aResponse.getProperty("PostedDate") : null;
            if ( ResultFields != null )
                PostedDate_ = String.valueOf( ResultFields.toString() );

            ResultFields = aResponse.getProperty("Shares");
            if ( ResultFields != null )
                Shares_ = Integer.valueOf( ResultFields.toString() );

            // Boolean.valueOf gives true only for the text true in any letter case, so text such
            // as 1 or yes gives false.
            ResultFields = aResponse.getProperty("IsSaved");
            if ( ResultFields != null )
                IsSaved_ = Boolean.valueOf(ResultFields.toString());

            ResultFields = aResponse.hasProperty("AuthorID") ? aResponse.getProperty("AuthorID") : null;
            if ( ResultFields != null )
                AuthorID_ = String.valueOf( ResultFields.toString() );

            if (aResponse.hasProperty("PublicUrl")) {
                ResultFields = aResponse.getProperty("PublicUrl");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    PublicUrl_ = String.valueOf( ResultFields.toString() );
            }

            if (aResponse.hasProperty("PublicUrlTitle")) {
                ResultFields = aResponse.getProperty("PublicUrlTitle");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    PublicUrlTitle_ = String.valueOf( ResultFields.toString() );
            }

            if (aResponse.hasProperty("Domain")) {
                ResultFields = aResponse.getProperty("Domain");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    Domain_ = String.valueOf( ResultFields.toString() );
            }

            if (aResponse.hasProperty("DomainLogoURL")) {
                ResultFields = aResponse.getProperty("DomainLogoURL");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    DomainLogoURL_ = String.valueOf( ResultFields.toString() );
            }

            if (aResponse.hasProperty("ReviewOriginalURL")) {
                ResultFields = aResponse.getProperty("ReviewOriginalURL");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    ReviewOriginalURL_ = String.valueOf( ResultFields.toString() );
            }

            // Rating is parsed as an int, so text like 4.5 throws NumberFormatException rather
            // than being rounded.
            ResultFields = aResponse.getProperty("Rating");
            if ( ResultFields != null )
                Rating_ = Integer.valueOf( ResultFields.toString() );
        }

        public void clear()
        {
            Text_ = "";


            Likes_ = 0;


            PostedDate_ = "";


            Shares_ = 0;


            IsSaved_ = false;


            AuthorID_ = "";


            PublicUrl_ = "";


            PublicUrlTitle_ = "";


            Domain_ = "";


            DomainLogoURL_ = "";


            ReviewOriginalURL_ = "";


            Rating_ = 0;

        }

        public void save(){
        }

        /**
         * Copies all twelve fields onto the given Common.UGC, which must not be null.
         */
        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.UGC serverObject){

            serverObject.Text_ = this.Text_;
            serverObject.Likes_ = this.Likes_;
            serverObject.PostedDate_ = this.PostedDate_;
            serverObject.Shares_ = this.Shares_;
            serverObject.IsSaved_ = this.IsSaved_;
            serverObject.AuthorID_ = this.AuthorID_;
            serverObject.PublicUrl_ = this.PublicUrl_;
            serverObject.PublicUrlTitle_ = this.PublicUrlTitle_;
            serverObject.Domain_ = this.Domain_;
            serverObject.DomainLogoURL_ = this.DomainLogoURL_;
            serverObject.ReviewOriginalURL_ = this.ReviewOriginalURL_;
            serverObject.Rating_ = this.Rating_;
        }
    }



    public UGC TheUGC_;






    // Class Mediae



    public class Media extends  BaseModel{
        protected int mType;

        public String Path_;



        public int MediaType_;




        public Media(){
            super();
            clear();
        }
        /**
         * Path is guarded and filtered for anyType{}, so a missing path stays the empty string.
         * MediaType is read directly and must be numeric text.
         */
        public Media(SoapObject aResponse)
        {
            super();

            clear();

            Object ResultFields;

            if (aResponse.hasProperty("Path")) {
                ResultFields = aResponse.getProperty("Path");

                if ( ResultFields != null && !ResultFields.toString().equals("anyType{}") )
                    Path_ = String.valueOf( ResultFields.toString() );
            }

            ResultFields = aResponse.getProperty("MediaType");
            if ( ResultFields != null )
                MediaType_ = Integer.valueOf( ResultFields.toString() );
        }

        public void clear()
        {
            Path_ = "";


            MediaType_ = 0;

        }

        public void save(){
        }

        public void FillServerObject(com.melbevia.melbevia.model.generated.Common.Media serverObject){

            serverObject.Path_ = this.Path_;
            serverObject.MediaType_ = this.MediaType_;
        }
    }



    /**
     * Null only until a constructor runs clear(), which sets it to an empty array.
     */
    public Media Mediae_[] = null;
    // end class Mediae










    public GetUGC_20150511(){
        clear();
    }

    /**
     * TheUGC is parsed only when it is present, and the cast assumes it is a complex element.
     */
    public GetUGC_20150511(SoapObject aResponse){
        super();
        clear();
        Object ResultFields = null;

        // handling TheUGC





        if (aResponse.hasProperty("TheUGC")) {
            ResultFields = aResponse.getProperty("TheUGC");
            TheUGC_ = new UGC ((SoapObject)ResultFields);
        }

        // handling multi Mediae



        if (aResponse.hasProperty("Mediae")) {
            ResultFields = aResponse.getProperty("Mediae");

            // Zero children yield an empty array, and n children yield n Media objects in response
            // order.
            int NumberOfMediae = ((SoapObject) ResultFields).getPropertyCount();
            Mediae_ = new Media[NumberOfMediae];

            for (int ArrInd = 0; ArrInd < NumberOfMediae; ArrInd++)
            {
                Mediae_[ArrInd] = new Media((SoapObject)((SoapObject) ResultFields).getProperty(ArrInd));
            }
        }


    }

    /**
     * TheUGC_ is never replaced or nulled here. An existing item is reset in place, and during
     * construction the field is still null, so nothing happens. Mediae_ always gets a fresh empty
     * array.
     */
    public void clear(){

        if(TheUGC_ != null)
            TheUGC_.clear();


        Mediae_ = new Media[0];



    }

    public void save(){
    }

}
