/*
 * Turns an XML catalog of categories, subcategories and songs into three JSON arrays and stores
 * them as records of a RecordStore. It later reads back the one record selected by mode, builds a
 * Vector of String arrays and opens the matching screen. Each constructor records the mode, filter
 * ids and target screen, then schedules a StoreInitTask with zero delay on a new Timer, so that
 * work runs on the timer's thread and not on the caller's. parseCatalog writes the store and
 * loadFromStore reads it, so the records must exist before a load can succeed.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Speichert die Kataloglisten im RecordStore und erzeugt daraus die Listenansichten.
 */
public class SongListLoader {
	 
	/**
	 * parseCatalog writes three records here, and loadFromStore reads them back by id 1, 2 and 3.
	 */
	String  storeName = "complete_static_list_details";

	public MenuMidlet midlet; 
	Vector items;
	int state;
	int mode;
	String parentId;
	String categoryId;
	int loadCount = 0;
	/**
	 * Mode 0 passes listener to MainMenuScreen2, mode 1 passes subListener to CategoryScreen and
	 * mode 2 passes songListener to SongBrowser. Each constructor fills only one of these, so the
	 * mode given must match the constructor used.
	 */
	private ListScreen listener;
	private ListScreen subListener;
	private ListScreen songListener;

	/**
	 * These fields are overwritten for every song row in parseCatalog, so afterwards they hold the
	 * values of the last song parsed.
	 */
	String cat_id;
	String cat_name;
	String sub_cat_id;
	String sub_cat_name;
	String song_id;
	String song_name;
	private String sourceKey;
	private String sourceLabel;
	/**
	 * Set by each constructor and read or changed from outside through the static accessors below.
	 */
	private boolean fromCache = true;

	/**
	 * Constructor for song lists: it also stores categoryId, which mode 2 needs in addition to
	 * parentId, and shows a loading screen before the task runs.
	 */
	public  SongListLoader(  MenuMidlet midlet, int mode, String parentId, String categoryId, ListScreen songListener, String sourceKey, String sourceLabel ) {
		this.state = 0;
		this.mode = mode;
		this.songListener = songListener;
		this.sourceLabel = sourceLabel;
		this.sourceKey = sourceKey;
		this.parentId = parentId;
		this.midlet = midlet;
		this.categoryId = categoryId;
		items =  new Vector(0);
		new LoadingScreen( "Loading...", midlet );
		this.fromCache = false;
		StoreInitTask loader = new StoreInitTask( this, null );
		new Timer().schedule( loader, 0 );
	}
	
	/**
	 * Constructor for the category menu: it sets only listener, marks the data as coming from the
	 * cache and shows no loading screen.
	 */
	public SongListLoader(  MenuMidlet midlet, ListScreen listener, int mode, String parentId ) {
		this.state = 0;
		this.mode = mode;
		this.parentId = parentId;
		this.listener = listener;
		this.midlet = midlet;
		items =  new Vector(0);
		this.fromCache = true;
		StoreInitTask loader = new StoreInitTask( this, null );
		new Timer().schedule( loader, 0 );
	}
	
	/**
	 * Constructor for subcategory lists: it sets subListener and sourceKey, which mode 1 hands to
	 * CategoryScreen.
	 */
	public  SongListLoader(  MenuMidlet midlet, int mode, String parentId, ListScreen listener, 
			String sourceKey ) {
		this.state = 0;
		this.mode = mode;
		this.parentId = parentId;
		this.sourceKey = sourceKey;
		this.subListener = listener;
		this.midlet = midlet;
		items =  new Vector(0);
		this.fromCache = false;
		StoreInitTask loader = new StoreInitTask( this, null );
		new Timer().schedule( loader, 0 );
	}

	/**
	 * Expects a root with a catlist child. Each category node needs id, name and subcatlist
	 * children, each subcategory node needs id, name and list children, and each song node needs
	 * id and name; a missing node ends in an exception from getChild or getText.
	 */
	public  void parseCatalog(InputStream is ){
		try {
			StringBuffer sbTemp = new StringBuffer();
			int chTemp;

			// Reads the stream until end, turning each byte into one char.
			while ((chTemp = is.read()) > -1) {
				sbTemp = sbTemp.append(
					(char) chTemp);
			}

			XmlNode catalogList = 
				XmlParser.parseString(
					sbTemp.toString()).getChild("catlist");

			int catCount = 
				catalogList.getChildCount();

			int catIndex = 0;

			JSONArray objectlist2 = new JSONArray();
			JSONArray objectlist1 = new JSONArray();
			JSONArray objectlist  = new JSONArray();

			JSONObject json3 = new JSONObject();
			JSONArray json2 = new JSONArray();

			JSONObject key1 = null;
			JSONObject key2 = null;
			JSONObject key3 = null;

			while (catIndex < catCount) {

				// One array per category: slots 0 and 1 hold the category, 2 and 3 the current
				// subcategory and 4 and 5 the current song. Every addElement below adds this same
				// array.
				String[] temp = new String[100];

				// A null child is skipped, but the index must still advance or the loop would
				// never end.
				if(catalogList.getChildAt(catIndex)==null){
					catIndex++;
					continue;
				}else{

					XmlNode singly = 
						catalogList.getChildAt(catIndex);

					XmlNode catId = 
						singly.getChild("id");
					XmlNode catName = 
						singly.getChild("name");

					temp[0] = catId.getText();
					temp[1] = catName.getText();
					System.out.println(temp[0].toString());
					System.out.println(temp[1].toString());
					key1 = new JSONObject();

					key1.put("catid", temp[0]);
					key1.put("catname", temp[1]);

					// Each JSON row repeats its parent's ids, so loadFromStore can filter one list
					// without looking at the others.
					objectlist.put(key1);

					// get inner parse list
					key2 = null;
					XmlNode subCatalogList = 
						singly.getChild("subcatlist");

					int subCatCount = 
						subCatalogList.getChildCount();

					for (int i = 0; i < subCatCount; i++) {

						if(subCatalogList.getChildAt(i)
							== null){
							continue;
						} 

						singly =
							subCatalogList.getChildAt(i);

						catId = singly.getChild("id");
						catName = singly.getChild("name");

						temp[2] = catId.getText();
						temp[3] = catName.getText();

						this.items.addElement(temp);

						key2 = new JSONObject();

						key2.put("catid", temp[0]);
						key2.put("catname", temp[1]);

						key2.put("subcatid", temp[2]);

						key2.put("subcatname", temp[3]);
						objectlist1.put(key2);

						// get inner parse list
						key3 = null;
						XmlNode subListCatlist = 
							singly.getChild("list");

						int subListCatlistNo = 
							subListCatlist.getChildCount();

						for (int j = 0; j < subListCatlistNo;
							j++) {

							if(subListCatlist.getChildAt(j) == null){
								continue;
							}

							singly = 
								subListCatlist.getChildAt(j);
							catId = singly.getChild("id");
							catName = singly.getChild("name");

							temp[4] = catId.getText();
							temp[5] = catName.getText();

							cat_id = temp[0].toString();
							cat_name = temp[1].toString();
							sub_cat_id = temp[2].toString();
							sub_cat_name = temp[3].toString();
							song_id = temp[4].toString();
							song_name = temp[5].toString();

							key3 = new JSONObject();
							key3.put("catid", cat_id);

							key3.put("catname", cat_name);
							key3.put("subcatid", sub_cat_id);

							key3.put("subcatname", sub_cat_name);

							key3.put("songid", song_id);

							key3.put("songname", song_name);

							objectlist2.put(key3);

							System.out
								.println
								(
									".................0.............." 
									+ temp[0].toString());

							System.out
								.println
								(
									".................1.............." 
									+ temp[1].toString());

							System.out
								.println
								(
									".................2.............." 
									+ temp[2].toString());

							System.out
								.println
								(
									".................3.............." 
									+ temp[3].toString());

							System.out
								.println
								(
									".................4.............." 
									+ temp[4].toString());

							System.out
								.println
								(
									".................5.............." 
									+ temp[5].toString());

							this.items.addElement(temp);
						}
					}
				}

				catIndex++;

			}

			json3 = new JSONObject();
			json3.put("category", objectlist );
			json2.put(json3);
			json3 = null; 
			json3 = new JSONObject();
			json3.put("subcategory", objectlist1 );
			json2.put(json3);
			json3 = null; 

			json3 = new JSONObject();
			json3.put("song", objectlist2 );
			json2.put(json3);
			json3 = null; 

			RecordStore data_store;
			data_store = RecordStore.openRecordStore(storeName, true);
			int numrecs = data_store.getNumRecords();

			// Records are added only to an empty store, so a store that already holds data keeps
			// its old lists. In a fresh store the records get ids 1, 2 and 3 in the order added:
			// category, subcategory and song.
			if(numrecs == 0){
				byte[] catListBytes = new byte[objectlist.length()];
				byte[] subCatListBytes = new byte[objectlist1.length()];
				byte[] showListBytes = new byte[objectlist2.length()];
				catListBytes = objectlist.toString().getBytes();
				subCatListBytes = objectlist1.toString().getBytes();
				showListBytes = objectlist2.toString().getBytes();
				data_store.addRecord(catListBytes, 0, catListBytes.length);
				data_store.addRecord(subCatListBytes, 0, subCatListBytes.length);

				data_store.addRecord(showListBytes, 0, showListBytes.length);

			}
			data_store.closeRecordStore();

		} 
		catch(Throwable e){
			// Any failure, including RecordStore, JSON or null-node errors, reaches the caller
			// unchanged as an unchecked throw.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Fills items from the record that mode selects, opens the screen for that mode and then
	 * resets items. Rows are String arrays whose first two slots are id and name.
	 */
	public void loadFromStore(  ){

		ByteArrayInputStream prefs = null;
		RecordStore categorystore=null	;

		try{

			categorystore = RecordStore.openRecordStore(storeName, true);
			categorystore.getNumRecords();

			// All three records are fetched before mode is checked, so a store with fewer records
			// throws here, and the catch below prints the error without opening a screen.
			categorystore.getRecord(1);

			byte[] rec1 = categorystore.getRecord(1);
			byte[] rec2 = categorystore.getRecord(2);
			byte[] rec3 = categorystore.getRecord(3);

			// Mode 0 takes every category as {catid, catname}.
			if(mode == 0){
				items = null;

				items =  new Vector();
				prefs = new ByteArrayInputStream(rec1);
				categorystore.closeRecordStore();
				StringBuffer sbTemp = new StringBuffer();
				int chTemp;

				while ((chTemp = prefs.read()) > -1) {
					sbTemp = sbTemp.append((char) chTemp);
				}

				System.out.println(sbTemp.toString());
				JSONArray jarray = new JSONArray(sbTemp.toString() );

				JSONObject temporderPropertiesResponse = new JSONObject();

				for(int i=0;i<jarray.length();i++){
					String[] temp2 = new String[2];
					temporderPropertiesResponse = jarray.getJSONObject(i); 

					String cat_Id = temporderPropertiesResponse.get("catid").toString();

					String cat_Name = temporderPropertiesResponse.get("catname").toString();


					temp2[0] = cat_Id;
					temp2[1] = cat_Name;

					this.items.addElement(temp2);	


				}  
				sbTemp = null;
			}
			else
				if(mode == 1){
					prefs = new ByteArrayInputStream(rec2);
					categorystore.closeRecordStore();
					StringBuffer sbTemp = new StringBuffer();
					int chTemp;

					while ((chTemp = prefs.read()) > -1) {
						sbTemp = sbTemp.append((char) chTemp);
					}

					System.out.println(sbTemp.toString());
					JSONArray jarray = new JSONArray(sbTemp.toString() );

					JSONObject temporderPropertiesResponse = new JSONObject();

					for(int i=0;i<jarray.length();i++){
						String[] temp2 = new String[3];
						temporderPropertiesResponse = jarray.getJSONObject(i); 

						String cat_id =temporderPropertiesResponse.get("catid").toString() ;

						// Only subcategories whose catid matches parentId, ignoring case, are kept
						// as {subcatid, subcatname, catid}; with parentId "5", a row with catid
						// "5", subcatid "12" and name "Pop" becomes {"12", "Pop", "5"}.
						if(cat_id.equalsIgnoreCase(this.parentId)){
							String cat_Id = temporderPropertiesResponse.get("subcatid").toString();

							String cat_Name = temporderPropertiesResponse.get("subcatname").toString();


							temp2[0] = cat_Id;
							temp2[1] = cat_Name;
							temp2[2] = cat_id; // parent id

							this.items.addElement(temp2);
						}
					}
					sbTemp = null;
				}	  
				else
					if(mode == 2){
						prefs = new ByteArrayInputStream(rec3);
						categorystore.closeRecordStore();

						StringBuffer sbTemp = new StringBuffer();
						int chTemp;

						while ((chTemp = prefs.read()) > -1) {
							sbTemp = sbTemp.append((char) chTemp);
						}

						System.out.println(sbTemp.toString());
						JSONArray jarray = new JSONArray(sbTemp.toString() );

						JSONObject temporderPropertiesResponse = new JSONObject();

						for(int i=0;i<jarray.length();i++){
							String[] temp2 = new String[4];
							temporderPropertiesResponse = jarray.getJSONObject(i); 

							String cat_id = temporderPropertiesResponse.get("catid").toString();
							// Songs must match both categoryId and parentId, the latter as
							// subcategory id; the row is {songid, songname, subcatid, catid}.
							if(cat_id.equalsIgnoreCase(this.categoryId)
									&& temporderPropertiesResponse.get("subcatid").toString().equalsIgnoreCase(this.parentId)){

								String cat_Id = temporderPropertiesResponse.get("songid").toString();

								String cat_Name = temporderPropertiesResponse.get("songname").toString();

								String sub_cat_id = temporderPropertiesResponse.get("subcatid").toString();


								temp2[0] = cat_Id;
								temp2[1] = cat_Name;
								temp2[2] = sub_cat_id;
								temp2[3] = cat_id;

								this.items.addElement(temp2);
							}
						}
						sbTemp = null;
					}

			// The debug loop reads slot 1 of each row, which every mode fills with the name.
			if(mode == 0){
				int count = this.items.size();


				for(int s=0; s<= count-1; s++){
					System.out.println("value of i"+s);

					String temp = ((String[])this.items.elementAt(s))[1];
					System.out.println("value of i in categorylist"+temp);
				}

				System.out.println("value of i in categorylist"+this.items);

				new MainMenuScreen2( this.midlet, this.items, this.listener );
			}
			else 
				if(mode == 1){
					int count = this.items.size();


					for(int s=0; s<= count-1; s++){
						System.out.println("value of i"+s);

						String temp = ((String[])this.items.elementAt(s))[1];
						System.out.println("value of i in categorylist"+temp);
					}

					new CategoryScreen( this.midlet, this.items, this.parentId, this.subListener, this.sourceKey);
				} 
				else if(mode == 2){

					new LoadingScreen( "Loading...", midlet );
					new SongBrowser( this.midlet, this.items, this.parentId, this.songListener, this.sourceKey, this.sourceLabel);
				}

			// The screen keeps the vector it was given, and this loader starts its next load with
			// an empty one.
			this.items =  new Vector(0);

		}
		catch(Exception e){

			// Exceptions are only printed, so the caller is not told that no screen was opened.
			e.printStackTrace();
		}
	}

	/**
	 * Static accessors that take the loader as an argument and read or set its fromCache flag.
	 */
	static boolean isFromCache(SongListLoader songListLoader) {
		return songListLoader.fromCache;
	}

	static boolean setFromCache(SongListLoader songListLoader, boolean b) {
		songListLoader.fromCache = b;
		return b;
	}

	// reicht die Ausnahme unveraendert weiter, ohne sie deklarieren zu muessen
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, and the cast to a type variable is
		// not checked at runtime, so any Throwable passes through; the RuntimeException return
		// type lets the caller write throw.
		throw (T) thrown;
	}

}
