/*
 * One HTTP request, holding its parameters, optional upload data, delegate and outcome fields.
 * HTTPAsyncTask calls runHTTPTask on a background thread, which builds the request and stores the
 * body in responseString or an error in errorCode and errorString. runHTTPTask also always reports
 * completion to TasksHelper.requestComplete, and HTTPAsyncTask later reads the outcome fields to
 * call the delegate. RestfulServiceBinder marks the task as scheduled and gives it the AsyncTask
 * handle that cancelTask cancels.
 */
package com.melbevia.melbevia.connection;

import android.os.AsyncTask;

import com.utils.IConst;
import com.utils.MyLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class HTTPTask implements IConst{
	
	private String mUrl;
	private String mHttpMethodType;
	private HashMap<String, String> params;
	private String fileToUploadName;
	private byte[] fileToUploadData;
	
	/**
	 * Key that identifies this task to TasksHelper and in log output.
	 */
	public String mTaskKey;
	private boolean isScheduledForExecution = false;
	public HTTPDelegateObj delegate = null;
	private AsyncTask<HTTPTask, Integer, HTTPTask[]> asyncTask;
	
	/* Response */
	public String responseString = null;
	/* Error */
	public int errorCode = Integer.MAX_VALUE;
	/**
	 * Holds the response body of a non-200 reply; exceptions leave it unchanged.
	 */
	public String errorString = null;
	/* Time data*/
	public long startTime = 0;
	
	public HTTPTask(String url, String httpMethodType, HashMap<String, String> params, String fileToUploadName, byte[] fileToUploadData, HTTPDelegateObj delegateObj, String key) {
		
		this.mUrl = url;
		this.mHttpMethodType = httpMethodType;
		this.params = params;
		this.fileToUploadName = fileToUploadName;
		this.fileToUploadData = fileToUploadData;
		this.delegate = delegateObj;
		this.mTaskKey = key;
		this.startTime = 0;
	}

	public void runHTTPTask() {
		HttpURLConnection conn = null;
		
		try {	
			
			startTime = System.currentTimeMillis();
			
			// GET always sends the params in the query string, and other methods send them as a
			// form body. When upload data is present, paramStr is null and the params go into the
			// multipart body instead.
			String paramStr = mHttpMethodType.equalsIgnoreCase("GET") ? getParamsString(this.params) : (this.fileToUploadData != null ? null : getParamsString(this.params));
			
	        String fullUrl = mUrl;
	        // Example: with GET and params {q: "a b"}, a base URL U becomes U?q=a+b.
	        if (mHttpMethodType.equalsIgnoreCase("GET") && paramStr != null && paramStr.length() > 0) {
	        	fullUrl += "?" + paramStr;
	        }
	        
	        URL url = new URL(fullUrl);
	        conn = (HttpURLConnection) url.openConnection();

	        // Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
	        conn.setReadTimeout(30000);
	        conn.setConnectTimeout(15000);
	        conn.setRequestMethod(mHttpMethodType);
	        conn.setUseCaches(false); 
	        conn.setDoInput(true);
	        // Output is enabled for every method except GET, though only POST writes a body below.
	        conn.setDoOutput(!mHttpMethodType.equalsIgnoreCase("GET"));
	        
	        if (mHttpMethodType.equalsIgnoreCase("POST")) {
		        if (this.fileToUploadData != null) {
		    		
		    		// Multipart layout: one part per param, each opened by --boundary, then a part
		    		// named userfile that carries the raw bytes as application/octet-stream, then
		    		// --boundary-- to close. Param values and the file-part header are written as
		    		// UTF-8. Part headers and boundaries go through writeBytes, which keeps only
		    		// the low byte of each char.
		    		String attachmentName = "userfile";
		    		String attachmentFileName = fileToUploadName != null ? fileToUploadName : "";
		    		String crlf = "\r\n";
		    		String twoHyphens = "--";
		    		String boundary =  "0xbOuNdArY";
		    		 
		    		conn.setRequestProperty("Connection", "Keep-Alive");
		    		conn.setRequestProperty("Cache-Control", "no-cache");
		    		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		    		
		    		OutputStream os = conn.getOutputStream();
		    	    DataOutputStream writer = new DataOutputStream(os);
		    	    
 
		    	    Set<Map.Entry<String,String>> set = this.params.entrySet( );
		    	    
		    	    
		    	    for(Map.Entry<String,String> elm : set) {
			    	    	
			    	    	writer.writeBytes(twoHyphens + boundary + crlf);
			    	    	
			    	    	writer.writeBytes("Content-Disposition: form-data; name=\"" + elm.getKey() + "\"" + 
			    	    					  crlf + 
			    	    					  crlf);
			    	    	writer.write((elm.getValue() + crlf).getBytes("UTF-8"));
		    	    	}
		    	    
		    	    writer.writeBytes(
		    	    				   twoHyphens + 
		    	    				   boundary + 
		    	    				   crlf);
		    	    	
		    	    writer.write(("Content-Disposition: form-data; name=\"" + 
		    	    				  attachmentName + 
		    	    				  "\";filename=\"" + 
		    	    				  attachmentFileName + 
		    	    				  "\"" + 
		    	    				  crlf).getBytes("UTF-8"));
		    	    
		    	    writer.writeBytes("Content-Type: application/octet-stream" + 
		    	    				  crlf + 
		    	    				  crlf);
		    	    
		    	    writer.write(this.fileToUploadData);
		    	    
		    	    writer.writeBytes(crlf +
		    	    				  twoHyphens + 
		    	    				  boundary + 
		    	    				  twoHyphens +
		    	    				  crlf);
						writer.flush();
						writer.close();
		        } else if (paramStr != null && paramStr.length() > 0) {    
		    	    OutputStream os = conn.getOutputStream();
		    	    DataOutputStream writer = new DataOutputStream(os);
			    	
			    	// The URL-encoded form body is written as plain bytes, with no length prefix.
			    	writer.write(paramStr.getBytes("UTF-8"));
					writer.flush();  
					writer.close();
		        }
	        }
	        
			// HttpURLConnection throws from getInputStream for 4xx and 5xx statuses, so those
			// replies reach the IOException handler with k_defaultErrorCode and no errorString.
			BufferedInputStream result = new BufferedInputStream(conn.getInputStream());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for(int len; (len = result.read(buffer)) > -1;) {
			      baos.write(buffer, 0, len);
			}
			result.close();
			baos.flush();
			
			// Bytes are decoded with the platform default charset.
			responseString = new String(baos.toByteArray());
			
			
				// Any other non-200 status that still yields a stream moves the body to
				// errorString and sets errorCode to 0, leaving responseString null.
				int statusCode = conn.getResponseCode();
				if (statusCode != HttpURLConnection.HTTP_OK) {
					errorString = responseString;
					errorCode = 0;
					responseString = null;
				}
	        
		} catch (SSLHandshakeException ex) {
			// Handlers run from most specific to least: SSLHandshakeException is an SSLException,
			// and both it and UnknownHostException are IOExceptions, so reordering them would
			// change the reported code. A handshake failure whose message contains "validation
			// time:" maps to k_sslInvalidTime, and any other maps to k_sslGeneralError.
			if (ex == null || ex.getMessage() == null || (!(ex.getMessage().contains("validation time:")))) {
				handleException(ex, k_sslGeneralError);
			} else {
				handleException(ex, k_sslInvalidTime);
			}
		} catch (SSLException ex) {
			handleException(ex, k_sslGeneralError);			
		} catch (UnknownHostException ex) {
			handleException(ex, k_noInternetConnection);			
		} catch (IOException ex) {
			handleException(ex, k_defaultErrorCode);			
		} catch (Exception ex) {
			handleException(ex, k_defaultErrorCode);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// Runs on the background thread after every outcome, before the delegate callbacks
			// that HTTPAsyncTask later makes on the UI thread.
			TasksHelper.getInstance().requestComplete(mTaskKey, TasksHelper.k_taskTypeHTTP, this);
		}
	}
	public void setIsScheduledForExecution(boolean isScheduledForExecution) {
		this.isScheduledForExecution = isScheduledForExecution;
	}
	public boolean getIsScheduledForExecution() {
		return this.isScheduledForExecution;
	}
	public void setAsyncTask(AsyncTask<HTTPTask, Integer, HTTPTask[]> ownAsyncTask) {
		this.asyncTask = ownAsyncTask;
	}
	/**
	 * Clearing the delegate is what suppresses callbacks, because onPostExecute skips tasks
	 * without one. cancel(true) may interrupt a running request, and AsyncTask then calls
	 * onCancelled instead of onPostExecute. Before the task is scheduled, asyncTask is null and
	 * only the fields change.
	 */
	public void cancelTask() {
		this.errorString = null;
		this.errorCode = k_canceled;
		this.delegate = null;
		
		if (this.asyncTask != null) {
			this.asyncTask.cancel(true);
		}
	}
	
	/**
	 * Joins the params as key=value pairs separated by &, with each key and value URL-encoded in
	 * UTF-8, in HashMap iteration order; an empty map gives an empty string. Example: {a: "1", b:
	 * "x y"} gives a=1&b=x+y or b=x+y&a=1.
	 */
	private String getParamsString(HashMap<String,String> params){
		StringBuilder result = new StringBuilder();
		
	    boolean first = true;
	    try {
	      Set<Map.Entry<String,String>> set = params.entrySet(); 
	      for(Map.Entry<String,String> elm : set)
	      {
	    	if(first)
	    		first = false;
	    	else
	    		result.append("&");
	    	
	        result.append(URLEncoder.encode(elm.getKey(), "UTF-8"));
	        result.append("=");
	        result.append(URLEncoder.encode(elm.getValue(), "UTF-8"));
	      }
	    }
	    catch (UnsupportedEncodingException e) {}

	    return result.toString();
	}
	
	/**
	 * Logs the failure with the URL and records the code; errorString is not touched.
	 */
	private void handleException(Exception ex, int errorCode) {
		MyLog.e(false, "HTTPTask", "Exception: " + this.mUrl + " " + ex.toString());
		ex.printStackTrace();
		
		this.errorCode = errorCode;
	}
}
