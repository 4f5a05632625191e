/*
 * Gathers static helpers shared across the app. It holds constants for zoom levels, preference
 * keys and swipe thresholds. It also provides stream copying, text cleanup, progress and alert
 * dialogs, connectivity checks, a Gson with a Date adapter, and click listeners that step a
 * numeric EditText up or down.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Date;

public class Tools {
	public static final int REGION_ZOOM_LEVEL = 14;
	public static final int DEFAULT_ZOOM_LEVEL = 18;
	public static final String PREFS_GCMID = "GCMRegistrationID";
	public static final String PREFS_ENABLE_CACHE = "PrefsEnableCache";
	public static final String PREFS_EMPTY_CACHE = "PrefsEmptyCache";
	public static final String PREFS_CACHE_DURATION = "PrefsCacheDuration";
	public static final String PREFS_CACHE_DURATION_SELECTED_INDEX = "PrefsCacheDurationIndex";
	public static final String PREFS_PREFERRED_CATEGORY = "PrefsPreferredCategory";
	public static final String PREFS_PREFERRED_CATEGORY_SELECTED_INDEX = "PrefsPreferredCategoryIndex";
	/**
	 * SwipeGesture needs more than this many pixels of movement along an axis before it reports a
	 * swipe instead of a click.
	 */
	public static final int SWIPE_MIN_DISTANCE = 120;
	public static final int SWIPE_THRESHOLD_VELOCITY = 200;
	public static final int SWIPE_MAX_OFF_PATH = 250;
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Any exception stops the copy silently, and
	 * neither stream is closed or flushed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) { 
		// copies input stream to output stream
	    final int buffer_size = 1024;

	    try {
	        byte[] bytes=new byte[buffer_size];
	        while(true) {
	            int count=is.read(bytes, 0, buffer_size);
	            if(count==-1) break;
	            os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){}
	}
	
	/**
	 * For example, 42 gives "42.json".
	 */
	public static String getSavedFileName(int ArticleId) {
		return Integer.toString(ArticleId) + ".json";
	}
	
	/**
	 * The replacements run in order: the two three-character sequences are replaced before their
	 * shared two-character prefix, which would otherwise match first. A null argument throws
	 * NullPointerException.
	 */
	public static String parseText(String original) {
		String returnValue = original;
		
		returnValue = returnValue.replace("\u201a\u00c4\u00f4", "'");
		returnValue = returnValue.replace("\u201a\u00c4\u00fa", "\"");
		returnValue = returnValue.replace("\u201a\u00c4", "\"");

		return returnValue;
	}
	
	public static String stripHtml(String html)  {
	    // Html.fromHtml parses the markup, and toString keeps only the text content.
	    return Html.fromHtml(html).toString();  
	}
	
	public static String getFriendly(String original) {
		// Every character that is not an ASCII letter becomes a hyphen, then the result is
		// lowercased; for example, "Main St. 5" gives "main-st---".
		return original.replaceAll("[^A-Za-z]", "-").toLowerCase();
	}
	
    public static Dialog getProgressDialog(Context context, String message) {
    	// This overload makes the dialog cancelable.
    	return getProgressDialog(context, message, true);
    }
    
    public static Dialog getProgressDialog(Context context, String message, boolean isCancelable) {
        ProgressDialog loading = new ProgressDialog(context);
        loading.setMessage(message);
	    loading.setIndeterminate(true);
	    loading.setCancelable(isCancelable);
	    loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    return loading;
    }
    
    public static class Connectivity {
    	public static boolean isConnected(Context context) {
    		boolean connectionStatus = false;
    		
    		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    		// getActiveNetworkInfo is null when no network is active, and the method then returns
    		// false.
    		if (cm.getActiveNetworkInfo() != null) {
    			connectionStatus = cm.getActiveNetworkInfo().isConnected();
    		}
    		
    		return connectionStatus;
    	}
    	
    	public static Toast getNoConnectivityError(Context context) {
    		return Toast.makeText(context, R.string.NoConnectivityError, Toast.LENGTH_LONG);
    	}

    	/**
    	 * Accepts only URLs whose protocol is http; https URLs and strings that the URL
    	 * constructor rejects return false.
    	 */
    	public static boolean validateHTTP_URI(String uri) {
    	    try {
    	        URL url = new URL(uri);
    	        return "http".equals(url.getProtocol());
    	    }
    	    catch (final Exception ex) {
    	    	// swallow 
    	    }
    	    return false; // URI has error
    	}
    }
    
	public static Gson getSerializer() {
		// serializeNulls writes null fields out as JSON nulls, and Date values go through the
		// registered DateDeserializer.
		GsonBuilder gsonb = new GsonBuilder().serializeNulls();
		gsonb.registerTypeAdapter(Date.class, new DateDeserializer());
		return gsonb.create();
	}
	
	public static View.OnClickListener getNumericAddListener() {
		return new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // The target EditText comes from the clicked view's tag, so the button must have
				 // it set. Non-numeric text throws NumberFormatException.
				 EditText et = (EditText) v.getTag();
				 if (et != null) {
					 et.setText(String.valueOf(Integer.parseInt(et.getText().toString()) + 1));
				 }
			 }
		};
	}
	
	public static View.OnClickListener getNumericMinusListener() {
		return new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 EditText et = (EditText) v.getTag();
				 if (et != null) {
					 int value = Integer.parseInt(et.getText().toString()) - 1;
					 // Clamped so the field never goes below zero; for example, 0 stays 0.
					 if (value < 0) value = 0;
					 et.setText(String.valueOf(value));
				 }
			 }
		};
	}
	
	/**
	 * Does nothing when activity is null. The single neutral button dismisses the dialog and, if
	 * finishOnDismiss is set, finishes the activity.
	 */
	public static void showAlertDialog(final Activity activity, String title, String message, String buttonText, final boolean finishOnDismiss) {
        if (activity != null) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (finishOnDismiss) activity.finish();
                }
            };
              
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setTitle(title)
                    .setNeutralButton(buttonText, dialogClickListener)
                    .show();
        }
	}
}
