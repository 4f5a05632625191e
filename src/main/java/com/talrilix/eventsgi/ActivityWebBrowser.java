/*
 * Shows a single web page in a WebView, loading the URL passed in the "url" string extra of the
 * starting intent. A retained L3State marks a recreated instance, and in that case the static
 * progress dialog is dismissed.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class ActivityWebBrowser extends Activity {
    /**
     * Static, so each new instance replaces the dialog created by the previous one.
     */
    public static ProgressDialog progress;
    public L3State state;
    public SharedPreferences settings;
    
    public WebView wv;    
    public String url;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webbrowser);        
        
		//  TODO: change the loading dialog
        ActivityWebBrowser.progress = new ProgressDialog(this.getApplicationContext());
        
    	this.state = (L3State) getLastNonConfigurationInstance();		
    	if(this.state == null) {
    		this.state = new L3State();        
    	} else {
    		ActivityWebBrowser.progress.dismiss();		
    	}
    	
    	//	get the url from Intent extra
    	Intent intent = getIntent();
    	this.url = intent.getStringExtra("url");
    	
    	//	fire up the webview
    	this.wv = (WebView) findViewById(R.id.WebBrowserWebView);    	
    	// The page is loaded on every onCreate, including after a configuration change, because
    	// only the state object is retained.
    	this.wv.loadUrl(url);
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	return this.state;
    }

    @Override
    protected void onStop() {
    	super.onStop();	
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
