/*
 * Keeps three stored lists of app entries (name, store link, icon name, version, local icon path)
 * in step with two server documents: a versioned catalogue of all apps, and comma-separated number
 * lists that pick catalogue entries for each list. syncAds reads the JSON files under external
 * storage, fetches both documents, replaces the stored catalogue when the server version is
 * higher, then calls mergeServerAds. The merge either refills every list afresh or grows, shrinks
 * or updates each list slot by slot through updateAd. updateAd downloads an icon only when its
 * file is missing or its catalogue version is newer. Changed lists are written on separate
 * threads, and the listener is told per type.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.listeners.AdEventListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.AdImagePath;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model.ExitAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Thread can be started only once, so each instance performs one sync. The fields below carry
 * state between the merge helpers during that single run.
 */
public class AdSyncThread extends Thread
{
	/**
	 * Must be non-null whenever a list is written, because each list write method ends by calling
	 * it through notifyListener.
	 */
	AdEventListener listener;
	/**
	 * These JSON keys are shared by the parsers and the writers, so a file written here parses
	 * back under the same names. The server documents are read with them too, so changing a key
	 * changes both the stored format and the expected server format.
	 */
	String appNameKey = "app_name";
	String playStoreLinkKey = "app_play_store_link";
	String iconLinkKey = "app_icon_link";
	String versionKey = "version_number";
	String localIconPathKey = "local_path_for_app_icon";
	String numbersKey = "app_numbers";
	
	/**
	 * Used for the icon host string and for the connectivity check made before any network use.
	 */
	Context appContext;
	
/**
 * JSON with "exit_ads", "main_ads" and "share_ads" objects, each holding the comma-separated
 * numbers last applied. It is read at start and rewritten from the server numbers when any of them
 * changes or when the lists are refilled.
 */
String numbersFile = Environment.getExternalStorageDirectory() + "/.VendorApps/appsnumbers.txt";
	
/**
 * One JSON file per list type, plus the catalogue file. Each is deleted and rewritten whole by its
 * write method on a separate thread.
 */
String mainAdsFile = Environment.getExternalStorageDirectory() + "/.VendorApps/mainAds.txt";
String shareAdsFile = Environment.getExternalStorageDirectory() + "/.VendorApps/shareAds.txt";
String exitAdsFile = Environment.getExternalStorageDirectory() + "/.VendorApps/exitAds.txt";
String allAdsFile = Environment.getExternalStorageDirectory() + "/.VendorApps/allapps.txt";

/**
 * Icons are saved here under their icon name, such as "12.webp". The trailing slash lets callers
 * append a name directly, and isInsideAppsDir checks saved paths against this directory.
 */
String appsDir = Environment.getExternalStorageDirectory() + "/.VendorApps/apps/";
	
	/**
	 * Set when a list or the numbers file differs from what is stored; the merge writes a file
	 * only if its flag is set. Nothing resets them, which holds because the thread runs once.
	 */
	boolean mainAdsChanged = false;
	boolean shareAdsChanged = false;
	boolean exitAdsChanged = false;
	boolean numbersChanged = false;
	
	/**
	 * Filled only in the merge's first branch, with copy() of each stored ad. getAdVersion, called
	 * from updateAd, therefore still sees the versions stored on the phone while the lists passed
	 * in are changed. syncAds declares locals of the same names that hide these fields.
	 */
	ArrayList<ExitAd> exitAds = new ArrayList<ExitAd>();
	ArrayList<ExitAd> mainAds = new ArrayList<ExitAd>();
	ArrayList<ExitAd> shareAds = new ArrayList<ExitAd>();
	
	
	/**
	 * Every icon name is a server number plus this extension, so number "12" becomes "12.webp" or
	 * "12.png".
	 */
	String imageExtension;
	String baseUrl;
	
	
	public AdSyncThread(Context context, AdEventListener listener) {
		this.appContext = context;
		this.listener = listener;
	}
	@Override
	public void run() {
		// A throw from the merge is caught inside syncAds. Anything else that escapes, such as a
		// failed resource lookup, is printed here and ends the thread without any listener
		// callback.
		try
		{
			syncAds(appContext);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Reads all stored files before any network use. Without a connection the parsed data is
	 * dropped, nothing is written and the listener is not called.
	 */
	private void syncAds(Context context) {
		String numbersData = readNumbersFile();
		String allAdsData = readAllAdsFile();
		String mainAdsData = readAdsFileByType(1);
		String shareAdsData = readAdsFileByType(2);
		String exitAdsData = readAdsFileByType(0);
		
		
		// These locals hide the fields of the same names. They hold the stored lists and are the
		// lists the merge edits and writes, while the fields are kept for the version snapshot.
		ArrayList<ExitAd> exitAds = new ArrayList<ExitAd>();
		ArrayList<ExitAd> mainAds = new ArrayList<ExitAd>();
		ArrayList<ExitAd> shareAds = new ArrayList<ExitAd>();
		
		
		// If the catalogue file is absent and no newer server catalogue is fetched, this list
		// stays empty, and any get with the index from findIndexByName then throws.
		ArrayList<ExitAd> allAppsAds = new ArrayList<ExitAd>();
		
		AdImagePath storedExitNumbers = null;
		AdImagePath storedMainNumbers = null;
		AdImagePath storedShareNumbers = null;
		
		// 0 stands for no readable stored catalogue, so a server version of 1 or more replaces it.
		int localVersion = 0;
		
		
		
		// Build.VERSION.SDK holds the API level as a string; parsing it gives the number compared
		// below.
		int apiLevel = Integer.valueOf(Build.VERSION.SDK);
		System.out.println("AAAA api level=" + apiLevel);
		
		// imageExtension and baseUrl must be set before any parsing, because parseAllAds and every
		// icon name built from the numbers append the extension. API 18 and above get WebP, lower
		// levels get PNG. The icons' host is a setting.
		if(apiLevel < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			imageExtension = ".png";
			baseUrl = context.getString(R.string.ad_icons_url) + "PngImages/";
		}
		else
		{
			imageExtension = ".webp";
			baseUrl = context.getString(R.string.ad_icons_url) + "WebpImages/";
		}
		
		
		
		// An empty string means the file is absent or could not be read, and a type missing from
		// it parses to null. The stored number sets then stay null, which sends the merge to the
		// first-fill branch.
		if(numbersData.length() > 0)
		{
			storedExitNumbers = parseNumbersForType(numbersData, 0);
			storedMainNumbers = parseNumbersForType(numbersData, 1);
			storedShareNumbers = parseNumbersForType(numbersData, 2);
			
		}
		if(allAdsData.length() > 0)
		{
			localVersion = parseVersionNumber(allAdsData);
		
			// "fromPhone" keeps icon names as read, because the stored catalogue was written with
			// the extension already appended. Parsing it as "fromServer" would append a second
			// extension.
			allAppsAds = parseAllAds(allAdsData, "fromPhone");
		}
		if(mainAdsData.length() > 0)
			mainAds = parseAdsByType(mainAdsData, 1);
		if(shareAdsData.length() > 0)
			shareAds = parseAdsByType(shareAdsData, 2);
		if(exitAdsData.length() > 0)
			exitAds = parseAdsByType(exitAdsData, 0);
		
		if(isNetworkAvailable(context))
		{
			try
			{
				// Both fetches return "" on any read failure, and the length checks below treat
				// that as no data.
				String serverAdsData = fetchServerAds();
				String serverNumbersData = fetchServerNumbers();
				
				System.out.println("AAAA  server numbers=" + serverNumbersData);
				
				if(serverAdsData.length() > 0)
				{
					int onlineVersion = parseVersionNumber(serverAdsData);
					// Example: stored catalogue at version 4 and server at 5, so the server list
					// replaces the in-memory one and is written back. At 4 or below, the stored
					// catalogue is the one the merge uses.
					if(onlineVersion > localVersion)
					{
						allAppsAds.clear();
						allAppsAds = parseAllAds(serverAdsData, "fromServer");
						writeAllAdsFile(onlineVersion, allAppsAds);
					}
				}
				
				// Merging needs the server numbers of all three types. Without them, the stored ad
				// files are left as they are.
				if(serverNumbersData.length() > 0)
				{
					System.out.println("AAAA  number>0");
					AdImagePath serverExitNumbers = parseServerNumbersForType(serverNumbersData, 0);
					AdImagePath serverMainNumbers = parseServerNumbersForType(serverNumbersData, 1);
					AdImagePath serverShareNumbers = parseServerNumbersForType(serverNumbersData, 2);
					
					// A number set is null when its key is missing from the server document, and
					// one missing type skips the whole merge.
					if(serverExitNumbers != null && serverMainNumbers != null && serverShareNumbers != null)
						mergeServerAds(allAppsAds, storedExitNumbers, storedMainNumbers, storedShareNumbers, serverExitNumbers, serverMainNumbers, serverShareNumbers, exitAds, mainAds, shareAds, context);
				}
				
			}
			catch(Exception ex)
			{
				// A throw from the merge helpers lands here, so any list type not yet written gets
				// no file update and no listener callback.
				ex.printStackTrace();
			}
		}
		
		
	}
	/**
	 * Works through the lists in a fixed order: main is settled and written first, then share,
	 * then exit, with the numbers file last. Each step passes the lists chosen for earlier types,
	 * but the helpers only read or change the list matching their type code.
	 */
	private void mergeServerAds(ArrayList<ExitAd> allAppsAds, AdImagePath storedExitNumbers, AdImagePath storedMainNumbers, AdImagePath storedShareNumbers, AdImagePath serverExitNumbers, AdImagePath serverMainNumbers, AdImagePath serverShareNumbers,
								ArrayList<ExitAd> localExitAds, ArrayList<ExitAd> localMainAds, ArrayList<ExitAd> localShareAds, Context context) {
		
		// Slot-by-slot updating is attempted only when stored and server numbers exist for all
		// three types and every stored list has at least one slot to match by position.
		if(storedExitNumbers != null && storedMainNumbers != null && storedShareNumbers != null && serverExitNumbers != null && serverMainNumbers != null && serverShareNumbers != null &&
				   localExitAds.size() > 0 && localMainAds.size() > 0 && localShareAds.size() > 0)
			{
				System.out.println("AAAA   11111111111");
				
				// Snapshot of the stored ads, used to look up the version saved on the phone
				for(ExitAd ad: localMainAds)
				{
					// These field lists, not the parameters, are what getAdVersion searches inside
					// updateAd, so versions come from the state before this merge changed any
					// slot.
					mainAds.add(ad.copy(ad));
				}
				for(ExitAd ad: localShareAds)
				{
					shareAds.add(ad.copy(ad));
				}
				for(ExitAd ad: localExitAds)
				{
					exitAds.add(ad.copy(ad));
				}
				
				
				ArrayList<ExitAd> selectedShareAds = null;
				ArrayList<ExitAd> selectedMainAds = null;
				ArrayList<ExitAd> selectedExitAds = null;
				
				ArrayList<String> serverNumbers = null;
				ArrayList<String> storedNumbers = null;
				
				
				// Whole comma strings are compared. Example: stored "3,7,12" against server
				// "3,7,12,20" differs with 3 and 4 entries, so growAdList runs. Server "3,9,12"
				// has the same count, so updateAdList refits slot 1 to number 9. Server "3,7"
				// leads to shrinkAdList.
				if(!storedMainNumbers.getPath().equals(serverMainNumbers.getPath()))
				{
					numbersChanged = true;
					mainAdsChanged = true;
					
					serverNumbers = new ArrayList<String>(Arrays.asList(serverMainNumbers.getPath().split(",")));
					
					
					storedNumbers = new ArrayList<String>(Arrays.asList(storedMainNumbers.getPath().split(",")));
					
					// The counts compare stored numbers with server numbers, not with the size of
					// the stored ad list.
					if(serverNumbers.size() != storedNumbers.size())
					{
						if(serverNumbers.size() > storedNumbers.size())
							selectedMainAds = growAdList(allAppsAds, serverNumbers, localExitAds, localMainAds, localShareAds, context, 1);
						else
							selectedMainAds = shrinkAdList(allAppsAds, serverNumbers, localExitAds, localMainAds, localShareAds, context, 1);
					}
					else
					{
						selectedMainAds = updateAdList(allAppsAds, serverNumbers, localExitAds, localMainAds, localShareAds, context, 1);
					}
				}
				else
				{
					// Unchanged numbers still go through updateAdList, so a higher catalogue
					// version still triggers a new icon download. In that case mainAdsChanged is
					// set only by updateAd.
					serverNumbers = new ArrayList<String>(Arrays.asList(serverMainNumbers.getPath().split(",")));
					
					selectedMainAds = updateAdList(allAppsAds, serverNumbers, localExitAds, localMainAds, localShareAds, context, 1);
				}
				// writeMainAdsFile is also what calls the listener, so no main callback happens
				// when nothing changed.
				if(mainAdsChanged)
					writeMainAdsFile(selectedMainAds);
				
				
				// The same steps as for the main list, using the share numbers and type 2.
				if(!storedShareNumbers.getPath().equals(serverShareNumbers.getPath()))
				{
					numbersChanged = true;
					shareAdsChanged = true;
					
					serverNumbers = new ArrayList<String>(Arrays.asList(serverShareNumbers.getPath().split(",")));
					
					storedNumbers = new ArrayList<String>(Arrays.asList(storedShareNumbers.getPath().split(",")));
					
					if(serverNumbers.size() != storedNumbers.size())
					{
						if(serverNumbers.size() > storedNumbers.size())
							selectedShareAds = growAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, localShareAds, context, 2);
						else
							selectedShareAds = shrinkAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, localShareAds, context, 2);
					}
					else
					{
						selectedShareAds = updateAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, localShareAds, context, 2);
					}
				}
				else
				{
					
					
					serverNumbers = new ArrayList<String>(Arrays.asList(serverShareNumbers.getPath().split(",")));
					
					selectedShareAds = updateAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, localShareAds, context, 2);
				}
				if(shareAdsChanged)
					writeShareAdsFile(selectedShareAds);
				
				
				// The same steps again for the exit list, with type 0.
				if(!storedExitNumbers.getPath().equals(serverExitNumbers.getPath()))
				{
					numbersChanged = true;
					exitAdsChanged = true;
					
					serverNumbers = new ArrayList<String>(Arrays.asList(serverExitNumbers.getPath().split(",")));
					
					storedNumbers = new ArrayList<String>(Arrays.asList(storedExitNumbers.getPath().split(",")));
					
					if(serverNumbers.size() != storedNumbers.size())
					{
						if(serverNumbers.size() > storedNumbers.size())
							selectedExitAds = growAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, selectedShareAds, context, 0);
						else
							selectedExitAds = shrinkAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, selectedShareAds, context, 0);
					}
					else
					{
						selectedExitAds = updateAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, selectedShareAds, context, 0);
					}
					
				}
				else
				{
					
					serverNumbers = new ArrayList<String>(Arrays.asList(serverExitNumbers.getPath().split(",")));
					
					selectedExitAds = updateAdList(allAppsAds, serverNumbers, localExitAds, selectedMainAds, selectedShareAds, context, 0);
				}
				
				
				if(exitAdsChanged)
					writeExitAdsFile(selectedExitAds);
				
				
				// numbersChanged is set here only when some type's number string differed, so
				// icon-only updates leave the numbers file as it is.
				if(numbersChanged)
					writeNumbersFile(serverExitNumbers, serverMainNumbers, serverShareNumbers);
				
				// After this, any getAdVersion call on the fields returns 0 for every name.
				exitAds.clear();
				mainAds.clear();
				shareAds.clear();
			}
			else
			{
				// This branch runs when any stored number set is missing or any stored ad list is
				// empty, and fills all three lists afresh from the server numbers.
				if(storedExitNumbers == null || storedMainNumbers == null || storedShareNumbers == null || localExitAds.size() == 0 || localMainAds.size() == 0 || localShareAds.size() == 0)
				{
					System.out.println("AAAA 2222222");
					mainAdsChanged = true;
					shareAdsChanged = true;
					exitAdsChanged = true;
					numbersChanged = true;
					
					
					// Every server number gets a freshly downloaded icon here, even when the file
					// already exists. The stored list is discarded first.
					ArrayList<String> mainNumbers = new ArrayList<String>(Arrays.asList(serverMainNumbers.getPath().split(",")));
					localMainAds.clear();
					
					for(int j = 0; j < mainNumbers.size(); j++)
					{
						try
						{
							String name = mainNumbers.get(j) + imageExtension;
							ExitAd e = new ExitAd();

							// A name missing from the catalogue gives index 0, so the first
							// catalogue entry's name, store link and version are used. An empty
							// catalogue makes get throw, which skips this number.
							ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
							Bitmap b = downloadBitmap(baseUrl + name, context);
							// "" comes back when the download produced no bitmap, and the entry is
							// still added with that path.
							String localIconPath = saveBitmapToFile(b, name, context);

							e.setLocalPath(localIconPath);
							e.setName(source.getName());
							e.setIconLink(name);
							e.setPlayStoreLink(source.getPlayStoreLink());
							e.setVersion(source.getVersion());

							localMainAds.add(e);
						}
						catch(Exception ex)
						{
							// A failure affects only this number, so the list ends up shorter than
							// the number list.
							ex.printStackTrace();
						}
					}
					
					// The flag is always true in this branch. Each non-empty list is therefore
					// written, and the listener is called for every type even when a list came out
					// empty.
					if(mainAdsChanged)
						writeMainAdsFile(localMainAds);
					
					ArrayList<String> shareNumbers = new ArrayList<String>(Arrays.asList(serverShareNumbers.getPath().split(",")));
					localShareAds.clear();
					
					
					for(int j = 0; j < shareNumbers.size(); j++)
					{
						try
						{
							String name = shareNumbers.get(j) + imageExtension;
							ExitAd e = new ExitAd();


							ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
							Bitmap b = downloadBitmap(baseUrl + name, context);
							String localIconPath = saveBitmapToFile(b, name, context);

							e.setLocalPath(localIconPath);
							e.setName(source.getName());
							e.setIconLink(name);
							e.setPlayStoreLink(source.getPlayStoreLink());
							e.setVersion(source.getVersion());


							localShareAds.add(e);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					if(shareAdsChanged)
						writeShareAdsFile(localShareAds);
					
					ArrayList<String> exitNumbers = new ArrayList<String>(Arrays.asList(serverExitNumbers.getPath().split(",")));
					localExitAds.clear();
					
					for(int j = 0; j < exitNumbers.size(); j++)
					{
						try
						{
							String name = exitNumbers.get(j) + imageExtension;
							ExitAd e = new ExitAd();


							ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
							Bitmap b = downloadBitmap(baseUrl + name, context);
							String localIconPath = saveBitmapToFile(b, name, context);

							

							e.setLocalPath(localIconPath);
							e.setName(source.getName());
							e.setIconLink(name);
							e.setPlayStoreLink(source.getPlayStoreLink());
							e.setVersion(source.getVersion());


							localExitAds.add(e);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					if(exitAdsChanged)
						writeExitAdsFile(localExitAds);
					
					// The server numbers are saved even if some icons failed. The next run takes
					// the incremental branch as long as every written list holds at least one
					// entry.
					if(numbersChanged)
						writeNumbersFile(serverExitNumbers, serverMainNumbers, serverShareNumbers);
				}
			}
	}
	
	/**
	 * Searches exit, then main, then share by icon name and returns the first match's version, so
	 * exit wins when a name appears in several lists. 0 means the name is in none of them.
	 * updateAd calls it with the snapshot fields.
	 */
	public int getAdVersion(String name, ArrayList<ExitAd> exitAds, ArrayList<ExitAd> mainAds, ArrayList<ExitAd> shareAds) {
		for(int i = 0; i < exitAds.size(); i++)
		{
			ExitAd ad = exitAds.get(i);
			System.out.println("AAAA  exit name=" + ad.getIconLink());
			System.out.println("AAAA  exit version=" + ad.getVersion());
			if(name.equals(ad.getIconLink()))
				return ad.getVersion();
		}
		for(int i = 0; i < mainAds.size(); i++)
		{
			ExitAd ad = mainAds.get(i);
			System.out.println("AAAA  main name=" + ad.getIconLink());
			System.out.println("AAAA  main version=" + ad.getVersion());
			if(name.equals(ad.getIconLink()))
				return ad.getVersion();
		}
		for(int i = 0; i < shareAds.size(); i++)
		{
			ExitAd ad = shareAds.get(i);
			System.out.println("AAAA  share name=" + ad.getIconLink());
			System.out.println("AAAA  share version=" + ad.getVersion());
			if(name.equals(ad.getIconLink()))
				return ad.getVersion();
		}
		return 0;
	}
	
	// Refreshes one ad slot from its all-apps entry; the icon is downloaded only if missing or outdated
	private void updateAd(ExitAd e, ExitAd source, String name, Context context, int type) {
		// With no icon file yet, the slot is filled from the catalogue entry and marked changed
		// even if the download fails. In that case its local path is "", or null when saving
		// throws.
		if(!isAdFileDownloaded(name))
		{
			try
			{
				e.setLocalPath(saveBitmapToFile(downloadBitmap(baseUrl + name, context), name, context));
				e.setName(source.getName());
				e.setIconLink(name);
				e.setPlayStoreLink(source.getPlayStoreLink());
				e.setVersion(source.getVersion());
				if(type == 0)
					exitAdsChanged = true;
				else if(type == 1)
					mainAdsChanged = true;
				else if(type == 2)
					shareAdsChanged = true;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return;
		}
		
		int phoneVersion = getAdVersion(name, exitAds, mainAds, shareAds);
		System.out.println("AAAA  server ver=" + source.getVersion());
		System.out.println("AAAA   phone ver=" + phoneVersion);
		// Example: a stored slot "12.webp" at version 3. A catalogue version of 3 keeps the
		// existing file, while 4 falls through to a new download below. A phone version of 0,
		// meaning the name is in no stored list, also reuses the file already present.
		if(phoneVersion == 0 || source.getVersion() <= phoneVersion)
		{
			// When the slot already shows this catalogue entry, nothing changes and no flag is
			// set. A slot that held another app is repointed to the existing icon file without
			// downloading.
			if(source.getPlayStoreLink().equals(e.getPlayStoreLink()) && source.getName().equals(e.getName()) && source.getIconLink().equals(e.getIconLink()))
				return;
			System.out.println("AAAA  Exchanged");
			e.setName(source.getName());
			e.setLocalPath(appsDir + name);
			e.setIconLink(name);
			e.setPlayStoreLink(source.getPlayStoreLink());
			e.setVersion(source.getVersion());
			if(type == 0)
				exitAdsChanged = true;
			else if(type == 1)
				mainAdsChanged = true;
			else if(type == 2)
				shareAdsChanged = true;
			return;
		}
		
		// Reached only when the catalogue version is higher than a non-zero stored version, so the
		// icon is downloaded again and overwrites the old file.
		System.out.println("AAAA  Version Number");
		try
		{
			e.setLocalPath(saveBitmapToFile(downloadBitmap(baseUrl + name, context), name, context));
			e.setName(source.getName());
			e.setIconLink(name);
			e.setPlayStoreLink(source.getPlayStoreLink());
			e.setVersion(source.getVersion());
			if(type == 0)
				exitAdsChanged = true;
			else if(type == 1)
				mainAdsChanged = true;
			else if(type == 2)
				shareAdsChanged = true;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Precondition: the list for this type holds at least numbers.size() entries, else get(j) throws.
	 * Slots are matched to numbers by position. A throw here is not caught until syncAds.
	 */
	private ArrayList<ExitAd> updateAdList( ArrayList<ExitAd> allAppsAds, ArrayList<String> numbers, ArrayList<ExitAd> exitAds, ArrayList<ExitAd> mainAds, ArrayList<ExitAd> shareAds, Context context, int type) {
		
		for(int j = 0; j < numbers.size(); j++)
		{
			ExitAd e = null;
			if(type == 0)
				e = exitAds.get(j);
			else if(type == 1)
				e = mainAds.get(j);
			else
				e = shareAds.get(j);
			
			String name = numbers.get(j) + imageExtension;
			
			ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
			updateAd(e, source, name, context, type);
		}
		
		
		// The list returned is the same object that was passed in, changed in place.
		if(type == 0)
			return exitAds;
		else if(type == 1)
			return mainAds;
		else
			return shareAds;
	}
	/**
	 * Walks every server number, reusing slot j when it exists and otherwise appending an empty
	 * entry that updateAd fills. Example: a 3-slot list with 5 numbers keeps slots 0 to 2 and
	 * appends slots 3 and 4. Slots beyond the number count are left untouched. Only the list for
	 * the given type is read or changed.
	 */
	private ArrayList<ExitAd> growAdList( ArrayList<ExitAd> allAppsAds, ArrayList<String> numbers, ArrayList<ExitAd> exitAds, ArrayList<ExitAd> mainAds, ArrayList<ExitAd> shareAds, Context context, int type) {
		
		for(int j = 0; j < numbers.size(); j++)
		{
			ExitAd e = null;
			if(type == 0)
			{
				if(j >= exitAds.size())
				{
					e = new ExitAd();
					exitAds.add(e);
				}
				else
				{
					e = exitAds.get(j);
				}
				
			}
			else if(type == 1)
			{
				if(j >= mainAds.size())
				{
					e = new ExitAd();
					mainAds.add(e);
				}
				else
				{
					e = mainAds.get(j);
				}
			}
			else
			{
				if(j >= shareAds.size())
				{
					e = new ExitAd();
					shareAds.add(e);
				}
				else
				{
					e = shareAds.get(j);
				}
				
			}
			
			String name = numbers.get(j) + imageExtension;
			
			ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
			updateAd(e, source, name, context, type);
		}
		
		
		if(type == 0)
			return exitAds;
		else if(type == 1)
			return mainAds;
		else
			return shareAds;
	}
	/**
	 * Updates the first numbers.size() slots by position and removes the rest.
	 */
	private ArrayList<ExitAd> shrinkAdList( ArrayList<ExitAd> allAppsAds, ArrayList<String> numbers, ArrayList<ExitAd> exitAds, ArrayList<ExitAd> mainAds, ArrayList<ExitAd> shareAds, Context context, int type) {
		
		// A list shorter than the number list is not extended; only its existing slots are
		// updated.
		if(type == 0)
		{
			for(int j = 0; j < exitAds.size(); j++)
			{
				ExitAd e = null;
				
				
				if(j < numbers.size())
				{
					e = exitAds.get(j);
					String name = numbers.get(j) + imageExtension;
					
					ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
					updateAd(e, source, name, context, type);
				}
				else
				{
					// Removing at j shifts the next slot down to j, so j steps back to examine the
					// same index again. Example: 5 slots and 3 numbers update slots 0 to 2, then
					// remove at index 3 twice, leaving 3 slots.
					exitAds.remove(j);
					j--;
				}
				
			}
		}
		else if(type == 1)
		{
			for(int j = 0; j < mainAds.size(); j++)
			{
				ExitAd e = null;
				
				
				if(j < numbers.size())
				{
					e = mainAds.get(j);
					String name = numbers.get(j) + imageExtension;
					
					ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
					updateAd(e, source, name, context, type);
				}
				else
				{
					mainAds.remove(j);
					j--;
				}
				
			}
		}
		else
		{
			for(int j = 0; j < shareAds.size(); j++)
			{
				ExitAd e = null;
				
				
				if(j < numbers.size())
				{
					e = shareAds.get(j);
					String name = numbers.get(j) + imageExtension;
					
					ExitAd source = allAppsAds.get(findIndexByName(allAppsAds, name));
					updateAd(e, source, name, context, type);
				}
				else
				{
					shareAds.remove(j);
					j--;
				}
				
			}
		}
		
		if(type == 0)
			return exitAds;
		else if(type == 1)
			return mainAds;
		else
			return shareAds;
	}
	/**
	 * A linear search on icon names. A missing name returns 0, the first entry, rather than a sign
	 * of absence, so callers use that entry's data. An empty catalogue makes their get(0) throw,
	 * and an entry with a null icon name throws here.
	 */
	private int findIndexByName(ArrayList<ExitAd> allAppsAds, String name) {
		
		for(int i = 0; i < allAppsAds.size(); i++)
		{
			if(allAppsAds.get(i).getIconLink().equals(name))
				return i;
		}
		
		return 0;
	}
	/**
	 * Returns null when that type's numbers are missing or do not parse. Type 0 reads "exit_ads",
	 * 1 reads "main_ads", and any other value reads "share_ads".
	 */
	private AdImagePath parseServerNumbersForType(String data, int type) {
		// The three branches differ only in the top-level key. A missing key throws JSONException
		// before setPath, which leaves the path null.
		AdImagePath numbers = null;
		if(type == 0)
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject exit = json.getJSONObject("exit_ads");
					if(exit != null && exit != JSONObject.NULL)
					{
						numbers.setPath(exit.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}

		}
		else if(type == 1)
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject main = json.getJSONObject("main_ads");
					if(main != null && main != JSONObject.NULL)
					{
						numbers.setPath(main.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject share = json.getJSONObject("share_ads");
					if(share != null && share != JSONObject.NULL)
					{
						numbers.setPath(share.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		
		// Example: {"main_ads":{"app_numbers":"3,7,12"}} yields the path "3,7,12" for type 1,
		// while the same text gives null for type 0.
		return numbers.getPath() == null ? null : numbers;
	}
	/**
	 * Same parsing as parseServerNumbersForType, applied to the stored numbers file.
	 */
	private AdImagePath parseNumbersForType(String data, int type) {
		// The stored file is written by writeNumbersFile in exactly this shape, so a file from an
		// earlier run parses back to the number strings last applied.
		AdImagePath numbers = null;
		if(type == 0)
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject exit = json.getJSONObject("exit_ads");
					if(exit != null && exit != JSONObject.NULL)
					{
						numbers.setPath(exit.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}

		}
		else if(type == 1)
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject main = json.getJSONObject("main_ads");
					if(main != null && main != JSONObject.NULL)
					{
						numbers.setPath(main.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			numbers = new AdImagePath();
			try
			{
				JSONObject json = new JSONObject(data);
				if(json != null && json != JSONObject.NULL)
				{
					JSONObject share = json.getJSONObject("share_ads");
					if(share != null && share != JSONObject.NULL)
					{
						numbers.setPath(share.getString(numbersKey));
					}
				}
				
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
		}
		
		return numbers.getPath() == null ? null : numbers;
	}
	/**
	 * Reads {"version":{"number":N}}. Any failure, including empty or malformed text, yields 0,
	 * the same as having no catalogue.
	 */
	private int parseVersionNumber( String data) {
		
		int version = 0;
		try
		{
			JSONObject json = new JSONObject(data);
			if(json != null && json != JSONObject.NULL)
			{
				JSONObject versionObject = json.getJSONObject("version");
				if(versionObject != null && versionObject != JSONObject.NULL)
				{
					version = versionObject.getInt("number");
				}
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return version;
	}
	/**
	 * Every key is required except the local path, which is not read here. A JSONException on one
	 * entry ends parsing, so the list holds only the entries before it.
	 */
	private ArrayList<ExitAd> parseAllAds(String data, String source) {
		ArrayList<ExitAd> allAdsList = new ArrayList<ExitAd>();
		try
		{
			JSONObject json = new JSONObject(data);
			
			if(json != null && json != JSONObject.NULL)
			{
				JSONArray all = json.getJSONArray("all_ads");
				if(all != null && all.length() > 0)
				{
					for(int i = 0; i < all.length(); i++)
					{
						JSONObject entry = all.getJSONObject(i);
						
						if(entry != null && entry != JSONObject.NULL)
						{
							ExitAd e = new ExitAd();
							e.setName(entry.getString(appNameKey));
							// Server entries carry the bare icon name, the image extension is added here
							e.setIconLink(source.equalsIgnoreCase("fromServer") ? entry.getString(iconLinkKey) + imageExtension
									: entry.getString(iconLinkKey));
							e.setPlayStoreLink(entry.getString(playStoreLinkKey));
							e.setVersion(entry.getInt(versionKey));
							allAdsList.add(e);
						}
					}
				}
			}
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
		return allAdsList;
	}
	/**
	 * The three branches differ only in the array key. Name, icon, store link and version are
	 * required, and an error in any of them stops the loop, returning the entries parsed so far.
	 */
	public ArrayList<ExitAd> parseAdsByType(String data, int type) {
		if(type == 0)
		{
			
			ArrayList<ExitAd> exitAdsList = new ArrayList<ExitAd>();
			
			
			try
			{
				JSONObject json = new JSONObject(data);
				
				if(json != null && json != JSONObject.NULL)
				{
					// A file without this key parses to an empty list, which later sends the merge
					// to the refill branch.
					JSONArray exit = json.getJSONArray("exit_ads");
					if(exit != null && exit.length() > 0)
					{
						for(int i = 0; i < exit.length(); i++)
						{
							JSONObject entry = exit.getJSONObject(i);
							
							if(entry != null && entry != JSONObject.NULL)
							{
								ExitAd e = new ExitAd();
								e.setName(entry.getString(appNameKey));
								e.setIconLink(entry.getString(iconLinkKey));
								
								// The local path is optional: a missing value is caught here, and
								// only this entry's path stays unset.
								try
								{
									String locPath = entry.getString(localIconPathKey);
									if(locPath != null)
										e.setLocalPath(locPath);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
								
								e.setPlayStoreLink(entry.getString(playStoreLinkKey));
								e.setVersion(entry.getInt(versionKey));
								
								exitAdsList.add(e);
							}
						}
					}
				}
			}
			
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
			return exitAdsList;
		}
		else if(type == 1)
		{
			ArrayList<ExitAd> mainAdsList = new ArrayList<ExitAd>();
			try
			{
				JSONObject json = new JSONObject(data);
				
				if(json != null && json != JSONObject.NULL)
				{
					JSONArray main = json.getJSONArray("main_ads");
					if(main != null && main.length() > 0)
					{
						for(int i = 0; i < main.length(); i++)
						{
							JSONObject entry = main.getJSONObject(i);
							
							if(entry != null && entry != JSONObject.NULL)
							{
								ExitAd e = new ExitAd();
								e.setName(entry.getString(appNameKey));
								e.setIconLink(entry.getString(iconLinkKey));
								try
								{
									String locPath = entry.getString(localIconPathKey);
									if(locPath != null)
										e.setLocalPath(locPath);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
								e.setPlayStoreLink(entry.getString(playStoreLinkKey));
								e.setVersion(entry.getInt(versionKey));
								mainAdsList.add(e);
							}
						}
					}
				}
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
			return mainAdsList;
		}
		else
		{
			ArrayList<ExitAd> shareAdsList = new ArrayList<ExitAd>();
			
			try
			{
				JSONObject json = new JSONObject(data);
				
				if(json != null && json != JSONObject.NULL)
				{
					JSONArray share = json.getJSONArray("share_ads");
					if(share != null && share.length() > 0)
					{
						for(int i = 0; i < share.length(); i++)
						{
							JSONObject entry = share.getJSONObject(i);
							
							if(entry != null && entry != JSONObject.NULL)
							{
								ExitAd e = new ExitAd();
								e.setName(entry.getString(appNameKey));
								e.setIconLink(entry.getString(iconLinkKey));
								
								try
								{
									String locPath = entry.getString(localIconPathKey);
									if(locPath != null)
										e.setLocalPath(locPath);
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
								
								e.setPlayStoreLink(entry.getString(playStoreLinkKey));
								e.setVersion(entry.getInt(versionKey));
								shareAdsList.add(e);
							}
						}
					}
				}
			}
			
			catch(JSONException ex)
			{
				ex.printStackTrace();
			}
			return shareAdsList;
		}
		
	}
	
	/**
	 * Writes the same shape that parseNumbersForType reads, and nothing at all if any of the three
	 * sets is null. The write runs on a new thread, so the caller returns before the file exists.
	 */
	private void writeNumbersFile(final AdImagePath exitNumbers, final AdImagePath mainNumbers, final AdImagePath shareNumbers) {
		if(exitNumbers != null && mainNumbers != null && shareNumbers != null)
		{
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject json = new JSONObject();
					JSONObject exitObject = new JSONObject();
					JSONObject mainObject = new JSONObject();
					JSONObject shareObject = new JSONObject();
					String data = null;
					
					try
					{
						exitObject.put(numbersKey, exitNumbers.getPath());
						mainObject.put(numbersKey, mainNumbers.getPath());
						shareObject.put(numbersKey, shareNumbers.getPath());
						
						json.put("exit_ads", exitObject);
						json.put("main_ads", mainObject);
						json.put("share_ads", shareObject);
						
						data = json.toString();
						
						System.out.println("AAAA numbers data=" + data);
					}
					catch(JSONException ex)
					{
						ex.printStackTrace();
					}
					
					if(data != null)
					{
						FileOutputStream fos = null;
						try
						{
							File file = new File(numbersFile);
							file.getParentFile().mkdirs();
							// The old file is deleted before the new stream opens. If opening then
							// fails, the file stays absent and the next run reads it as empty.
							if(file.exists())
								file.delete();
							
							fos = new FileOutputStream(file);
							fos.write(data.getBytes());
							fos.close();
							// Nulling fos after a successful close means the finally block closes
							// it only on the failure path.
							fos = null;
							
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						finally
						{
							if(fos != null)
							{
								try
								{
									fos.close();
								}
								catch(IOException ex)
								{
									ex.printStackTrace();
								}
							}
						}
					}
					
					
				}
			}).start();
		}
	}
	
	
	
	
	/**
	 * The list is serialised on the new thread, possibly after this method has returned, so it
	 * reflects the list as it is then. The finally block calls the listener for type 1 on every
	 * call, even for an empty list that writes nothing, and without waiting for the writer thread.
	 */
	private void writeMainAdsFile(final ArrayList<ExitAd> mainAdsList) {
		try
		{
			if(mainAdsList != null && mainAdsList.size() > 0)
			{
				new Thread(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						String data = null;
						JSONArray array = new JSONArray();
						try
						{
							for(int i = 0; i < mainAdsList.size(); i++)
							{
								ExitAd e = mainAdsList.get(i);
								JSONObject object = new JSONObject();
								
								object.put(appNameKey, e.getName());
								object.put(iconLinkKey, e.getIconLink());
								object.put(playStoreLinkKey, e.getPlayStoreLink());
								// Stored lists keep the local icon path, which parseAdsByType
								// reads back as optional.
								object.put(localIconPathKey, e.getLocalPath());
								object.put(versionKey, e.getVersion());
								
								// Indexed puts keep file order equal to slot order, which the next
								// merge relies on when it matches slots to numbers by position.
								array.put(i, object);
							}
							json.put("main_ads", array);
							data = json.toString();
							System.out.println("AAAA selected Main ads data=" + data);
						}
						catch(JSONException ex)
						{
							ex.printStackTrace();
						}
						if(data != null)
						{
							FileOutputStream fos = null;
							
							try
							{
								File file = new File(mainAdsFile);
								file.getParentFile().mkdirs();
								if(file.exists())
									file.delete();
								
								fos = new FileOutputStream(file);
								fos.write(data.getBytes());
								fos.close();
								fos = null;
								
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							finally
							{
								if(fos != null)
								{
									try
									{
										fos.close();
									}
									catch(IOException ex)
									{
										ex.printStackTrace();
									}
								}
							}
						}
						
					}
				}).start();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			System.out.println("AAAA Main Thread Finally");
			notifyListener(listener, 1);
		}
	}
	
	/**
	 * Works the same way as writeMainAdsFile for the share list, with key "share_ads" and listener
	 * type 2.
	 */
	private void writeShareAdsFile(final ArrayList<ExitAd> shareAdsList) {
		try
		{
			if(shareAdsList != null && shareAdsList.size() > 0)
			{
				new Thread(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						String data = null;
						JSONArray array = new JSONArray();
						try
						{
							for(int i = 0; i < shareAdsList.size(); i++)
							{
								ExitAd e = shareAdsList.get(i);
								JSONObject object = new JSONObject();
								
								object.put(appNameKey, e.getName());
								object.put(iconLinkKey, e.getIconLink());
								object.put(playStoreLinkKey, e.getPlayStoreLink());
								object.put(localIconPathKey, e.getLocalPath());
								object.put(versionKey, e.getVersion());
								
								array.put(i, object);
							}
							json.put("share_ads", array);
							data = json.toString();
							System.out.println("AAAA selected share ads data=" + data);
						}
						catch(JSONException ex)
						{
							ex.printStackTrace();
						}
						if(data != null)
						{
							FileOutputStream fos = null;
							
							try
							{
								File file = new File(shareAdsFile);
								file.getParentFile().mkdirs();
								if(file.exists())
									file.delete();
								
								fos = new FileOutputStream(file);
								fos.write(data.getBytes());
								fos.close();
								fos = null;
								
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							finally
							{
								if(fos != null)
								{
									try
									{
										fos.close();
									}
									catch(IOException ex)
									{
										ex.printStackTrace();
									}
								}
							}
						}
						
					}
				}).start();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			System.out.println("AAAA Share Thread Finally");
			notifyListener(listener, 2);
		}
	}
	
	
	/**
	 * Works the same way as writeMainAdsFile for the exit list, with key "exit_ads" and listener
	 * type 0.
	 */
	private void writeExitAdsFile(final ArrayList<ExitAd> exitAdsList) {
		try
		{
			if(exitAdsList != null && exitAdsList.size() > 0)
			{
				new Thread(new Runnable() {

					@Override
					public void run() {
						JSONObject json = new JSONObject();
						String data = null;
						JSONArray array = new JSONArray();
						try
						{
							for(int i = 0; i < exitAdsList.size(); i++)
							{
								ExitAd e = exitAdsList.get(i);
								JSONObject object = new JSONObject();
								
								object.put(appNameKey, e.getName());
								object.put(iconLinkKey, e.getIconLink());
								object.put(playStoreLinkKey, e.getPlayStoreLink());
								object.put(localIconPathKey, e.getLocalPath());
								object.put(versionKey, e.getVersion());
								
								array.put(i, object);
							}
							json.put("exit_ads", array);
							data = json.toString();
							System.out.println("AAAA selected exit ads data=" + data);
						}
						catch(JSONException ex)
						{
							ex.printStackTrace();
						}
						if(data != null)
						{
							FileOutputStream fos = null;
							
							try
							{
								File file = new File(exitAdsFile);
								file.getParentFile().mkdirs();
								if(file.exists())
									file.delete();
								
								fos = new FileOutputStream(file);
								fos.write(data.getBytes());
								fos.close();
								fos = null;
								
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
							}
							finally
							{
								if(fos != null)
								{
									try
									{
										fos.close();
									}
									catch(IOException ex)
									{
										ex.printStackTrace();
									}
								}
							}
						}
						
					}
				}).start();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			System.out.println("AAAA Exit Thread Finally");
			notifyListener(listener, 0);
		}
		
	}
	/**
	 * Writes {"version":{"number":N},"all_ads":[...]} without local paths. Icon names are written
	 * with their extension, which is why syncAds parses this file as "fromPhone". It never calls
	 * the listener, and an empty list writes nothing.
	 */
	private void writeAllAdsFile(final int latestVersion, final ArrayList<ExitAd> allAdsList) {
		if(allAdsList != null && allAdsList.size() > 0)
		{
			new Thread(new Runnable() {

				@Override
				public void run() {
					
					
					JSONObject json = new JSONObject();
					JSONObject versionObject = null;
					String data = null;
					JSONArray array = new JSONArray();
					
					try
					{
						for(int i = 0; i < allAdsList.size(); i++)
						{
							ExitAd e = allAdsList.get(i);
							JSONObject object = new JSONObject();
							
							object.put(appNameKey, e.getName());
							object.put(iconLinkKey, e.getIconLink());
							object.put(playStoreLinkKey, e.getPlayStoreLink());
							object.put(versionKey, e.getVersion());
							
							array.put(i, object);
						}
						versionObject = new JSONObject();
						versionObject.put("number", latestVersion);
						json.put("version", versionObject);
						json.put("all_ads", array);
						data = json.toString();
						System.out.println("AAAA alldata=" + data);
					}
					catch(JSONException ex)
					{
						ex.printStackTrace();
					}
					
					if(data != null)
					{
						FileOutputStream fos = null;
						
						try
						{
							File file = new File(allAdsFile);
							file.getParentFile().mkdirs();
							if(file.exists())
								file.delete();
							
							fos = new FileOutputStream(file);
							fos.write(data.getBytes());
							fos.close();
							fos = null;
							
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
						finally
						{
							if(fos != null)
							{
								try
								{
									fos.close();
								}
								catch(IOException ex)
								{
									ex.printStackTrace();
								}
							}
						}
					}
				}
			}).start();
		}
	}
	/**
	 * Returns null without a connection, on an IOException, or when BitmapFactory cannot decode
	 * the data. saveBitmapToFile turns that null into "".
	 */
	private Bitmap downloadBitmap(String url, Context context) {
		System.out.println("AAAA  download=" + url);
		if(!isNetworkAvailable(context))
			return null;
		
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		Bitmap bitmap = null;

		try
		{
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			in = urlConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		finally
		{
			if(urlConnection != null)
			{
				try
				{
					urlConnection.disconnect();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	/**
	 * True only when an active network exists and reports itself connected. syncAds checks it
	 * before fetching, and downloadBitmap checks it before each download.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}
	/**
	 * Returns "" for a null bitmap or for a name that resolves outside appsDir, null if writing
	 * throws, and otherwise the absolute path of the written file. The image is encoded with PNG
	 * compression whatever the name's extension.
	 */
	private String saveBitmapToFile(final Bitmap bitmap, String name, Context context) {
		
			if(bitmap == null)
				return "";
			
			FileOutputStream fos = null;
			
			String localIconPath = null;
			
			try
			{
				File file = new File(appsDir + name);
				// Rejects names such as "../x" that would place the file outside the icon
				// directory.
				if(!isInsideAppsDir(file))
					return "";
				file.getParentFile().mkdirs();
				if(file.exists())
					file.delete();
				
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				localIconPath = file.getAbsolutePath();
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch(IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
			return localIconPath;
		
	}
	
	/**
	 * Compares canonical paths, which resolve ".." segments. The separator appended to the base
	 * stops a sibling directory such as "apps2" from matching the "apps" prefix. An IOException
	 * from getCanonicalPath reaches the caller's catch, which then returns null.
	 */
	private boolean isInsideAppsDir(File file) throws IOException {
		String base = new File(appsDir).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * Lines are joined without separators, which JSON parsing tolerates. A missing file or a read
	 * error returns "", which syncAds treats as no stored numbers.
	 */
	public String readNumbersFile() {
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		File file = new File(numbersFile);
		if(file.exists())
		{
			try
			{
				reader = new BufferedReader(new FileReader(file));
				String s = null;
				while((s = reader.readLine()) != null)
				{
					content.append(s);
				}
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				if(content.length() > 0)
					content.delete(0, content.length());
			}
			finally
			{
				if(reader != null)
				{
					try
					{
						reader.close();
					}
					catch(IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		return content.toString();
	}
	
	/**
	 * A code outside 0 to 2 leaves file null and returns "".
	 */
	public String readAdsFileByType(int type) {
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		File file = null;
		
		if(type == 0)
			file = new File(exitAdsFile);
		else if(type == 1)
			file = new File(mainAdsFile);
		else if(type == 2)
			file = new File(shareAdsFile);
		
		if(file != null && file.exists())
		{
			try
			{
				reader = new BufferedReader(new FileReader(file));
				String s = null;
				while((s = reader.readLine()) != null)
				{
					content.append(s);
				}
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				if(content.length() > 0)
					content.delete(0, content.length());
			}
			finally
			{
				if(reader != null)
				{
					try
					{
						reader.close();
					}
					catch(IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		return content.toString();
	}
	
	
	/**
	 * appsDir already ends in "/", so the path holds a doubled separator, which File collapses.
	 * Only existence is checked, not whether the file holds a valid image.
	 */
	public boolean isAdFileDownloaded(String name) {
		String path = appsDir + "/" + name;
		File file = new File(path);
		if(file.exists())
			return true;
		else
			return false;
	}
	/**
	 * Reads the catalogue the same way as readNumbersFile; an unreadable catalogue counts as
	 * version 0 in syncAds.
	 */
	public String readAllAdsFile() {
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		File file = new File(allAdsFile);
		if(file.exists())
		{
			try
			{
				reader = new BufferedReader(new FileReader(file));
				String s = null;
				while((s = reader.readLine()) != null)
				{
					content.append(s);
				}
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				if(content.length() > 0)
					content.delete(0, content.length());
			}
			finally
			{
				if(reader != null)
				{
					try
					{
						reader.close();
					}
					catch(IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		return content.toString();
	}
	/**
	 * Fetches the number lists from a URL held statically by FrontActivity. Any IOException
	 * returns "", which makes syncAds skip the merge.
	 */
	private String fetchServerNumbers() {
		InputStream in = null;
		HttpURLConnection connection = null;
		BufferedReader r = null;
		StringBuilder content = new StringBuilder();
		try
		{
			URL url = new URL(FrontActivity.selectedAppsUrl);
			connection = (HttpURLConnection)url.openConnection();
			in = new BufferedInputStream(connection.getInputStream());
			r = new BufferedReader(new InputStreamReader(in));
			String s = null;
			while((s = r.readLine()) != null)
			{
				content.append(s);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			if(content.length() > 0)
				content.delete(0, content.length());
		}
		finally
		{
			if(connection != null)
				connection.disconnect();
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}
			if(r != null)
			{
				try
				{
					r.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return content.toString();
	}
	/**
	 * Fetches the catalogue the same way from FrontActivity's catalogue URL. "" leaves the stored
	 * catalogue in use.
	 */
	private String fetchServerAds() {
		InputStream in = null;
		HttpURLConnection connection = null;
		BufferedReader r = null;
		StringBuilder content = new StringBuilder();
		try
		{
			URL url = new URL(FrontActivity.allAppsUrl);
			connection = (HttpURLConnection)url.openConnection();
			in = new BufferedInputStream(connection.getInputStream());
			r = new BufferedReader(new InputStreamReader(in));
			String s = null;
			while((s = r.readLine()) != null)
			{
				content.append(s);
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			if(content.length() > 0)
				content.delete(0, content.length());
		}
		finally
		{
			if(connection != null)
				connection.disconnect();
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}
			if(r != null)
			{
				try
				{
					r.close();
				}
				catch(IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return content.toString();
	}
	
	/**
	 * 0 is exit, 1 is main and 2 is share, the same type codes used throughout. Other codes are
	 * ignored.
	 */
	private void notifyListener(AdEventListener listener, int type) {
		System.out.println("AAAA  notifyListener=" + type);
		if(type == 0)
			listener.onExitAdsReady();
		else if(type == 1)
			listener.onMainAdsReady();
		else if(type == 2)
			listener.onShareAdsReady();
	}
	
}
