/*
 * Holds the user's purchased promotions as three linked sets: purchase records, the promos they
 * refer to, and the promos' locations. Each set is kept both in order and in a LinkedHashMap keyed
 * by ID. reloadAll asks ClientAppsService.GetPurchasedPromos for data, and appendContent merges a
 * GetPurchasedPromos result in the order locations, promos, media, purchases, because promos
 * attach to locations and media attach to promos. addPurchasedPromo records a single new purchase
 * locally, and reset empties everything. Location and promo data is shared through
 * DataService.sharedManager().
 */
package com.melbevia.melbevia.datamodel.DataManagment;

import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoExt;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetPurchasedPromos;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class PurchasedPDataMngr extends BaseDataManager implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Server records are appended at the end, while addPurchasedPromo inserts at index 0, so a
     * purchase made locally appears first.
     */
    public	ArrayList<PromoPurchaseExt> purchasedPromosList;
    /**
     * Keyed by String.format("%d", PromoPurchaseID_); for example, ID 42 becomes the key "42".
     */
    public	LinkedHashMap<String, PromoPurchaseExt> purchasedPromos;
    public	ArrayList<PromoFull> promosList;
    public	LinkedHashMap<String, PromoFull> promos;
    /**
     * Keyed by UserLocationID_ used directly, with no formatting. Every location here is also
     * added to the main category's advertisers.
     */
    public	LinkedHashMap<String, LocationFull> purchasedPromosLocations;
    /**
     * Copied into isHistoryPurchase on every purchase record that appendContent creates.
     */
    public  boolean isHistoryPurchases;

    public PurchasedPDataMngr()
    {
        super();
       initPurchasedCategory();
        isHistoryPurchases = false;
    }

    public PurchasedPDataMngr(int databaseTypes, Integer theManagerID)
    {
        super(databaseTypes, theManagerID);
        initPurchasedCategory();
        isHistoryPurchases = false;
    }

    /**
     * Reads the fields in exactly the order writeObject writes them, ending with the boolean, so
     * any change to one method must be mirrored in the other.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {

        purchasedPromosList = (ArrayList<PromoPurchaseExt>) stream.readObject();
        purchasedPromos = (LinkedHashMap<String, PromoPurchaseExt>) stream.readObject();
        promosList = (ArrayList<PromoFull>) stream.readObject();
        promos = (LinkedHashMap<String, PromoFull>) stream.readObject();
        purchasedPromosLocations = (LinkedHashMap<String, LocationFull>) stream.readObject();
        isHistoryPurchases = stream.readBoolean();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(purchasedPromosList);
        stream.writeObject(purchasedPromos);
        stream.writeObject(promosList);
        stream.writeObject(promos);
        stream.writeObject(purchasedPromosLocations);
        stream.writeBoolean(isHistoryPurchases);
    }

    /**
     * Also creates the five empty collections, so both constructors leave every list and map
     * non-null before isHistoryPurchases is set.
     */
    public void initPurchasedCategory()
    {
        CategoryFull purchasedPromosCat = new CategoryFull();
        purchasedPromosCat.setBrowseManager(this);
        purchasedPromosCat.CategoryID_ = 0;
        purchasedPromosCat.Name_ = "ThePurchasedPromotionsFakeCategory";
        purchasedPromosCat.moreAdvertisersAvailable = true;
        purchasedPromosList =  new ArrayList<PromoPurchaseExt>();
        purchasedPromos = new		LinkedHashMap<String, PromoPurchaseExt>();
        promosList = new ArrayList<PromoFull>();
        promos = new		LinkedHashMap<String, PromoFull>();
        purchasedPromosLocations = new		LinkedHashMap<String, LocationFull>();
        addCategory(purchasedPromosCat);
    }

    public void reloadAll()
    {
        ClientAppsService.GetPurchasedPromos(this);
    }

    /**
     * Assigns fresh collections instead of clearing the old ones, so any other holder of the
     * previous list or map keeps its old contents.
     */
    public void reset() {

        CategoryFull category = mainCategory();
        category.reset();
        purchasedPromosList =  new ArrayList<PromoPurchaseExt>();
        purchasedPromos = new		LinkedHashMap<String, PromoPurchaseExt>();
        promosList = new ArrayList<PromoFull>();
        promos = new		LinkedHashMap<String, PromoFull>();
        purchasedPromosLocations = new		LinkedHashMap<String, LocationFull>();

    }

    /**
     * Each of the four arrays in content must be non-null, since .length is read without a check.
     */
    public void appendContent(GetPurchasedPromos content)
    {
        GetPurchasedPromos.PromoPurchase[] receivedPurchasedPromos = content.PromoPurchases_;
        GetPurchasedPromos.Promo[] receivedPromos = content.Promos_;
        GetPurchasedPromos.Media[] receivedMediae = content.Mediae_;
        GetPurchasedPromos.Location[] receivedLocations = content.Locations_;
        // Locations
        for(int i = 0; i < receivedLocations.length; i++)
        {
            GetPurchasedPromos.Location locationResult = receivedLocations[i];
            LocationExt location = DataService.sharedManager().getCommonLocation(locationResult.UserLocationID_);
            if(location == null)
            {
                location = new LocationExt();
                location.UserLocationID_ = locationResult.UserLocationID_;
                DataService.sharedManager().addCommonLocation(location);
            }
            locationResult.FillServerObject(location);
            // Only the first appearance of an ID gets a LocationFull. It is added to both the map
            // and the advertisers list with selectedDealsType 0 and the server's CategoryID_.
            if(!purchasedPromosLocations.containsKey(locationResult.UserLocationID_))
            {
                LocationFull newLocation = new LocationFull(location);
                newLocation.databaseType = mainCategory().databaseType();
                newLocation.selectedDealsType = 0;
                newLocation.browseInfo = mainCategory().browseInfo;
                newLocation.myCategory = mainCategory();
                newLocation.categoryID = locationResult.CategoryID_;
                purchasedPromosLocations.put(locationResult.UserLocationID_, newLocation);
                mainCategory().advertisers.add(newLocation);
            }
        }

        // Information for Promos
        for(int i = 0; i < receivedPromos.length; i++)
        {
            GetPurchasedPromos.Promo promoResult = receivedPromos[i];
            if(!promos.containsKey(String.format("%d", promoResult.PromoID_)))
            {

            }
            // A shared PromoExt is looked up or created by the formatted ID, then overwritten by
            // the server data.
            PromoExt promoExt = DataService.sharedManager().getCommonPromo(String.format("%d", promoResult.PromoID_));
            if(promoExt == null)
            {
                promoExt = new PromoExt();
                promoExt.PromoID_ = promoResult.PromoID_;
                DataService.sharedManager().addCommonPromo(promoExt);
            }
            promoResult.FillServerObject(promoExt);
            // A new PromoFull is created for every promo received. A repeated ID replaces the map
            // entry, while promosList gains another element.
            PromoFull newPromo = new PromoFull(promoExt);
            newPromo.commonPromo.IsRead_ = true;
            // Media starts from an empty list, so the media loop below holds only this response's
            // media for the promo.
            newPromo.commonPromo.media = new ArrayList<Media>();
            promos.put(String.format("%d", promoResult.PromoID_), newPromo);
            promosList.add(newPromo);

            // The promo is attached only if its location arrived in this or an earlier response.
            // Otherwise it is reachable only through promos and promosList.
            LocationFull advLoc = purchasedPromosLocations.get(promoResult.UserLocationID_);
            if ( advLoc != null)
            {
                advLoc.appendPromos(new ArrayList<PromoFull>(Arrays.asList(newPromo)));
            }
        }

        // Media
        for(int i = 0; i < receivedMediae.length; i++)
        {
            GetPurchasedPromos.Media mediaResult = receivedMediae[i];
            // Media are matched to promos by the same formatted ID; media for a promo not in the
            // map are dropped.
            PromoFull promo = promos.get(String.format("%d", mediaResult.PromoID_));

            if(promo != null)
            {
                Media newMedia = new Media();
                mediaResult.FillServerObject(newMedia);
                promo.commonPromo.media.add(newMedia);
            }
        }

        // Promo Purchases
        for(int i = 0; i < receivedPurchasedPromos.length; i++)
        {
            GetPurchasedPromos.PromoPurchase	promoPurchaseResult = receivedPurchasedPromos[i];
            // Purchases are de-duplicated by ID, and the first record kept wins, so later copies
            // do not replace it.
            if(!purchasedPromos.containsKey(String.format("%d", promoPurchaseResult.PromoPurchaseID_)))
            {
                PromoPurchaseExt newPurchasePromo = new			PromoPurchaseExt();
                promoPurchaseResult.FillServerObject(newPurchasePromo);
                newPurchasePromo.isHistoryPurchase = isHistoryPurchases;
                purchasedPromos.put(String.format("%d", promoPurchaseResult.PromoPurchaseID_), newPurchasePromo);
                purchasedPromosList.add(newPurchasePromo);
            }
        }

    }

    /**
     * Returns null when the purchase's promo has not been loaded into promos.
     */
    public	PromoFull getePromoForPurchase(PromoPurchaseExt purchasedPromo)
    {
        return this.promos.get(String.format("%d", purchasedPromo.PromoID_));
    }

    // This Method should add Purchased Promos, Promo and its Location to datasource.
    public void addPurchasedPromo(PromoPurchaseExt purchasedPromo, PromoFull promo)
    {

        // promo.ownLocation must be non-null. An existing wrapper for its ID is reused so that
        // several purchases at one place share one entry.
        LocationFull promoLocation = promo.ownLocation;
        LocationFull location = this.purchasedPromosLocations.get(promoLocation.commonLocation.UserLocationID_);

        if(location == null)
        {
            // A new wrapper gets this manager's category and browseInfo, loading status (2, 0),
            // and is added both to the advertisers and to the location map.
            location = new LocationFull(promoLocation);
            location.myCategory = mainCategory();
            location.browseInfo = mainCategory().browseInfo;
            location.setLoadingStatus(2, 0);
            mainCategory().appendAdvertiser(location);
            purchasedPromosLocations.put(location.commonLocation.UserLocationID_, location);
        }

        // A copy of the promo is stored, so the caller's PromoFull is not linked to this list.
        PromoFull newPromo = new PromoFull(promo);
        location.appendPromos(new ArrayList<PromoFull>(Arrays.asList(newPromo)));

        promosList.add(newPromo);
        promos.put(String.format("%d", newPromo.commonPromo.PromoID_), newPromo);
        purchasedPromosList.add(0, purchasedPromo);
        purchasedPromos.put(String.format("%d", purchasedPromo.PromoPurchaseID_), purchasedPromo);
    }

    @Override
    public void GetAdvertisersFromServer(CategoryFull category, boolean isReloading)
    {

    }

    @Override
    public void GetAdvLocationPromosFromServer(LocationFull advLocation, boolean isReloading)
    {

    }

    @Override
    public void GetPromoAndLocationFromServer(PromoFull promo)
    {

    }

    @Override
    public void GetUgcAndLocationFromServer(UgcFull ugc)
    {

    }

    @Override
    public void GetPromoDetailsFromServer(PromoFull promotion)
    {

    }

    @Override
    public void GetUserRecentUGCs(UserExt user, boolean isReloading)
    {

    }

    @Override
    public void GetUserLocationsFromServer(UserExt user, boolean isReloading)
    {

    }

    @Override
    public void GetUgcDetailsFromServer(UgcFull ugc)
    {

    }

    @Override
    public void GetCommentsForUGC(UgcFull ugc, boolean isReloading)
    {

    }

    @Override
    public void GetSearchResults()
    {

    }

    @Override
    public void GetBrowseInfo()
    {

    }
}
