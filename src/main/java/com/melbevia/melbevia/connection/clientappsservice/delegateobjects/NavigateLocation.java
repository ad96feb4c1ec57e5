/*
 * Fulfils the delegate interface for a request whose reply is not used; both callbacks are empty,
 * so success and failure leave all state unchanged.
 */
package com.melbevia.melbevia.connection.clientappsservice.delegateobjects;

import com.melbevia.melbevia.connection.SoapDelegateObj;
import com.utils.IConst;

/**
 * No real data is retrieved here
 */
public class NavigateLocation implements IConst, SoapDelegateObj {

    @Override
    public void adaptSoapGraph(Object result) {
    }

    @Override
    public void error(int error) {
    }
}
