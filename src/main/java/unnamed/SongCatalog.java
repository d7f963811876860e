/*
 * Loads a music catalogue and searches it by song name. The constructor creates a LoadingScreen
 * and schedules an XmlLoaderTask for this object on a new Timer with no delay, so it returns
 * before any data is read. storeCatalog turns catlist XML into JSON arrays and writes them as
 * records, but only into an empty store. searchSongs reads the song record, keeps the songs whose
 * name contains the term, sorts them by name and opens a SongSearchScreen.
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
 * Keeps a parsed song catalogue in a record store as three JSON lists and searches it by song name.
 */
public class SongCatalog{
	/**
	 * Passed through unchanged to SongSearchScreen.
	 */
	private MainMenuScreen navigator;
	private String searchTerm;
	private Screen returnScreen;

	/**
	 * Holds String[2] rows of song id and song name; searchSongs rebuilds it in sorted order.
	 */
	Vector songResults;
	int resultCount = 0;
	String currentCategoryId;
	String currentCategoryName;
	String currentSubcategoryId;
	String currentSubcategoryName;
	String currentSongName;
	String currentSongId;
	public MenuMidlet midlet;
	private String backLabel;
	String recordStoreName ="complete_static_list_details";
	
	public SongCatalog(MenuMidlet mm, MainMenuScreen dbstring,String searchTerm,String backLabel,Screen returnToScreen) {
		
		this.navigator=dbstring;
		this.midlet=mm;
		this.searchTerm=searchTerm;
		this.returnScreen=returnToScreen;
		this.backLabel=backLabel;
		songResults = new Vector(0);
		
		new LoadingScreen("Loading...",midlet);	
		XmlLoaderTask loadXml=new XmlLoaderTask(this,null);
		Timer t = new Timer();
		t.schedule(loadXml, 0);
		
	
		
	}
	
	public void searchSongs(){
		//forming a vector object for search results:

		try {
			
			// A missing store is created empty here, so the lookup below then fails and no songs
			// are found.
			RecordStore recordStore=	RecordStore.openRecordStore(recordStoreName, true);
			byte[] record;
				// Record 3 holds the songs; any failure is only printed, leaving the results empty.
				record = recordStore.getRecord(3);
			
			// The bytes are already copied out, so the store can be closed before they are read.
			InputStream is=new ByteArrayInputStream(record);
			recordStore.closeRecordStore();
			
			StringBuffer buffer = new StringBuffer();
			int ch;
			// Each byte becomes one char, with no charset decoding.
			while ((ch = is.read()) > -1) {
			  buffer = buffer.append((char) ch);
			}   
			
			
			
			

			
			JSONArray jArray;
			JSONObject jObject;
			jArray= new JSONArray(buffer.toString());
			jObject= new JSONObject();
			
			for (int k = 0; k < jArray.length(); k++) {

				String songDetails[] = new String[2];

				

				jObject = jArray.getJSONObject(k);
				
				// Case-insensitive substring match: "love" matches "Lovely Day", and an empty
				// search term matches every song.
				if (jObject.get("songname").toString().toLowerCase().indexOf(searchTerm.toLowerCase()) >= 0) {
					System.out.println("adding song to vector:");
					
					songDetails[0] = jObject.get("songid").toString();
					songDetails[1] = jObject.get("songname").toString();
					songResults.addElement(songDetails);
					

				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// song vector sorting:
		if (!(songResults.size()==0)) {
			
			System.out.println("came to sort the 2 arrays:");
			int mySize = songResults.size();
			String songNames[]= new String[mySize];
			
			String songIds[] = new String[mySize];
			
			for (int k = 0; k < mySize; k++) {
				System.out.println("created 2 arrays");
				
				String songDetails[] = (String[]) songResults.elementAt(k);
				songIds[k] = songDetails[0];
				songNames[k] = songDetails[1];
			}

			//clearing the vector to insert the sorted values
			songResults = new Vector(0);
			
			String tempNames;
			String tempIds;
			// Exchange sort in O(n²) that swaps each out-of-order pair by String.compareTo, moving
			// the ids in step so the rows stay paired. compareTo is case-sensitive, so "Zoo" sorts
			// before "apple".
			for (int k = 0; k < mySize - 1; k++) {
				for (int u = k + 1; u < mySize; u++) {

					//comparison and replacement
					if (songNames[k].compareTo(songNames[u]) >= 0) {

						tempNames = songNames[k];
						tempIds = songIds[k];

						songNames[k] = songNames[u];
						songIds[k] = songIds[u];

						songNames[u] = tempNames;
						songIds[u] = tempIds;
					}
				}
			}
			
			for(int y=0;y<mySize;y++){
				System.out.println("recreating vector:");
				String[] Data=new String[2];			
				Data[0]=songIds[y];
				Data[1]=songNames[y];		
				songResults.addElement(Data);
			}
			// A non-empty result gets a final row with id "0" and name "more"; an empty result
			// gets no such row.
			String[] Data=new String[2];			
			Data[0]="0";
			Data[1]="more";		
			songResults.addElement(Data);

			tempNames = null;
			tempIds = null;
			

		}
		// Both branches open the same SongSearchScreen, with "0" for both paging flags and -1 as
		// the index, so a screen appears even when nothing matched.
		if(backLabel.equalsIgnoreCase("back")&& songResults.size()==0){
			new SongSearchScreen(midlet,navigator, "Search Results",songResults,
					searchTerm,"0","0",-1,returnScreen);

		}else{
			new SongSearchScreen(midlet,navigator, "Search Results",songResults,
					searchTerm,"0","0",-1,returnScreen);
		}
		
		
	
	}
	/**
	 * Reads catlist XML and stores its categories, subcategories and songs as three JSON lists;
	 * every song entry repeats its category and subcategory fields.
	 */
	public void storeCatalog(InputStream is){	
		
		StringBuffer buffer = new StringBuffer();
		int ch;
		try {
		while ((ch = is.read()) > -1) {
		  buffer = buffer.append((char) ch);
		}      
		
		// Expected shape: catlist holds category nodes, each with an id, a name and a subcatlist.
		// Each subcategory node has an id, a name and a list of song nodes with an id and a name.
		// Null child slots are skipped at every level.
		XmlNode xmlRead = XmlParser.parseString(buffer.toString()).getChild("catlist");
		
		int catXml = xmlRead.getChildCount();
		int xList = 0;
		
		

		String[] xmlData;
		

		JSONArray songArray = new JSONArray();
		JSONArray subcatArray = new JSONArray();
		JSONArray catArray = new JSONArray();
		
		for (; xList < catXml; xList++) {
			
			
			// One array per category; the subcategory loop overwrites slots 2 and 3.
			xmlData = new String[100];
		
		if (xmlRead.getChildAt(xList) == null) {
			
			continue;
			
		}
	
		XmlNode catXmlData = xmlRead.getChildAt(xList);	
		XmlNode catIdNode = catXmlData.getChild("id");
		XmlNode catNameNode = catXmlData.getChild("name");
		
		xmlData[0] = catIdNode.getText();
		xmlData[1] = catNameNode.getText();
		
	
		System.out.println(xmlData[0].toString());
		System.out.println(xmlData[1].toString());
		
		JSONObject jcatObject = new JSONObject(); 
		
		jcatObject.put("catid", xmlData[0]);
		jcatObject.put("catname", xmlData[1]);
		
		
		catArray.put(jcatObject);
		
		
		jcatObject = null;
		
		XmlNode subcatXmlData = catXmlData.getChild("subcatlist");
		
		int subcatXml = subcatXmlData.getChildCount();
		
		int i = 0;
		for (; i < subcatXml; i++) {
		
			
			if(subcatXmlData.getChildAt(i)==null){
				
				continue;
				
			}else{
			XmlNode subcatNode = subcatXmlData.getChildAt(i);		
			XmlNode subIdNode = subcatNode.getChild("id");
			XmlNode subNameNode=subcatNode.getChild("name");				
				
							
		

			xmlData[2] = subIdNode.getText();
			xmlData[3] = subNameNode.getText();		
			
			// to store it in records....
			JSONObject jscatObject = new JSONObject();
			
			jscatObject.put("catid",xmlData[0]);
			jscatObject.put("catname",xmlData[1]);
			jscatObject.put("subcatid",xmlData[2]);
			jscatObject.put("subcatname",xmlData[3]);
			
			subcatArray.put(jscatObject);
			
			jscatObject = null;
			
		XmlNode songXmlData = subcatNode.getChild("list");		
		
		int songXml = songXmlData.getChildCount();	
		int k = 0;
		for (; k < songXml; k++) {
		
			
			if(songXmlData.getChildAt(k)==null){
				
				continue;
				
			}
			
			else{
			XmlNode songNode = songXmlData.getChildAt(k);		
			XmlNode songIdNode = songNode.getChild("id");
			XmlNode songNameNode=songNode.getChild("name");
			xmlData[4] = songIdNode.getText();
			xmlData[5] = songNameNode.getText();
			// to store it in records....
			currentCategoryId=xmlData[0].toString();
			currentCategoryName=xmlData[1].toString();
			currentSubcategoryId=xmlData[2].toString();
			currentSubcategoryName=xmlData[3].toString();
			currentSongId=xmlData[4].toString();
			currentSongName=xmlData[5].toString();;
			
			JSONObject jsongObject= new JSONObject();
			
			jsongObject.put("catid",currentCategoryId);
			jsongObject.put("catname",currentCategoryName);
			jsongObject.put("subcatid",currentSubcategoryId);
			jsongObject.put("subcatname",currentSubcategoryName);
			jsongObject.put("songid",currentSongId);
			jsongObject.put("songname",currentSongName);
			
			songArray.put(jsongObject);
			
			jsongObject = null;
				
			}
		

		}	

		
	}
	}
	}
	RecordStore rs = RecordStore.openRecordStore(recordStoreName, true);
	int numOfRecords = rs.getNumRecords();
	// A store that already holds any record is left untouched, so the newly parsed lists are
	// discarded.
	if(numOfRecords==0){
	
	byte[] rec;
	
	
	
	// The lists are records 1, 2 and 3, as SongListLoader stores and reads them.
	rec=catArray.toString().getBytes();
	rs.addRecord(rec, 0, rec.length);
	rec=subcatArray.toString().getBytes();
	rs.addRecord(rec, 0, rec.length);
	rec=songArray.toString().getBytes();

	rs.addRecord(rec, 0, rec.length);
	
	}
	rs.closeRecordStore();
		} catch (Throwable thrown) {
		// Parse, I/O and record store failures all reach the caller unchanged through rethrow.
		throw rethrow(thrown);
		}
	
	}

	// passes any failure on to the caller unchanged, checked exceptions included
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original object is thrown as it is. The
		// RuntimeException return type only lets the call site be written as throw rethrow(...);
		// the method never actually returns.
		throw (T) thrown;
	}
	

}
