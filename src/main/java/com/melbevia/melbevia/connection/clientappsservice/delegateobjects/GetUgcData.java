/*
 * Refreshes one UGC and its media list from a reply, then sets the UGC's status to 2 and frees its
 * connection slot 0; error sets status 5, frees the slot and shows the failure. A null result
 * leaves the UGC fields as they were but still ends at status 2.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.model.generated.Common.Media;
import com.melbevia.melbevia.model.generated.WebMethodsResult.GetUGC_20150511;
import com.utils.Common;
import com.utils.IConst;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetUgcData implements IConst, SoapDelegateObj {

    /**
     * Both callbacks dereference ugc.commonUgc, so it must be set before the request completes.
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
            GetUGC_20150511 resultGraph = new GetUGC_20150511((SoapObject) result);

            GetUGC_20150511.UGC u = resultGraph.TheUGC_;
            u.FillServerObject(ugc.commonUgc);

            // Media are rebuilt in reply order; a null Mediae_ leaves an empty list.
            ugc.commonUgc.media = new ArrayList<Media>();
            if (resultGraph.Mediae_ != null) {
                for (GetUGC_20150511.Media m : resultGraph.Mediae_) {
                    Media mm = new Media();
                    m.FillServerObject(mm);
                    ugc.commonUgc.media.add(mm);
                }
            }
        }
        ugc.commonUgc.loadingStatus = 2;
        ugc.commonUgc.setConnection(null, 0);
    }
}
