/*
 * Keeps cached content in two places: an in-memory list of CacheItem entries keyed by section and
 * feature, and JSON files on disk named from the same pair. Lookups check memory first and then
 * disk, where files older than the lifetime stored in shared preferences can be deleted on the
 * spot. The static settings field is set by each constructor and read by getCacheLifeTime, so a
 * Cache must have been constructed before expiry checks give real results. Static helpers choose
 * the storage directory, measure space, and load or save file text.
 */
package com.talrilix.eventsgi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.talrilix.eventsgi.L3App.Feature;
import com.talrilix.eventsgi.L3App.Section;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Cache {
	//Options
	public static boolean			EXPIRE_LISTS 			= true;
	public static boolean			EXPIRE_ARTICLES 		= false;
	/**
	 * Used as the number of hours when no cache duration is stored in preferences.
	 */
	public static int 				CACHE_DEFAULT_LIFETIME	= 1;		//Cache lifetime in hours

	public static int 				IMAGE_CACHE_MAX_SIZE	= 500 * 1024;

	// =========================================================================
    // Public members
    // =========================================================================
    public ArrayList<CacheItem>     items;
    /**
     * Reset to the current time by clearCache.
     */
    public Date        				created;
    
    
    // =========================================================================
    // Consts
    // =========================================================================
    public static final String 		defaultExt 			= ".json";
    public static final String		CACHE_ROOT_FOLDER	= "/files";
    
    
    public static SharedPreferences settings; 

    
    // =========================================================================
 	// Enums
 	// =========================================================================
    public enum Type { Image, Content }
    
   

    // =========================================================================
    // Constructor
    // =========================================================================
    public Cache(Context context) {
    	settings = context.getSharedPreferences(context.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
    	items = new ArrayList<CacheItem>(); 
    	created = new Date();
	}
    
    
    // =========================================================================
    // Class methods
    // =========================================================================    
    public static String getCacheFileName(Section section, Feature feature) {
    	// For a section and feature whose toString values are A and B, this gives "A.B.json".
    	return String.format("%s%s", 
    			Cache.getCacheId(section, feature), 
	    		defaultExt
	    		); 
    }
    

    
    public static String getCacheId(Section section, Feature feature) {
    	return String.format("%s.%s", section.toString(), feature.toString());
    }
    

    
    public void add(CacheItem item) {
    	if(this.items == null) {
    		this.items = new ArrayList<CacheItem>();
    	}
    	
    	// Any existing entry for the same section and feature is removed first, so the new item
    	// replaces it instead of sitting beside it.
    	this.remove(item.getSection(), item.getFeature());
    	
    	this.items.add(item);
    }
    
    
    
    @SuppressWarnings("deprecation")
    public static Long diskSpaceAvailable(String path) {
	    // The value stays -1 if StatFs fails, and save then treats that as not enough space.
	    double sdAvailSize = -1.0;
	    try {
		    StatFs stat = new StatFs(path);
		    // Available blocks are multiplied by the block size, so 1000 blocks of 4096 bytes give
		    // 4,096,000 bytes.
		    sdAvailSize = (double)stat.getAvailableBlocks() * stat.getBlockSize();
		    return (long) sdAvailSize;
	    } catch (Exception e) {
	    	return (long) sdAvailSize;
	    }
	}
    
    
    public static Long diskSpaceTaken(Context context, Type type) {

    	long taken = 0;
    	
		File directory = null;
		
		
		try {
			switch (type) {
				case Image:
					directory = context.getCacheDir();
	
					break;
				case Content:
					directory = Cache.getDirectory(context);
	
					break;
			}
			
			if(directory != null) {
				// Only files directly inside the directory are counted. Any exception, including a
				// null listing, makes the total 0.
				for (File f : directory.listFiles()) {
		           if (f != null) {
		        	   taken = taken+f.length();
		           } 
		        }	
			}
		
		} catch(Exception e) {
			taken = 0;
		}
		
		
	    return taken;
	}

    
    
    public void clearCache(Context context) {
    	try {
    		this.items = new ArrayList<CacheItem>();
    		this.created = new Date();
    		
    		File directory = Cache.getDirectory(context);
    		if(directory != null) {
    			for (File f : directory.listFiles())
    			{
					if(f != null) {
	    				// Only .json files are deleted, so other files in the content directory
	    				// survive.
	    				if(f.getName().endsWith(Cache.defaultExt)) {
	    					f.delete();
	    				}
					}
    			}
    		}
    	
    	} catch (Exception e) {
    		
    	}
    }
    
    
    
    public boolean isCached(Context context, Section section, Feature feature) {
    	//Check in memory
    	boolean result = isCachedInMemory(section, feature);

    	if(!result) {
    		//Check on disk
    		result = isCachedOnDisk(context, section, feature, Cache.EXPIRE_LISTS);	
    	}
    	
    	
    	return result;
    }
    
    
    private boolean isCachedInMemory(Section section, Feature feature) {
    	boolean result = false;
    	
		if(section == null | feature == null) {
			result = false;
		} else {
			for(CacheItem i : this.items) {
				if(i.getSection() == section && i.getFeature() == feature) {					
					result = true;
					break;					
				}
			}
		}
		
		return result;
	}

    public static boolean isCachedOnDisk(Context context, Section section, Feature feature, boolean removeExpired) {
    	return isCachedOnDisk(context, getCacheFileName(section, feature), removeExpired);
	}
    
    public static boolean isCachedOnDisk(Context context, String filename, boolean removeExpired) {
		File directory = Cache.getDirectory(context);

		boolean result = false;
		
		
		try {
			File cache = new File(directory, filename);
			if(cache.exists()) {
				// An expired file is deleted only when removeExpired is set. The result is then
				// taken from whether the file still exists.
				if(Cache.hasExpired(cache) && removeExpired) {
					cache.delete();
				}
			}
			

			result = cache.exists();
		
		} catch(Exception e) {

		}
		
		
		return result;
	}
    
    
    
    
    public static boolean hasExpired(File cache) {
    	boolean result = false;

    	try {
	    	Date d = new Date();
			// With a stored duration of 2 hours, a file last modified at 10:00 counts as expired
			// just after 12:00. Any exception leaves the result false.
			if(d.getTime() > cache.lastModified() + Cache.getCacheLifeTime()) {
				result = true;
			}

		
		} catch(Exception e) {

		}
		
		
		return result;
    }
    
    public void remove(Section section, Feature feature) {
    	if(this.items == null || this.items.size() == 0) return;
    	
    	Iterator<CacheItem> iterator = this.items.iterator();
    	while(iterator.hasNext()) {
    		CacheItem i = iterator.next();
    		if(i.getSection() == section && i.getFeature() == feature) {
    			iterator.remove();
    		}
    	}
    	
    	// Shrinks the list's backing array after the removals.
    	this.items.trimToSize();
	}
    
    
    
    
    
    
    public static File getDirectory(Context context)
    {
    	return getDirectory(context, false);
    }
    
    
    public static File getDirectory(Context context, boolean useDeviceCache)
    {
    	File directory = null;
    	
    	try {
	    	if(useDeviceCache) {
	    		directory = context.getCacheDir();
	    	} else {
	    		// External storage is used when it is mounted, in a folder named after the package
	    		// plus /files; otherwise the app's internal files directory is used. A failure at
	    		// this stage returns before any folder is created.
	    		String sdCardState = android.os.Environment.getExternalStorageState();
		    	if (sdCardState.equals(android.os.Environment.MEDIA_MOUNTED))
		    	{
		    		directory = new File(Environment.getExternalStorageDirectory(), context.getPackageName()+Cache.CACHE_ROOT_FOLDER);
		    	} else
		    	{
		    		directory = context.getFilesDir();
		    	}
	    	}
 	
    	} catch(Exception e) {
    		return directory;
    	}

    	try {
	    	if (!directory.exists())
	    	{
	    		// A failure while checking or creating the folders makes the method return null.
	    		directory.mkdirs();
	    	}	
	    } catch (Exception e) {
	    	directory = null;
	    }
    	
    	return directory;
    }
    
    public static Long getCacheLifeTime() {
    	// Hours are converted to milliseconds, so the default of 1 hour gives 3,600,000.
    	return settings.getInt(Tools.PREFS_CACHE_DURATION, CACHE_DEFAULT_LIFETIME) * 60L * 60 * 1000;
    }
    
    
    
    public static String load(File directory, String filename)
    {
		// A missing or unreadable file gives an empty string. Lines are joined without their line
		// breaks, so "a" and "b" on two lines become "ab".
		File f = new File(directory, filename);
		
		String contents = "";
		
		boolean found = f.exists();
		
		
		try {
			if(found) {
				try (InputStream instream = new FileInputStream(f)) {
					// prepare the file for reading
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
	
					String line;
	
					// read every line of the file into the line-variable, one line at a time
					line = buffreader.readLine();
					while (line != null) {
						contents = contents + line;
							
						line = buffreader.readLine();
					}
					
					buffreader.close();
				}
			}
		} catch (java.io.FileNotFoundException e) {
			contents = "";
		} catch (IOException e) {
			//failed to read from disk
			contents = "";
		}
		
		return contents;
    }
    
    
    public static boolean save(File directory, String filename, String contents)
    {
    	boolean result = false;

    	//Can we actually write?
    	if(directory == null || contents == null) return result;
    	// Null contents, an unwritable directory, or less free space than contents.length()
    	// returns false without touching any file.
    	if(diskSpaceAvailable(directory.getPath()) < contents.length() || directory.canWrite() == false) return result;

    	
		try
		{
			File f = new File(directory, filename);
			// Any existing file is deleted before the new contents are written as bytes in the
			// platform's default charset.
			if (f.exists()) f.delete();

			f.createNewFile();
			try (OutputStream os = new FileOutputStream(f)) {
				os.write(contents.getBytes());
			}
			
			result = true;
			
		} catch (java.io.FileNotFoundException e) {
			//failed to create necessary files to write to disk
		} catch (IOException e) {
			//failed to write to disk
		}
		
		return result;
    }
}
