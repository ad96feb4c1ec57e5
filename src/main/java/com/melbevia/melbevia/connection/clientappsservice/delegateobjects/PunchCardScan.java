/*
 * Applies a punch-card scan reply to the promo being scanned. The returned promo data overwrite
 * the shared promo model, and the owning location's subscription flag is updated when there is an
 * owning location. Slot 5 on the promo is freed on every outcome, and error shows the failure
 * before freeing it.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.utils.Common;
import com.utils.IConst;

import org.ksoap2.serialization.SoapObject;

/**
 *  Delegate object for Punch Card scan.
 */
public class PunchCardScan implements IConst, SoapDelegateObj {
    public PromoFull promo;

    @Override
    public void error(int error) {
        Common.showSoapError(error);
        promo.commonPromo.setConnection(null, 5);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        if (result != null) {
            //Graph the result
            com.melbevia.melbevia.model.generated.WebMethodsResult.PunchCardScan resultGraph = new com.melbevia.melbevia.model.generated.WebMethodsResult.PunchCardScan((SoapObject) result);
            //Update data model based on result
            com.melbevia.melbevia.model.generated.WebMethodsResult.PunchCardScan.Promo p = resultGraph.ThePromo_;
            p.FillServerObject(promo.commonPromo);
            LocationFull location = promo.ownLocation;
            // A promo without an owning location still gets its promo fields updated; only the
            // subscription flag is skipped.
            if (location != null) {
                location.commonLocation.IsSubscribed_ = resultGraph.IsSubscribed_;
            }
        }

        // Slot 5 is freed even for a null result, which leaves the promo as it was.
        promo.commonPromo.setConnection(null, 5);
    }
}
