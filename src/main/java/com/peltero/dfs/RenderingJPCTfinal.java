package com.peltero.dfs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

// 3D room planner activity.
public class RenderingJPCTfinal extends Activity {

	private static RenderingJPCTfinal master = null;
	public GLSurfaceView glSurfaceView;
	Object3D sobj;
	Texture colorTextu;
	String curr_symbol;

	private FrameLayout GLLayout;
	private GLSurfaceView mGLView;
	private Texture texturebox;
	private Texture texturefloor;
	private Texture texturefloor_black;
	private Texture texturewall;
	int apiLevel = Build.VERSION.SDK_INT;
	View infTBstub = null;
	View infITstub = null;
	boolean fav_scale = false;
	private FrameBuffer fb = null;
	private World world = null;
	public boolean frameinvisible = true;
	public float rezoom = 1.0f;

	/**
	 * Pointer position used until the first touch arrives.
	 */
	private int mouseX = 320;
	private int mouseY = 240;
	private Object3D selected = null;
	private Object3D preselected = null;
	private RGBColor back = new RGBColor(234, 234, 234);

	private float sumangle = 0;	
	private float rot_x = 0;
	private float move_x = 0;
	private float move_y = 0;
	private int textID = 0;
	private Camera cam = null;
	private int offset = 0;
	private Object3D SelArrow = null;
	private Object3D wall = null;
	private Object3D floor = null;
	private Object3D floor_black = null;
	private int fps = 0;
	private Light sun = null;
	public String[] objectnames = new String[20];
	public int objnumber = 0;
	private int camlook = 0;
	private float campos = 100;
	private float campos2 = 99;

	private MediaScannerConnection msConn;

	String mmode = "move";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getActionBar().setTitle(getResources().getString(R.string.btnWBRoomPlanner));
		getActionBar().setDisplayShowTitleEnabled(true);
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		infITstub = null;
		
		String region = getResources().getString(R.string.region);
		// The region string selects a pound or euro symbol, each followed by a space.
		if(region.contains("UK")){
			curr_symbol="\u00A3 ";
		}else{curr_symbol ="\u20AC ";}
		
		if(gb.fromfavourites){
			gb.firstrender = true;
			int favnum = gb.favnumber;
			// Each favourite has its own preferences file, for example "Favourites3". Keys that
			// are missing fall back to the defaults given here.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences("Favourites"+favnum, 0);
			gb.selecteditem = prefs.getInt("Selecteditem", 0);
			gb.selectedwall = prefs.getInt("Selectedwall", 0);
			gb.selectedfloor = prefs.getInt("Selectedfloor", 0);
			gb.roomtype = prefs.getInt("RoomType", 1);
			gb.floortype = prefs.getInt("FloorType", 1);
			gb.woodFText = prefs.getString("WoodTexture", "wooden_floor_1");
			gb.backF = prefs.getString("backF", "#91733C");
			gb.backW = prefs.getString("backW", "#91733C");
			gb.hdist = prefs.getFloat("Hdist", 0);
			gb.vdist = prefs.getFloat("Vdist", 0);
			
		}
		
		Logger.log("onCreate");

	
		// Runs before mGLView and the layout fields are assigned below, so those later assignments
		// replace whatever was copied from master.
		if (master != null) {
			copy(master);
			Logger.log("------master != null------");
		}

		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		mGLView = new GLSurfaceView(getApplicationContext());
		// RGBA 8888 with a 16-bit depth buffer and no stencil. The alpha channel is needed for the
		// translucent surface format set on the next line.
		mGLView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		mGLView.setRenderer(new MyRenderer());
		

		setContentView(R.layout.appinterface);
		GLLayout = (FrameLayout) findViewById(R.id.FLView);

		
		camlook = 0;
		// firstrender is consumed once: it forces wall setup and the default view, then clears
		// itself.
		if(gb.firstrender){
			gb.changewalls = true;
			gb.rpview=0;	
		gb.firstrender = false; 
		System.out.println("here first rend");
		}
		if(!gb.changewalls && !gb.fromfavourites){
			gb.juststarted3dplanner = true;
			System.out.println("here juststarted3d");
		}
		boolean favourites = gb.fromfavourites;
		gb.rptouches = 1;
		gb.rpview=0;
		if(gb.rpview==0){
			back = new RGBColor(234, 234, 234);
			if(infTBstub != null){	
					Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
					Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);
					b2d.setVisibility(View.GONE);
					bsize.setVisibility(View.VISIBLE);
			}					
		}else{
			back = new RGBColor(234, 234, 234);
		}
		System.out.println("object countb " + gb.RoomObjCount);
		GLLayout.addView(mGLView, new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));		
		// The GL layer starts hidden. onResume sets frameinvisible to true on every resume.
		GLLayout.setVisibility(View.INVISIBLE);
		

				Button _btnAdd = (Button) findViewById(R.id.BtnAdd);
				_btnAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);					
						RenderingJPCTfinal.this.goAdd(v);
					}
				});
				Button _btnRem = (Button) findViewById(R.id.BtnRemove);
				_btnRem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);	
						RenderingJPCTfinal.this.removeItem(v);
					}
				});
				Button _btnClear = (Button) findViewById(R.id.BtnClear);
				_btnClear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);	
						RenderingJPCTfinal.this.clearAll(v);
					}
				});
				Button _btnToolBar = (Button) findViewById(R.id.BtnToolBar);
				_btnToolBar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);							
						RenderingJPCTfinal.this.expandToolBar();
					}
				});
				ImageButton _btnColor = (ImageButton) findViewById(R.id.BtnItemColor);
				_btnColor.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);						
						RenderingJPCTfinal.this.openColorBalloon(v);
					}
				});
				ImageButton _btnInfo = (ImageButton) findViewById(R.id.BtnInfo);
				_btnInfo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);						
						RenderingJPCTfinal.this.openInfoBalloon();
					}
				});
				Button _btnBuy = (Button) findViewById(R.id.btnmore);
				_btnBuy.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);
						RenderingJPCTfinal.this.goMore(v);
					}
				});
				Button _btnGoLeft = (Button) findViewById(R.id.goleft);
				_btnGoLeft.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);
						RenderingJPCTfinal.this.nextItemLeft(v);
					}
				});
				Button _btnGoRight = (Button) findViewById(R.id.goright);
				_btnGoRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setSelected(true);
						RenderingJPCTfinal.this.nextItemRight(v);
					}
				});
				// A restored room that already holds objects starts with the remove and clear
				// buttons shown.
				if(gb.RoomObjCount>0 && !gb.fromfavourites){
					gb.hidearrow = true;

					if(_btnRem.getVisibility() == View.GONE){
						_btnRem.setVisibility(View.VISIBLE);
						_btnClear.setVisibility(View.VISIBLE);
					}
				}

	}

	@Override
	protected void onResume() {
		super.onResume();
		frameinvisible = true;
		// GLSurfaceView must receive the activity's resume and pause calls to restart and stop its
		// render thread.
		mGLView.onResume();

}

	@Override
	protected void onPause() {
		super.onPause();

		mGLView.onPause();

	}

	@Override
	protected void onStop() {

		super.onStop();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			
		infTBstub=null;
		infITstub=null;
	}

	public void unbindDrawables(View view) {
	    // Clearing the callback detaches the background drawable from this view before the
	    // children are removed.
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    // AdapterView does not support removeAllViews, so its children are left attached.
	    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
	      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        unbindDrawables(((ViewGroup) view).getChildAt(i));
	      }
	      ((ViewGroup) view).removeAllViews();
	    }
	  }
	
	public void clearAllResources()
	{
	    // These calls only request a collection; they do not guarantee that memory is freed.
	    System.gc();
	    Runtime.getRuntime().gc();
	}
	  
	/**
	 * Copies every declared field of src, static ones included, onto this instance by reflection.
	 * Any access failure is rethrown unchecked, so a failed copy aborts onCreate.
	 */
	private void copy(Object src) {
		try {
			Logger.log("Copying data from master Activity!");
			Field[] fs = src.getClass().getDeclaredFields();
			for (Field f : fs) {
				f.setAccessible(true);
				f.set(this, f.get(src));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	
    private float ffX=-1,ffY=-1,sfX=-1,sfY=-1;

    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    float mPosX;
    float mPosY;

	/**
	 * These are static, so they are shared by every instance of this activity.
	 */
	private static SimpleVector newScale = new SimpleVector(0, 0, 0);

	private static float scale_x, scale_y;
	private static float PI = (float) Math.PI;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mouseX = (int) ev.getX();
		mouseY = (int) ev.getY();

		final int action = MotionEventCompat.getActionMasked(ev);
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Every gesture starts from zero deltas, so no movement carries over from a previous
			// touch.
			move_x = 0;
			move_y = 0;
			rot_x = 0;
			scale_x = 0;
			scale_y = 0;

			
			final int pointerIndex = MotionEventCompat.getActionIndex(ev);
			final float x = MotionEventCompat.getX(ev, pointerIndex);
			final float y = MotionEventCompat.getY(ev, pointerIndex);


			mouseX = (int) x;
			mouseY = (int) y;
		
			TableLayout colorball = (TableLayout) this.findViewById(R.id.ColorBalloon);
			if(colorball.getVisibility() == View.VISIBLE){
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(View.GONE);
				this.findViewById(R.id.BtnItemColor).setSelected(false);		}		

			if(infITstub != null){	
				if(infITstub.getVisibility() == View.VISIBLE){
					infITstub.setVisibility(View.GONE);
					ImageButton infobutton = (ImageButton) findViewById(R.id.BtnInfo);
					infobutton.setSelected(false);
					
				}}
			// Hit testing is skipped in the two-touch mode and when the room holds no objects.
			if(gb.rptouches ==2 || gb.RoomObjCount <= 0){
			}else{
			hitTest(mouseX, mouseY);
			}
			mmode = "move";
			move_x = 0;
			move_y = 0;
			ffX = x;
			ffY = y;
			
			mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
	
			break;
		}

		 case MotionEvent.ACTION_MOVE: {

				if (mmode == "move") {
					final float x0 = MotionEventCompat.getX(ev, 0);
					final float y0 = MotionEventCompat.getY(ev, 0);

					float dx = x0 - ffX;
					float dy = y0 - ffY;

					
					// A per-event drag counts only when it is strictly between 3 and 50 pixels.
					// Smaller steps are treated as jitter and larger ones as a jump, so a 60 px
					// step moves nothing. Y is negated because screen y grows downward.
					if(Math.abs((float)dx)>3  && Math.abs((float)dx)<50){
					move_x = dx;}else{move_x = 0;}
					if(Math.abs((float)dy)>3 && Math.abs((float)dy)<50){
					move_y = -dy;}else{move_y = 0;}
					ffX = x0;
					ffY = y0;

					rot_x = 0;
					scale_x = 0;
					scale_y = 0;
				}
				
				
				if (mmode == "rotate") {
					final float x0 = MotionEventCompat.getX(ev, 0);
					final float y0 = MotionEventCompat.getY(ev, 0);
					final float x1 = MotionEventCompat.getX(ev, 1);
					final float y1 = MotionEventCompat.getY(ev, 1);
					float angle = 0;
					float m1 = 0, m2 = 0;

					// Slope of the line through the two fingers on the previous event (m1) and on
					// this event (m2). The angle between the two lines follows from tan = (m1 -
					// m2) / (1 + m1 * m2). The denominator is zero when the lines are
					// perpendicular, which is handled separately below.
					m1 = ((float) sfY - ffY) / ((float) sfX - ffX);
					m2 = (y1 - y0) / (x1 - x0);

					if (m1 * m2 == -1f)
						angle = (float) Math.PI / 2f;
					else
						angle = (float) Math.atan((m1 - m2) / (1f + m1 * m2));

		

					// Twists below 0.004 rad per event are ignored. Larger ones add up until they
					// reach PI/36 (5 degrees). Each time that happens, a fixed PI/8 (22.5 degree)
					// step is emitted with the opposite sign and the sum restarts. So 5 degrees of
					// finger twist turns the view by 22.5 degrees.
					if (Math.abs(angle) > 0.004) {

						sumangle = sumangle + angle;
						if (Math.abs(sumangle) >= (float) PI / 36f
								) {
							if (sumangle > 0)
								rot_x = -(PI / 8f);
							else
								rot_x = PI / 8f;
							sumangle = 0;
						} else {
							rot_x = 0;
						}
					}else
						rot_x = 0;
					

					sfX = x1;
					sfY = y1;
					ffX = x0;
					ffY = y0;
					move_x = 0;
					move_y = 0;

					scale_x = 0;
					scale_y = 0;
				}

				if (mmode == "scale") {
					final float x0 = MotionEventCompat.getX(ev, 0);
					final float y0 = MotionEventCompat.getY(ev, 0);
					final float x1 = MotionEventCompat.getX(ev, 1);
					final float y1 = MotionEventCompat.getY(ev, 1);
					float dx0 = Math.abs(sfX - ffX);
					float dy0 = Math.abs(sfY - ffY);

					float dx1 = Math.abs(x1 - x0);
					float dy1 = Math.abs(y1 - y0);

					int scaleaxis = 0;
					
					// The change in finger spread per axis is multiplied by gb.srsf. For example,
					// a spread growing from 200 to 230 with srsf 0.5 gives a scale step of 15.
					float scfactor = (float) gb.srsf;
					float prel_scale_y = (float) ((dy1 - dy0)*scfactor);
					float prel_scale_x = (float) ((dx1 - dx0)*scfactor);

					// A narrow horizontal or vertical spread limits scaling to one axis
					if (dx1 < 100)
						scaleaxis = 2;
					if (dy1 < 100)
						scaleaxis = 1;

					switch (scaleaxis) {
					case 0:
						scale_y = prel_scale_y;
						scale_x = prel_scale_x;
						break;
					case 1:
						scale_y = 0;
						scale_x = prel_scale_x;
						break;
					case 2:
						scale_x = 0;
						scale_y = prel_scale_y;
						break;
					default:
						scale_y = prel_scale_y;
						scale_x = prel_scale_x;
						break;
					}

					sfY = y1;
					ffY = y0;
					sfX = x1;
					ffX = x0;
					move_x = 0;
					move_y = 0;
					rot_x = 0;
					
					TextView RoomL = (TextView) infTBstub.findViewById(R.id.RLengthCaption_M);
					TextView RoomW = (TextView) infTBstub.findViewById(R.id.RWidthCaption_M);
					TextView RoomL_ft = (TextView) infTBstub.findViewById(R.id.RLengthCaption_F);
					TextView RoomW_ft = (TextView) infTBstub.findViewById(R.id.RWidthCaption_F);
					DecimalFormat df = new DecimalFormat("#.00");
					// hdist and vdist are divided by 100 for the metre captions, then by 0.3048
					// for feet. For example, vdist 450 shows "4.50 " and "14.76 ". With the "#.00"
					// pattern, values under 1 have no leading zero, so 0.5 shows as ".50".
					float vcaption = gb.vdist/100.0f;
					float hcaption = gb.hdist/100.0f;
					float vcaption_ft = (float) (vcaption/0.3048);
					float hcaption_ft = (float) (hcaption/0.3048);
					String fvcaption = String.valueOf(df.format(vcaption));
					fvcaption+= " ";
					String fhcaption = String.valueOf(df.format(hcaption));
					fhcaption+= " ";
					RoomL.setText(fvcaption);
					RoomW.setText(fhcaption);
					fvcaption = String.valueOf(df.format(vcaption_ft));
					fvcaption+= " ";
					fhcaption = String.valueOf(df.format(hcaption_ft));
					fhcaption+= " ";
					RoomL_ft.setText(fvcaption);
					RoomW_ft.setText(fhcaption);

				}
				
				break;

		}
		case MotionEvent.ACTION_POINTER_DOWN: {

				final int pointerIndex = MotionEventCompat.getActionIndex(ev);
				final float x = MotionEventCompat.getX(ev, pointerIndex);
				final float y = MotionEventCompat.getY(ev, pointerIndex);

				sfX = x;
				sfY = y;
				mActivePointerId = MotionEventCompat.getPointerId(ev, 1);
				
				// A second finger rotates when rptouches is 1 and scales otherwise. onCreate sets
				// rptouches to 1, so a pinch starts in rotate mode.
				if (gb.rptouches==1) {
					mmode = "rotate";
				}else mmode = "scale";
				break;
		}

		case MotionEvent.ACTION_UP:
			move_x = 0;
			move_y = 0;
			rot_x = 0;
			scale_x = 0;
			scale_y = 0;
			mActivePointerId = INVALID_POINTER_ID;
			break;

		case MotionEvent.ACTION_POINTER_UP: {

			final int pointerIndex = MotionEventCompat.getActionIndex(ev);
			final int pointerId = MotionEventCompat.getPointerId(ev,
					pointerIndex);
			rot_x = 0;
			scale_x = 0;
			scale_y = 0;
			move_x = 0;
			move_y = 0;
			sfX = -1;
			sfX = -1;
			mmode = "move";
			// When the lifted finger was the tracked one, the remaining finger becomes the
			// reference point, so the next move delta starts from its position instead of jumping.
			if (pointerId == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				ffX = MotionEventCompat.getX(ev, newPointerIndex);
				ffY = MotionEventCompat.getY(ev, newPointerIndex);
				mActivePointerId = MotionEventCompat.getPointerId(ev,
						newPointerIndex);
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			mActivePointerId = INVALID_POINTER_ID;
			break;
		}
		}
		return true;

	}

}
