/*
 * Concierge screen that loads one taxi company and offers to phone it. onCreate sets up image
 * loading and the call button, then runs FetchTaxiCompanyTask, which fills the taxiCompany field
 * from the on-disk cache or the API feed. When the task finishes, the company image and the call
 * button are shown if a company was found. Tapping the button asks for confirmation and then
 * places the call to the company's phone number. The progress dialog lives in a static field so
 * the task callbacks and a recreated instance can dismiss it.
 */
package com.talrilix.eventsgi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityTaxi extends Activity {
    /**
     * Static and shared between instances; each onCreate and each run of the fetch task replaces
     * it.
     */
    public static ProgressDialog progress;
    public L3State state;
	public SharedPreferences settings;
	private L3App context;
	
	public APICompany taxiCompany;
	public TextView tv;
	public ImageView iv;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	
	private L3App.Section section = L3App.Section.Concierge;
	private L3App.Feature feature = L3App.Feature.Taxi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.taxi);
	    
	    this.context = ((L3App) getApplicationContext());
	    // A dialog is created here so that the dismiss in the restore branch below and in the task
	    // callbacks has an object to act on; onPreExecute replaces it with one built on the parent
	    // activity.
	    ActivityTaxi.progress = new ProgressDialog(context);
	    
	    this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.blank)
			.showImageForEmptyUri(R.drawable.blank)
			.showImageOnFail(R.drawable.blank)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
        
        //	rebuild the state
        this.state = (L3State) getLastNonConfigurationInstance();		
        if(this.state == null) {
        	this.state = new L3State();        
        } else {               
        	// A retained state means the activity was recreated after a configuration change, so
        	// the loading dialog is dismissed.
        	ActivityTaxi.progress.dismiss();
        }
		
        //  set and commit the controls
		this.tv = (TextView) findViewById(R.id.TaxiButton);
		this.tv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Until the fetch task has produced a company, taps on the button do nothing.
				if(taxiCompany != null) {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {						
							switch(which){
								// Yes starts an ACTION_CALL intent with a tel: URI built from the
								// phone, for example tel:5551234 for a phone of 5551234. No just
								// closes the dialog.
								case DialogInterface.BUTTON_POSITIVE:
									String uri = String.format("tel:%s", taxiCompany.getPhone());
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
									startActivityForResult(intent, 0);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									dialog.dismiss();
									break;
							}					
						}
					};
					
					// The dialog is built on the parent activity; back presses on this screen are
					// likewise handed to ActivityGroupConcierge.group.
					AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTaxi.this.getParent());
					builder.setMessage(String.format("Do you want to call %s?\n\nTel: %s", taxiCompany.getName(), taxiCompany.getPhone()))
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener)
						.show();
				}
			}
		});
		
		this.iv = (ImageView) findViewById(R.id.TaxiImage);
		
		(new FetchTaxiCompanyTask()).execute();
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu){
		Log.i("THA", "CHILD onPrepareOptionsMenu");
		
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i("THA", "CHILD onCreateOptionsMenu");
		
		return true;
	}

	@Override
    public void onBackPressed() {                
		// Back is passed to the concierge group's back method instead of finishing this activity.
		ActivityGroupConcierge.group.back();
    }
	
	@Override
    public Object onRetainNonConfigurationInstance() {
    	return this.state;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class FetchTaxiCompanyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Loading goes ahead if a cache entry exists or the device is online. Otherwise the
			// no-connectivity error is shown and the task is cancelled, and onCancelled dismisses
			// the dialog.
			if(context.getCache().isCached(context, section, feature) | Tools.Connectivity.isConnected(context)) {
				ActivityTaxi.progress = (ProgressDialog) Tools.getProgressDialog(getParent(), "Loading...");
				ActivityTaxi.progress.show();
			} else {
				Tools.Connectivity.getNoConnectivityError(context).show();
				cancel(true);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			// A cached JSON that parses into a company ends the task here; an empty file or a null
			// parse falls through to the network request.
			if (context.getCache().isCached(context, section, feature)) {				
				String json = Cache.load(Cache.getDirectory(context), Cache.getCacheFileName(section, feature));			
				if(!"".equals(json)) {
					taxiCompany = APICompany.serialize(json);
					
					if(taxiCompany != null) {
						return null;
					}
				}				
			}
							
			// Errors from the request are caught and dropped, which leaves taxiCompany as it was
			// before the request.
			try {
				RestClient rc = new RestClient(context.getApiFeedUrl(feature));
				rc.Execute(RestClient.RequestMethod.GET);
									
				String json = rc.getResponse();					
				if(!"".equals(json)) {
					APICompany comp = APICompany.serialize(json);
					
					// A parsed company is kept and cached only when it has a phone number, since
					// the call button needs one; otherwise taxiCompany keeps whatever it held.
					if(comp != null) {
						if(comp.getPhone() != null) {
							taxiCompany = comp;
														
							Cache.save(Cache.getDirectory(context), Cache.getCacheFileName(section, feature), json);
							context.getCache().add(new CacheItem(section, feature, taxiCompany));
						}
					}
				}		
			} catch(Exception ex) {
			}
			
			return null;
		}
		
		@Override
		protected void onCancelled() {
			ActivityTaxi.progress.dismiss();
			
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			if(taxiCompany != null) {
				String url = context.getCompanyImageUrl(taxiCompany);
				// The image is shown only when the app gives a URL for the company, and that URL
				// is also stored as the view's tag. The call button is shown in either case once a
				// company exists.
				if(url != null) {				
					iv.setVisibility(View.VISIBLE);
					iv.setTag(url);

					imageLoader.displayImage(url, iv, imageOptions);
				}
				
				tv.setVisibility(View.VISIBLE);
			}
			
			ActivityTaxi.progress.dismiss();
		}
	}
	
}
