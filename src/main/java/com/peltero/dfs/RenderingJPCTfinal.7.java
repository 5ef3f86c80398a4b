package com.peltero.dfs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

public class RenderingJPCTfinal extends Activity {
	
	/**
	 * Must be inflated before any of these handlers run, because it is dereferenced without a null
	 * check.
	 */
	View infTBstub = null; //toolbar view
	/**
	 * May be null. Every use checks for that first.
	 */
	View infITstub = null; //Items Info

	private World world = null;
	private int textID=0;

	private Object3D wall = null;
	private Object3D floor = null;
    
    /**
     * Counts doors accepted from the lists below.
     */
    public int objnumber=0;
    
    public void scrollBlues(View view)
    {
    	Button neutraltitle = (Button) infTBstub.findViewById(R.id.NeutralsBtn);
  	  neutraltitle.setSelected(false);
    	
    	Button redtitle = (Button) infTBstub.findViewById(R.id.RedsBtn);
  	  redtitle.setSelected(false);
  	  
    	Button greentitle=(Button) infTBstub.findViewById(R.id.GreensBtn);
  	   greentitle.setSelected(false);  	
  	   
      	Button bluetitle=(Button) infTBstub.findViewById(R.id.BluesBtn);
  	   bluetitle.setSelected(true);
  	    	  	   
  	    HorizontalScrollView hview = (HorizontalScrollView) findViewById(R.id.horizontalview);
        LinearLayout myL = (LinearLayout) findViewById(R.id.linlayout);
        
        // The row is cleared first so that repeated calls do not append a second set of buttons.
        myL.removeAllViews();

        String[] blues = getResources().getStringArray(R.array.bluecolors); 
        String[] blues2 = getResources().getStringArray(R.array.bluecolors2);
        int i;
        int colnum = blues.length;
        int coldim = convertDiptoPix(70);
        
        // One LayoutParams instance is shared by every wall and floor button. Changing it later
        // changes all of them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(coldim,coldim);
        
        int mymarginA=convertDiptoPix(4);
        int mymarginB=convertDiptoPix(2);
        layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        // wall colour buttons
        for(i=1;i<=colnum;i++)
        {
        	 ImageButton mybutton = new ImageButton(getApplicationContext());
        	 mybutton.setBackgroundColor(Color.parseColor(blues[i-1]));  //BACK COLOR
        	 mybutton.setImageResource(R.drawable.squarebutton_selector);
        	mybutton.setId(i);
        
        	mybutton.setPadding(0, 0, 0, 0);
        	mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	mybutton.setLayoutParams(layoutParams);
        	
        	
        	
        	
        	myL.addView(mybutton);
        	
        	mybutton.setOnClickListener(new View.OnClickListener() { 
        		@Override 
        		public void onClick(View v) {
        			
        		GlobalVariables gb = (GlobalVariables) getApplicationContext();
        		// Only a previous wall selection stored with code 3 (this palette) is looked up
        		// and cleared. An id saved under another code is left alone.
        		if(gb.preselectedcolor==3)
        		{
        			ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);
        			if(sb!=null)sb.setSelected(false);
        		}
        		v.setSelected(true);
        		
        			Log.v("Tag",""+mybutton.getId());
        		gb.selectedwall=mybutton.getId();  // store value in global variables
        		gb.preselwallcolor=mybutton.getId();
        		gb.preselectedcolor=3;
        		gb.itemname="ng"+gb.selectedwall;
        	    // Wall buttons get ids 1..colnum, so id-1 indexes blues2 directly. blues2 must be
        	    // at least as long as blues. Each entry is read as a leading character plus six
        	    // hex digits. For example, "#1A2B3C" gives r=26, g=43, b=60. A shorter entry or
        	    // non-hex text throws at click time.
        	    String colorStr = blues2[gb.selectedwall-1];
                int r = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
                int g = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
                int b = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
                RGBColor newbackW = new RGBColor( r, g, b );
                // The wall object is fetched by renderwallid on every click, so world must be set
                // and that id must exist before any colour is picked.
                wall = world.getObject(gb.renderwallid);
                wall.setAdditionalColor(newbackW);
                gb.backW=colorStr;
                
        		} 
        		});
        	
    }
        
        // removeAllViews() discarded the old highlighted button. The stored selection is
        // re-applied to the new button with the same id, so the highlight survives the rebuild.
        GlobalVariables gb = (GlobalVariables) getApplicationContext(); { 
		if(gb.preselectedcolor==3)
		{
			ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);
			if(sb!=null)sb.setSelected(true);
		}
        hview.scrollTo(0,0);	
		
		}
		
        // floor colour buttons
        if(gb.floortype!=1){
        
        HorizontalScrollView hview2 = (HorizontalScrollView) findViewById(R.id.horizontalview2);
        LinearLayout myL2 = (LinearLayout) findViewById(R.id.linlayout2);
        
        myL2.removeAllViews();

        // The floor palette reads the same blue arrays as the walls, so floor and wall buttons
        // show identical colours.
        String[] myfloor = getResources().getStringArray(R.array.bluecolors); 
        String[] myfloor2 = getResources().getStringArray(R.array.bluecolors2);
        final String [] bluesF=myfloor;
        final String [] bluesF2=myfloor2;
        int j;
        final int colFnum = bluesF.length;
        
        for(j=1;j<=colFnum;j++)
        {
             final ImageButton mybuttonfloors = new ImageButton(getApplicationContext());
        	mybuttonfloors.setImageResource(R.drawable.squarebutton_selector);
        	mybuttonfloors.setBackgroundColor(Color.parseColor(bluesF[j-1]));
        	// Floor ids start at 101 so that findViewById(gb.preselfloorcolor) does not land on a
        	// wall button with ids 1..colnum. This holds only while the wall palette has at most
        	// 100 colours.
        	mybuttonfloors.setId(j+100);
        
        	mybuttonfloors.setPadding(0, 0, 0, 0);
        	mybuttonfloors.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	mybuttonfloors.setLayoutParams(layoutParams);
        	
        	
        	myL2.addView(mybuttonfloors);
        	mybuttonfloors.setOnClickListener(new View.OnClickListener() { 
        		@Override 
        		public void onClick(View v) {
        		GlobalVariables gb = (GlobalVariables) getApplicationContext();
        		if(gb.preselectedcolorf==3)
        		{
        			ImageButton sb = (ImageButton) findViewById(gb.preselfloorcolor);
        			if(sb!=null)sb.setSelected(false);
        		}
        		v.setSelected(true);
        		
        			Log.v("Tag",""+mybuttonfloors.getId());
        		gb.selectedfloor=mybuttonfloors.getId();
        		gb.preselfloorcolor=mybuttonfloors.getId();
        		gb.preselectedcolorf=3;
        		gb.itemname="ng"+gb.selectedfloor;
        	    String colorStr = bluesF2[gb.selectedfloor-101];  // floor button ids start at 101
                int r2 = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
                int g2 = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
                int b2 = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
                RGBColor newbackF = new RGBColor( r2, g2, b2 );
                gb.backF=colorStr;
                // As with the wall, world must hold an object with renderfloorid.
                floor = world.getObject(gb.renderfloorid);
                floor.setAdditionalColor(newbackF);
                
        		} 
        		});
        	
    }
        
        GlobalVariables gb2 = (GlobalVariables) getApplicationContext();
    	if(gb2.preselectedcolorf==3)
		{
			ImageButton sb2 = (ImageButton) findViewById(gb2.preselfloorcolor);
			if(sb2!=null)sb2.setSelected(true);
		}
        hview2.scrollTo(0,0);
        
        }
        
    }
    
    public void scrollObjects(View view)
    {
    	RelativeLayout barObjs= (RelativeLayout) infTBstub.findViewById(R.id.ToolBarObjects);  //if bar is open
    	// 0 is View.VISIBLE. An open bar is closed and the main bar is resized to 230x365 dp.
    	// Otherwise the doors list is opened.
    	if(barObjs.getVisibility()==0)
        {
    		hideroomObjects();
            int xdim=convertDiptoPix(230);
            int ydim=convertDiptoPix(365);
        	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim,ydim);
            RelativeLayout barMain=(RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
            barMain.setLayoutParams(layoutParams);
    	}
    	else
    	{
    		view.setSelected(true);
    		
    		hideinfobar();
    		hideroomesizebar();
    		hidescrollFloorsWalls();
    		hideShapeBar();
    		
    		// Close the colour balloon and the info panel before showing the objects bar, so only
    		// one panel is open at a time.
    		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
			if(colorball.getVisibility()==0)
			{
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(TableLayout.GONE);
				findViewById(R.id.BtnItemColor).setSelected(false);
			}
			if(infITstub!=null)  //INFO
	    	{
	    		if(infITstub.getVisibility()==0)
	    		{	
	    			infITstub.setVisibility(View.GONE);
	    			ImageButton infobtn=(ImageButton) findViewById(R.id.BtnInfo);
	    			infobtn.setSelected(false);
	    		}
	    	}
			
			Button b3d=(Button)infTBstub.findViewById(R.id.D3View);
	        Button b2d=(Button)infTBstub.findViewById(R.id.D2View);
			
	        Button bsize=(Button)infTBstub.findViewById(R.id.RoomSize);
			
			Button bfloors=(Button)infTBstub.findViewById(R.id.FloorsWalls);
					
			Button bshape=(Button)infTBstub.findViewById(R.id.RoomShape);
			
			 b3d.setSelected(false);  
			 b2d.setSelected(false);
			 bsize.setSelected(false);
			 bfloors.setSelected(false);
			 bshape.setSelected(false);
	       	
		   		Button doorstitle =(Button) infTBstub.findViewById(R.id.DoorsBtn);
		   		doorstitle.setSelected(true);
		   		
		   		Button wintitle =(Button) infTBstub.findViewById(R.id.WindowsBtn);
		   		wintitle.setSelected(false);
		   		
		   		Button firestitle =(Button) infTBstub.findViewById(R.id.FireTVsBtn);
		   		firestitle.setSelected(false);
		   		
		   		Button radstitle =(Button) infTBstub.findViewById(R.id.RadStairsBtn);
		   		radstitle.setSelected(false);
	   		
	    	showscrollObjs();
	    	 HorizontalScrollView objscroll=(HorizontalScrollView) infTBstub.findViewById(R.id.horizontalviewb);
	     	objscroll.scrollTo(0,0);
	    	
	    	 LinearLayout myL = (LinearLayout) infTBstub.findViewById(R.id.linlayoutb);
             myL.removeAllViews();
	    	 
	    	 int objnum=getResources().getStringArray(R.array.RP_obj_doors).length; //SHOW DOORS FIRST
	    	 int i;
	    	 
	        int sqdim = convertDiptoPix(150);
	         
	         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sqdim,sqdim);
	         int mymarginA=0;
	         int mymarginB=convertDiptoPix(4);
	         layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
	         layoutParams.gravity = Gravity.CENTER_VERTICAL;
	         
	         
	         for(i=1;i<=objnum;i++)
         {
    
        String imagename= "rp_obj_door_"+i;
        Resources r = this.getResources();
    	// getIdentifier returns 0 when no drawable rp_obj_door_<i> exists. A drawable is expected
    	// for every index up to the length of RP_obj_doors.
    	int picId = (int)r.getIdentifier(imagename, "drawable", "com.peltero.dfs");
    	
        	
        	ImageButton mybutton = new ImageButton(getApplicationContext());
        	
        	mybutton.setId(i);
        	mybutton.setImageResource(R.drawable.sofa_button_selector);  
        	mybutton.setBackgroundResource(picId);
        
        	mybutton.setPadding(0, 0, 0, 0);
        	mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
        	
        	mybutton.setLayoutParams(layoutParams);
        	
        	myL.addView(mybutton);
	    	
	    	mybutton.setOnClickListener(new View.OnClickListener() { 
        		@Override 
        		
        		public void onClick(View v) {
        			
        			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
        			if(colorball.getVisibility()==0)
        			{
        				colorball.removeAllViewsInLayout();
        				colorball.setVisibility(TableLayout.GONE);
        				findViewById(R.id.BtnItemColor).setSelected(false);
        			}
        			if(infITstub!=null)  //INFO
        	    	{
        	    		if(infITstub.getVisibility()==0)
        	    		{	
        	    			infITstub.setVisibility(View.GONE);
        	    			ImageButton infobtn=(ImageButton) findViewById(R.id.BtnInfo);
        	    			infobtn.setSelected(false);
        	    		}
        	    	}
        			
        		GlobalVariables gb = (GlobalVariables) getApplicationContext();
        		
        		
        		v.setSelected(true);
        		// At the type-1 limit an alert is shown and nothing is recorded. The button is
        		// highlighted only while the click is handled.
        		if(gb.RoomObjType1Count>=gb.render_maxobjstype1){
        			TooManyRoomObjectsAlert();    
        			v.setSelected(false);
        		}
        		else {    
        			
        		// These counters advance only for an accepted door, not for a rejected click.
        		textID=textID+1;
        		objnumber=objnumber+1;
        					
        		gb.selecteditem=mybutton.getId();  // store value in global variables
        	
        		gb.presel=mybutton.getId();  //for preselected item
        		
        		// RoomObjCount is used as the slot to fill and is never incremented here. Every
        		// per-object array must already be longer than RoomObjCount, and the slot is fully
        		// written before AddObject() runs.
        		int ocd=gb.RoomObjCount;
        		gb.RoomObjNumber[ocd]=gb.selecteditem;
        		gb.RoomObjTexture0[ocd]=50000;  //INITIAL TEXTURE ALWAYS 50000
        		gb.RoomObjTextureF[ocd]=50005;  //INITIAL TEXTURE ALWAYS 50005
        		gb.RoomObj_currentTexture[ocd]=50000;
        		gb.RoomObjType[ocd]=1;
        		gb.RoomObjTypeII[ocd]=1;
        		gb.RoomObjParts[ocd]=2;
        		gb.RoomObj_TextuNumber[ocd]=1;
        		gb.RoomObj_Name[ocd]="Door";
        		String[] matnames=getResources().getStringArray(R.array.object_texturenames);
				// The index is the texture number minus 49998, so the initial 50000 maps to entry
				// 2. object_texturenames needs at least three entries.
				gb.RoomObj_MatName[ocd]=matnames[gb.RoomObj_currentTexture[ocd]-49998];  //matNum - 49998
        		gb.RoomObj_mat[ocd]=0;
        		// Text fields of a new door start as a single space rather than empty.
        		gb.RoomObj_Price[ocd]=" ";
    	    	gb.RoomObj_weblinkUK[ocd]=" ";
    	    	gb.RoomObj_height[ocd]=" ";
    	    	gb.RoomObj_width[ocd]=" ";
    	    	gb.RoomObj_depth[ocd]=" ";
    	    	gb.RoomObj_info1[ocd]=" ";
    	    	gb.RoomObj_info2[ocd]=" ";
    	    	gb.RoomObj_info3[ocd]=" ";
    	    	gb.RoomObj_info4[ocd]=" ";
    	    	gb.RoomObj_info5[ocd]=" ";
        		
        		AddObject();        //ADD AN OBJECT
        		v.setSelected(false);
        		}
        		
        		
               } 
            });
        	
        	
        	
        }
        	
    	} 
    }
    
    /**
     * This rebuilds the door list like the closed-bar branch of scrollObjects but does not hide
     * the other bars. Its click handler also calls updatesmallinfo() after adding.
     */
    public void scrollDoors(View view){
    	
    	view.setSelected(true);
		
    	TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
		if(colorball.getVisibility()==0)
		{
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(TableLayout.GONE);
			findViewById(R.id.BtnItemColor).setSelected(false);
		}
		if(infITstub!=null)  //INFO
    	{
    		if(infITstub.getVisibility()==0)
    		{	
    			infITstub.setVisibility(View.GONE);
    			ImageButton infobtn=(ImageButton) findViewById(R.id.BtnInfo);
    			infobtn.setSelected(false);
    		}
    	}
		
		Button doorstitle =(Button) infTBstub.findViewById(R.id.DoorsBtn);
  		doorstitle.setSelected(true);
  		
  		Button wintitle =(Button) infTBstub.findViewById(R.id.WindowsBtn);
  		wintitle.setSelected(false);
  		
  		Button firestitle =(Button) infTBstub.findViewById(R.id.FireTVsBtn);
  		firestitle.setSelected(false);
  		
  		Button radstitle =(Button) infTBstub.findViewById(R.id.RadStairsBtn);
  		radstitle.setSelected(false);
		
    	 HorizontalScrollView objscroll=(HorizontalScrollView) infTBstub.findViewById(R.id.horizontalviewb);
     	objscroll.scrollTo(0,0);
    	
    	 // This row is looked up on the activity, whereas scrollObjects looks it up inside
    	 // infTBstub.
    	 LinearLayout myL = (LinearLayout) findViewById(R.id.linlayoutb);
         myL.removeAllViews();
    	 
    	 int objnum=getResources().getStringArray(R.array.RP_obj_doors).length; //SHOW DOORS FIRST
    	 int i;
    	 
        int sqdim = convertDiptoPix(150);
         
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sqdim,sqdim);
         int mymarginA=0;
         int mymarginB=convertDiptoPix(4);
         layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
         layoutParams.gravity = Gravity.CENTER_VERTICAL;
         
         
         for(i=1;i<=objnum;i++)
     {

    String imagename= "rp_obj_door_"+i;
    Resources r = this.getResources();
	int picId = (int)r.getIdentifier(imagename, "drawable", "com.peltero.dfs");
	
    	
    	ImageButton mybutton = new ImageButton(getApplicationContext());
    	
    	mybutton.setId(i);
    	mybutton.setImageResource(R.drawable.sofa_button_selector);
    	mybutton.setBackgroundResource(picId);
    
    	mybutton.setPadding(0, 0, 0, 0);
    	mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
    	
    	mybutton.setLayoutParams(layoutParams);
    	
    	myL.addView(mybutton);
    	
    	mybutton.setOnClickListener(new View.OnClickListener() { 
    		@Override 
    		
    		public void onClick(View v) {
    			
    			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
    			if(colorball.getVisibility()==0)
    			{
    				colorball.removeAllViewsInLayout();
    				colorball.setVisibility(TableLayout.GONE);
    				findViewById(R.id.BtnItemColor).setSelected(false);
    			}
    			if(infITstub!=null)  //INFO
    	    	{
    	    		if(infITstub.getVisibility()==0)
    	    		{	
    	    			infITstub.setVisibility(View.GONE);
    	    			ImageButton infobtn=(ImageButton) findViewById(R.id.BtnInfo);
    	    			infobtn.setSelected(false);
    	    		}
    	    	}
    			
    		GlobalVariables gb = (GlobalVariables) getApplicationContext();
    		v.setSelected(true);
    		if(gb.RoomObjType1Count>=gb.render_maxobjstype1){
    			TooManyRoomObjectsAlert(); 
    			v.setSelected(false);
    		}
    		else{
    			
    		textID=textID+1;
    		objnumber=objnumber+1;
    	
    		gb.selecteditem=mybutton.getId();  // store value in global variables
    	
    		gb.presel=mybutton.getId();  //for preselected item
    		
    		int ocd=gb.RoomObjCount;
    		gb.RoomObjNumber[ocd]=gb.selecteditem;
    		gb.RoomObjTexture0[ocd]=50000;  //INITIAL TEXTURE ALWAYS 50000
    		gb.RoomObjTextureF[ocd]=50005;  //INITIAL TEXTURE ALWAYS 50005
    		gb.RoomObj_currentTexture[ocd]=50000;
    		gb.RoomObjType[ocd]=1;
    		gb.RoomObjTypeII[ocd]=1;
    		gb.RoomObjParts[ocd]=2;
    		gb.RoomObj_TextuNumber[ocd]=1;
    		gb.RoomObj_Name[ocd]="Door";
    		String[] matnames=getResources().getStringArray(R.array.object_texturenames);
			gb.RoomObj_MatName[ocd]=matnames[gb.RoomObj_currentTexture[ocd]-49998];  //matNum - 49998
    		gb.RoomObj_mat[ocd]=0;
    		gb.RoomObj_Price[ocd]=" ";
	    	gb.RoomObj_weblinkUK[ocd]=" ";
	    	gb.RoomObj_height[ocd]=" ";
	    	gb.RoomObj_width[ocd]=" ";
	    	gb.RoomObj_depth[ocd]=" ";
	    	gb.RoomObj_info1[ocd]=" ";
	    	gb.RoomObj_info2[ocd]=" ";
	    	gb.RoomObj_info3[ocd]=" ";
	    	gb.RoomObj_info4[ocd]=" ";
	    	gb.RoomObj_info5[ocd]=" ";
    		
    		AddObject();        //ADD AN OBJECT
    		updatesmallinfo();
    		v.setSelected(false);
    		}
    		
    		
           } 
        });
    	
    	
    	
    }
    	 
    }  //END OF DOORS
    
    
}
