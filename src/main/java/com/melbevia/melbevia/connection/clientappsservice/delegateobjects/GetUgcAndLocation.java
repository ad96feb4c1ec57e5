/*
 * Fills one UGC and its owning location from a reply that carries both, writing into the shared
 * UGC and location models. The media list is rebuilt from the reply, then the UGC gets status 2
 * and its connection slot 0 is freed. A null result or a failed call sets status 5 instead, and
 * error also shows the failure. The caller must set ugc, including its ownLocation, before the
 * reply arrives.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import android.location.Location;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGCAndLocatoin;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetUgcAndLocation implements IConst, SoapDelegateObj {

    /**
     * Target of the reply; both commonUgc and ownLocation.commonLocation are written.
     */
    public UgcFull ugc;

    @Override
    public void error(int error) {
        ugc.commonUgc.loadingStatus = 5;
        ugc.commonUgc.setConnection(null, 0);
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        if (result != null) {
            GetUGCAndLocatoin resultGraph = new GetUGCAndLocatoin((SoapObject) result);

            GetUGCAndLocatoin.UGC u = resultGraph.TheUGC_;
            u.FillServerObject(ugc.commonUgc);

            // An empty list replaces the old one even when Mediae_ is null, so the UGC then has
            // zero media rather than stale ones.
            ugc.commonUgc.media = new ArrayList<Media>();
            if (resultGraph.Mediae_ != null) {
                for (GetUGCAndLocatoin.Media m : resultGraph.Mediae_) {
                    Media mm = new Media();
                    m.FillServerObject(mm);
                    ugc.commonUgc.media.add(mm);
                }
            }

            GetUGCAndLocatoin.Location loc = resultGraph.TheLocation_;
            loc.FillServerObject(ugc.ownLocation.commonLocation);
            // The coordinates go into a fresh Location, and isInfoLoaded marks the location's
            // details as filled.
            ugc.ownLocation.commonLocation.location = new Location("");
            ugc.ownLocation.commonLocation.location.setLongitude(loc.Longitude_);
            ugc.ownLocation.commonLocation.location.setLatitude(loc.Latitude_);
            ugc.ownLocation.commonLocation.isInfoLoaded = true;

            // Status 2 is set only for a non-null result; the connection is freed in either case.
            ugc.commonUgc.loadingStatus = 2;
            ugc.commonUgc.setConnection(null, 0);
        } else {
            ugc.commonUgc.loadingStatus = 5;
            ugc.commonUgc.setConnection(null, 0);
        }
    }
}
