/*
 * Completes a like on either a promo or a UGC, using whichever field is non-null, with promo
 * checked first, and frees that item's connection slot 2. The item is marked liked whatever the
 * reply says; like counts rise only when the reply text parses as true.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;
import com.utils.IConst;

/**
 *  Delegate object for Like / Thanks promo action.
 */
public class LikePromo implements IConst, SoapDelegateObj {
    /**
     * If both promo and ugc are set, only promo is updated; if neither is set, no slot is freed
     * and only error shows anything.
     */
    public PromoFull promo;
    public UgcFull ugc;

    @Override
    public void error(int error) {
        if (promo != null) {
            promo.commonPromo.setConnection(null, 2);
        } else if (ugc != null) {
            ugc.commonUgc.setConnection(null, 2);
        }
        Common.showSoapError(error);
    }

    @Override
    public void adaptSoapGraph(Object result) {
        //Set like status
        if (promo != null) {
            promo.commonPromo.isLiked = true;
            //Update Likes_ in case of success
            if (Boolean.valueOf(result.toString())) {
                promo.commonPromo.Likes_++;
                promo.ownLocation.commonLocation.Likes_++;
            }
            promo.commonPromo.setConnection(null, 2);
        } else if (ugc != null) {
            ugc.commonUgc.isLiked = true;
            //Update Likes_ in case of success
            if (Boolean.valueOf(result.toString())) {
                ugc.commonUgc.Likes_++;
                ugc.ownLocation.commonLocation.Likes_++;
            }
            ugc.commonUgc.setConnection(null, 2);
        }

    }
}
