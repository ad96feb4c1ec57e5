/*
 * Builds and sends one SOAP 1.1 request over HTTPS, leaving either the parsed response in
 * rawResponse or a numeric code in errorCode for the caller to read afterwards. runSoapTask fills
 * the envelope (body, .NET encoding, type mappings for two methods, optional authentication
 * header), calls the transport with a 30 second timeout, then turns SOAP faults and exceptions
 * into error codes. Whatever the outcome, it reports completion to TasksHelper under its task key
 * so the helper drops it from its in-progress map. cancelTask can only stop the running work if
 * setAsyncTask was called first, and TasksHelper reads the scheduled flag to skip tasks already
 * handed to the service.
 */
package com.melbevia.melbevia.connection;

import android.content.Context;
import android.os.AsyncTask;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.FBInviteUser;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.FBInviteUserArray;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserAction;
import com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects.UserActionArray;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MyLog;
import com.utils.MelbeviaLog;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class SoapTask implements IConfig, IConst {
	public static final int k_soapRequestTimeout =  30000; //SoapTask default timeout
    private AsyncTask<SoapTask, Integer, SoapTask[]> asyncTask;
	private String mMethodName;
    private boolean isScheduledForExecution = false;
    
	public SoapDelegateObj delegate = null;
	public SoapObject mSoapClient;
    public Object rawResponse = null;
    /**
     * Integer.MAX_VALUE means no error recorded; a successful call leaves it unchanged.
     */
    public int errorCode = Integer.MAX_VALUE;
    /**
     * Set when runSoapTask starts; LogUserAction uses it as the action's timestamp, so before a
     * run it gives the epoch date.
     */
    public long startTime = 0;
    
	private Context mContext;
	private String mTaskKey;
	private boolean mHasHeader;
	private String mUserName;
    private String mPassword;
	
	public SoapTask(String aMethodName, SoapObject aSoapClient, SoapDelegateObj delegate, Context aContext, String aTaskKey, boolean aHasHeader, String userName, String password) {
        mMethodName = aMethodName;
		mSoapClient = aSoapClient;
		mContext	= aContext;
		mTaskKey	= aTaskKey;
		mHasHeader	= aHasHeader;
		mUserName   = userName;
        mPassword   = password;
        this.delegate = delegate;
        this.errorCode = Integer.MAX_VALUE;
        this.startTime = 0;
	}
	public void runSoapTask() {

        startTime = System.currentTimeMillis();

        SoapSerializationEnvelope _envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		try {
            MyLog.d(false, "SoapTask","Started web service: " + getMethodName());
            if(mSoapClient != null)
            {
                MyLog.d(false, "SoapTask", "Params: " + mSoapClient.toString());
            }
			_envelope.bodyOut = mSoapClient;
			// Makes ksoap2 write the request in the form .NET web services expect.
			_envelope.dotNet = true;
            // Mappings must be registered before the call so the custom array and item types
            // serialize.
            AddEnvelopeMappings(_envelope);
			if (mHasHeader)
				_envelope.headerOut = createHeader();
			
			// Every call goes to the same endpoint, resolved through Common.serverURL, with a
			// 30000 ms timeout.
			HttpTransportSE _ht = new HttpTransportSE(Common.serverURL("https://www.services.example/v3/clientappsservice.asmx"),k_soapRequestTimeout);
			_ht.debug = false;
		
			ArrayList<HeaderProperty> headerPropertyArrayList=new ArrayList<HeaderProperty>();
			// Asks the server to close the connection after the reply instead of keeping it alive.
			headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
	
            MyLog.d(false, "SoapTask", _ht.requestDump != null ? _ht.requestDump : "");
			// The SOAPAction is the service namespace followed by the method name, so a task for
			// "Like" sends the namespace plus "Like".
			_ht.call("http://www.app.example/" + getMethodName(),_envelope,headerPropertyArrayList);
            MyLog.d(false, "SoapTask", _ht.responseDump != null ? _ht.responseDump : "");

			if (_envelope.bodyIn instanceof SoapFault) {
				MyLog.e(true, "SoapTask", ((SoapFault)_envelope.bodyIn).faultstring );
				// The code is the text of the first element three levels deep in the fault detail;
				// text "42" gives 42. If that text is not a number, the catch-all Exception branch
				// sets k_defaultErrorCode instead.
				errorCode = Integer.valueOf(((SoapFault)_envelope.bodyIn).detail.getElement(0).getElement(0).getElement(0).getText(0));
			}
			else
			{
				// getting raw response
				rawResponse = _envelope.getResponse();

				// getResponse gives the first body property; when that is null the whole incoming
				// body is kept instead.
				if (rawResponse == null)
					rawResponse = _envelope.bodyIn;
			}		
		}
		catch (SSLHandshakeException e) { //date is incorrect
			// The catch order matters: SSLHandshakeException is a subclass of SSLException, and
			// both it and UnknownHostException are IOExceptions, so the narrower types must come
			// first. A handshake message containing "validation time:" maps to k_sslInvalidTime,
			// any other to k_sslGeneralError.
			if (e != null && e.getMessage() != null && e.getMessage().contains("validation time:"))
				handleException(e,_envelope,k_sslInvalidTime);
			else
				handleException(e,_envelope,k_sslGeneralError);
		}
		catch (SSLException e) {
			handleException(e,_envelope,k_sslGeneralError);
		}
		catch (UnknownHostException e) {//No Internet connection
			handleException(e,_envelope,k_noInternetConnection);
		}
		catch (IOException e) {
			handleException(e,_envelope,k_defaultErrorCode);
		}
		catch (XmlPullParserException e) {
			handleException(e,_envelope,k_defaultErrorCode);
		}
		catch (Exception e) {
			handleException(e,_envelope,k_defaultErrorCode);
		}		
		finally	{
			// Runs on success and on every handled failure; passing this lets the helper remove
			// the entry only if the key still holds this task.
			TasksHelper.getInstance().requestComplete(mTaskKey,TasksHelper.k_taskTypeSoap,this);
		}		
	}
	
	/**
	 * Returns a single AuthenticationHeader element holding UserName, Password and ClientAppKey
	 * children, each in the service namespace with an empty prefix so they use it as the default
	 * namespace.
	 */
	public Element[] createHeader() {
		String username = mUserName;
		String password = mPassword;
		Element[] header = new Element[1];
		header[0] = new Element().createElement("http://www.app.example/", "AuthenticationHeader");
		header[0].setPrefix("","http://www.app.example/");
		
		Element _username = header[0].createElement("http://www.app.example/", "UserName");
		_username.setPrefix("","http://www.app.example/");
		_username.addChild(Node.TEXT, username);
		header[0].addChild(Node.ELEMENT, _username);
		
		Element _password = header[0].createElement("http://www.app.example/", "Password");
		_password.setPrefix("","http://www.app.example/");
		_password.addChild(Node.TEXT, password);
		header[0].addChild(Node.ELEMENT, _password);
		
		Element _clientAppKey = header[0].createElement("http://www.app.example/", "ClientAppKey");
		_clientAppKey.setPrefix("","http://www.app.example/");
		// The key comes from a string resource, so mContext must be set whenever mHasHeader is
		// true.
		_clientAppKey.addChild(Node.TEXT, mContext.getString(R.string.app_key));
		header[0].addChild(Node.ELEMENT, _clientAppKey);

		return header;
	}
	
	public String getMethodName() {
		return mMethodName;
	}
    public void setIsScheduledForExecution(boolean value)
    {
        this.isScheduledForExecution = value;
    }
    public boolean getIsScheduledForExecution()
    {
        return this.isScheduledForExecution;
    }
    public void setAsyncTask(AsyncTask<SoapTask, Integer, SoapTask[]> ownAsyncTask)
    {
        this.asyncTask= ownAsyncTask;
    }
    public void cancelTask()
    {
        // Clearing the delegate leaves any later reader with no callback to invoke; cancel(true)
        // also allows the running thread to be interrupted.
        this.errorCode = k_canceled;
        this.delegate = null;
        if(this.asyncTask!=null)
            this.asyncTask.cancel(true);
    }

    private void handleException(Exception e, SoapSerializationEnvelope _envelope, int errorCodeValue)
    {
        MyLog.e(true, "SoapTask", getMethodName() + " " + e.toString());

        if (_envelope != null && _envelope.bodyOut != null)
            MyLog.e(true, "Request", _envelope.bodyOut.toString());

        if (_envelope != null && _envelope.bodyIn != null)
            MyLog.e(true, "Response", _envelope.bodyIn.toString());

        e.printStackTrace();
        // Only one catch branch runs per call, so the code set here is final for that run.
        errorCode = errorCodeValue;
    }

    private void AddEnvelopeMappings(SoapSerializationEnvelope envelope) {
        // Only these two method names register mappings; every other method relies on default
        // serialization.
        if ("LogUserActions".equals(mMethodName)) {
            envelope.addMapping("http://www.app.example/", "userActions", UserActionArray.class);
            envelope.addMapping("http://www.app.example/", "UserAction", UserAction.class);
        }
        else if("InviteFacebookFriends_v44".equals(mMethodName)){
            envelope.addMapping("http://www.app.example/", "friends", FBInviteUserArray.class);
            envelope.addMapping("http://www.app.example/", "User", FBInviteUser.class);
        }
    }

    /**
     * Maps the method name to a user action code and logs it with the request's start time. "Flag"
     * and "FlagLocalezeLocation" give k_userActionFlag, "Like" and "LikeUGC" give
     * k_userActionLike; any other name leaves -1 and nothing is logged.
     */
    public void LogUserAction() {

        int userAction = -1;

        if (mMethodName.equals("Flag") || mMethodName.equals("FlagLocalezeLocation")) {
            userAction = k_userActionFlag;
        }
        else if(mMethodName.equals("Like") || mMethodName.equals("LikeUGC")) {
            userAction = k_userActionLike;
        }

        if(userAction >= 0)
            MelbeviaLog.sharedMelbeviaLog().AddUserAction(userAction, new Date(startTime));
    }
}
