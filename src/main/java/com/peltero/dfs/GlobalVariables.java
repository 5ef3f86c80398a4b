/*
 * Holds app-wide mutable state shared between activities, which reach it by casting
 * getApplicationContext(); that cast works only when this class is the app's Application, and then
 * there is one instance per process. Nothing here saves the state, so it lasts only as long as the
 * process. Screens pass data to each other by writing fields before starting the next activity:
 * the favourites screen sets fromfavourites and favnumber, and the help screen sets fromhelp. Room
 * object data sits in groups of arrays sized twenty, groups sized ten with the _B suffix, and
 * single _B_M fields.
 */
package com.peltero.dfs;

import android.app.Application;
import android.net.Uri;

import java.util.List;

public class GlobalVariables extends Application {

	/**
	 * Fields without an initializer start at Java defaults: 0, false or null.
	 */
	public int SelObjappId;
	public int SelObjappId_B;
	public int SelObjappId_B_M;
	public boolean rotate = false;
	public float angle = 0f;
	public boolean colourchange = false;
	public boolean sofa_marker = false;
	
	public float msf = 1f;
	public float rsf = 1f;
	public float srsf = 1f;
	
	/**
	 * Set true by the favourites screen just before it starts the renderer, together with
	 * favnumber.
	 */
	public boolean fromfavourites = false;
	public boolean Sharescreenshot = false;
	
	public boolean FirstEntryMarker = true;
	/**
	 * Sixteen floats, room for a 4x4 matrix, starting as all zeros rather than identity.
	 */
	public float[] transmatrix = new float[16];
	/**
	 * 1-based: the favourites screen stores the tapped row position plus one, so the first row
	 * gives 1.
	 */
	public int favnumber = 1;
	public int targetid = 0;
	public boolean alertObject=true;
	public boolean alertPicture=true;
	public boolean alertCamera=true;
	public boolean alertMarker = true;
	/**
	 * Set true by the help screen when its watch button is pressed, just before that screen
	 * finishes.
	 */
	public boolean fromhelp = false;
	public boolean changewalls = false;
	public boolean takescreenshot = false;
	public boolean changefloors = false;
	public boolean firstphotoview = true;
	public float device_rotation = 0f;
	public boolean firstrender=true;
	public boolean hidearrow = false;
	public boolean addfromrender = false;
	public boolean juststarted3dplanner = false;
	public boolean hasbackcamera = false;
	
	/**
	 * Twenty slots, the same as render_maxobjs below; the _B arrays throughout have ten slots, and
	 * _B_M uses single values.
	 */
	public int[] RoomObjNumber = new int[20];
	public int[] RoomObjNumber_B = new int[10];
	public int RoomObjNumber_B_M=0;
	
	public boolean fromsearch = false;
	
	public int selrange;
	
	public int[] RoomObj_TextuNumber = new int[20];
	public int[] RoomObj_TextuNumber_B = new int[10];
	public int RoomObj_TextuNumber_B_M = 0;
	
	/**
	 * These equal the 20- and 10-slot array lengths, but they are plain values, so resizing an
	 * array does not change them.
	 */
	public int render_maxobjs = 20;
	public int render_maxobjstype1 = 10;
	public int render_maxobjstype2 = 10;
	
	/**
	 * Seven entries per slot, so RoomObjRenderID[3][6] is the last entry of slot 3.
	 */
	public int[][] RoomObjRenderID=new int[20][7];
	public int[][] RoomObjRenderID_B=new int[10][7];
	public int[] RoomObjRenderID_B_M = new int[7];
	public int renderwallid = 0;
	public int renderfloorid = 0;
	public int renderblackfloorid = 0;
	/**
	 * Colour strings in #RRGGBB form; both start with the same value.
	 */
	public String backW = "#91733C";
	public String backF = "#91733C";
	public String woodFText = "wooden_floor_1";
	public int prevScreen = 0;
	public boolean RemovingItem = false;
	public boolean ClearingItems = false;
	
	public int RenderTotalTextureCount = 0;
	
	public String[] RoomObj_rendertextuname=new String[20];
	public int[] RoomObj_currentTexture=new int[20];
	public int[] RoomObjTexture0=new int[20];
	public String[] RoomObj_weblinkUK=new String[20];
	public int[] RoomObjTextureF=new int[20];
	
	public String[] RoomObj_rendertextuname_B=new String[10];
	public int[] RoomObj_currentTexture_B=new int[10];
	public int[] RoomObjTexture0_B=new int[10];
	public String[] RoomObj_weblinkUK_B=new String[10];
	public int[] RoomObjTextureF_B=new int[10];
	
	public String RoomObj_rendertextuname_B_M=null;
	public int RoomObj_currentTexture_B_M=0;
	public int RoomObjTexture0_B_M=0;
	public String RoomObj_weblinkUK_B_M=null;
	public int RoomObjTextureF_B_M=0;
	
	public boolean addingobj = false;
	public String PhotoLibPic = null;
	/**
	 * Fields declared without public, like this one, are visible only inside the package.
	 */
	List<String[]> rangesdata;
	public String[][] LRnames;
	public String[][] FRnames;
	public String[] furninames;
	public List<String[]> material_list;
	
	public List<String[]> leatherranges;
	public List<String[]> fabricranges;
	public List<String[]> diningranges;
	
	/**
	 * The ranges lists and these info arrays start null and hold nothing until other code assigns
	 * them.
	 */
	String[] leather_ids;
	String [] leather_prices;
	List<String[]> leatherinfo;
	String[] fabric_ids;
	String [] fabric_prices;
	List<String[]> fabricinfo;
	String[] dining_ids;
	int[] dining_sortedids;
	String [] dining_prices;
	List<String[]> dininginfo;
	int total_leather;
	int total_fabric;
	int total_dining;
	
	public String[] RoomObj_height=new String[20];
	public String[] RoomObj_width=new String[20];
	public String[] RoomObj_depth=new String[20];
	public String[] RoomObj_info1=new String[20];
	public String[] RoomObj_info2=new String[20];
	public String[] RoomObj_info3=new String[20];
	public String[] RoomObj_info4=new String[20];
	public String[] RoomObj_info5=new String[20];
	
	public String[] RoomObj_Name=new String[20];
	public String[] RoomObj_MatName=new String[20];
	public int[] RoomObj_mat=new int[20];
	
	public String[] RoomObj_height_B=new String[10];
	public String[] RoomObj_width_B=new String[10];
	public String[] RoomObj_depth_B=new String[10];
	public String[] RoomObj_info1_B=new String[10];
	public String[] RoomObj_info2_B=new String[10];
	public String[] RoomObj_info3_B=new String[10];
	public String[] RoomObj_info4_B=new String[10];
	public String[] RoomObj_info5_B=new String[10];
	public String[] RoomObj_Name_B=new String[10];
	public String[] RoomObj_MatName_B=new String[10];
	public int[] RoomObj_mat_B=new int[10];
	
	public String RoomObj_height_B_M=null;
	public String RoomObj_width_B_M=null;
	public String RoomObj_depth_B_M=null;
	public String RoomObj_info1_B_M=null;
	public String RoomObj_info2_B_M=null;
	public String RoomObj_info3_B_M=null;
	public String RoomObj_info4_B_M=null;
	public String RoomObj_info5_B_M=null;
	public String RoomObj_Name_B_M=null;
	public String RoomObj_MatName_B_M=null;
	public int RoomObj_mat_B_M=0;
	
	public int SelObjNumber=0;
	public int SelObjNumber_B=0;
	public int SelObjNumber_B_M=0;
	
	public String[] RoomObj_Price=new String[20];
	public String[] RoomObj_Price_B=new String[10];
	public String RoomObj_Price_B_M = null;
	
	public int[] RoomObjType=new int[20];
	public int[] RoomObjTypeII=new int[20];
	
	public int[] RoomObjParts=new int[20];
	public int RoomObjType2Count=0;
	public int RoomObjType1Count=0;
	public int RoomObjCount=0;
	public int[] RoomObjParts_B=new int[10];
	public int RoomObjCount_B=0;
	public int RoomObjParts_B_M=0;
	public int RoomObjCount_B_M=0;
	public int tvcabinettextu = 0;
	public String ntitlebar =" ";
	public boolean menuopen = false;
	public int mat=2;
	public int itemtype=1;
	public float totalscale_x=0f;
	public float totalscale_y=0f;
	public int floortype = 1,roomtype=1,rpview=0,rptouches = 1;
	public int sourcecall=0,itemnumber=0,rangenumber=0;
	public int presel=1,presel2=1;
	
	public boolean fromgalley=false;
	public int dpresel = 1, dpresel_sm = 1;
	public int dselitem = 0, dselitem_sm = 0;
	public float hdist = 400.f, vdist=400.f;
	public int preselectedcolor = 0, preselwallcolor = 1;
	public int preselectedcolorf = 0, preselfloorcolor = 101,numfurni = 0;
	public String imname = " ", rname = " ";
	public String ImagePath=null;
	/**
	 * An Android Uri for an image, kept next to ImagePath as a plain string; both start null.
	 */
	public Uri ImageUri=null;
	public String BackgroundPath = null;
	public String itemname = null;
	public int selecteditem = 0, selectedwall=0, selectedfloor=0;
}
