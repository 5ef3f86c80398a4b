package com.peltero.dfs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A product over a photo: a style-library photo (gb.sourcecall 4) or one from the gallery (2), with
 * the small info bar of the product added from the browse screen (the "_B" slots).
 */
public class PhotoViewScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		getActionBar().setTitle(getResources().getString(R.string.RoomViewer));
		getActionBar().setDisplayShowTitleEnabled(true);
		setContentView(R.layout.photoviewscreen);

		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		SurfaceView photo = gb.sourcecall == 4 ? new PhotoView(this, gb.PhotoLibPic, 4)
				: new PhotoViewUri(this, gb.ImagePath, gb.ImageUri, 2);
		((ViewGroup) findViewById(android.R.id.content)).addView(photo, 0);

		if (gb.addingobj) {
			gb.addingobj = false;
			loadproductinfo();
		}
		if (gb.RoomObjCount_B > 0) {
			updatesmallinfo();
		}
	}

	/**
	 * Fills slot gb.RoomObjCount_B from the table of gb.mat at column gb.targetid, selects it and
	 * counts it; the slots are reused from the first once all ten are taken.
	 */
	void loadproductinfo() {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		int c = gb.RoomObjCount_B % gb.RoomObjNumber_B.length;
		List<String[]> info = gb.mat == 2 ? gb.fabricinfo : gb.mat == 1 ? gb.leatherinfo : gb.dininginfo;
		String[] prices = gb.mat == 2 ? gb.fabric_prices : gb.mat == 1 ? gb.leather_prices : gb.dining_prices;
		int col = gb.targetid;
		boolean uk = getResources().getString(R.string.region).contains("UK");

		gb.RoomObjNumber_B[c] = gb.dselitem;
		gb.RoomObj_mat_B[c] = gb.mat;
		gb.RoomObj_Name_B[c] = info.get(0)[col];
		String price = prices[gb.dselitem - 1];
		// A price with a space already carries its currency text, as in the planner.
		gb.RoomObj_Price_B[c] = price.contains(" ") ? price : (uk ? "£ " : "€ ") + price;
		gb.RoomObj_currentTexture_B[c] = Integer.parseInt(info.get(4)[col].replaceAll("\\D+", ""));
		gb.RoomObj_MatName_B[c] = "  ";
		String[] materialIds = gb.material_list.get(0);
		for (int i = 0; i < materialIds.length; i++) {
			if (Integer.parseInt(materialIds[i].replaceAll("\\D+", "")) == gb.RoomObj_currentTexture_B[c]) {
				gb.RoomObj_MatName_B[c] = gb.material_list.get(1)[i];
				break;
			}
		}
		gb.RoomObj_weblinkUK_B[c] = info.get(uk ? 5 : 7)[col];
		gb.SelObjNumber_B = c;
		gb.RoomObjCount_B++;
	}

	/** The small info bar shows the selected product's name, price and colour. */
	void updatesmallinfo() {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		int c = gb.SelObjNumber_B;
		((TextView) findViewById(R.id.ItemName)).setText(gb.RoomObj_Name_B[c]);
		((TextView) findViewById(R.id.ItemPrice)).setText(gb.RoomObj_Price_B[c]);
		((TextView) findViewById(R.id.ItemColor)).setText(gb.RoomObj_MatName_B[c]);
		findViewById(R.id.WhiteBarclosedbtns).setVisibility(View.VISIBLE);
	}

	public void goAdd(View target) {
		target.setSelected(true);
		((GlobalVariables) getApplicationContext()).addfromrender = true;
		finish();
		startActivity(new Intent(getApplicationContext(), DoubleScrollScreen2.class));
	}

	/** The buy dialog: the product page, a shop adviser or the store finder. */
	public void goMore(View target) {
		final Dialog buydialog = new Dialog(this);
		buydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		buydialog.setContentView(R.layout.dialogbuy);
		openOnClick(buydialog, R.id.btnbuy_order, WebProductScreen.class);
		openOnClick(buydialog, R.id.btnbuy_speak, WebSpeaktoShopperScreen.class);
		openOnClick(buydialog, R.id.btnbuy_find, StoreFinderScreen2.class);
		buydialog.findViewById(R.id.btnbuy_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buydialog.dismiss();
			}
		});
		buydialog.show();
	}

	/** Each page's back_click opens this screen again from gb alone. */
	private void openOnClick(final Dialog buydialog, int buttonId, final Class<?> page) {
		buydialog.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buydialog.dismiss();
				finish();
				startActivity(new Intent(getApplicationContext(), page));
			}
		});
	}

	/** The photo with the bar and buttons over it, as the screen shows them. */
	Bitmap picture() {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		View screen = findViewById(android.R.id.content);
		Bitmap bmp = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Bitmap photo = gb.sourcecall == 4
				? BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(gb.PhotoLibPic, "drawable", "com.peltero.dfs"))
				: BitmapFactory.decodeFile(gb.ImagePath);
		if (photo != null) {
			canvas.drawBitmap(photo, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), null);
		}
		screen.draw(canvas);
		return bmp;
	}

	File savePicture(File folder) throws IOException {
		folder.mkdirs();
		File file = new File(folder, "RV" + System.currentTimeMillis() + ".jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			picture().compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	public void BtnSave_click(View target) {
		try {
			File file = savePicture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(this, getResources().getString(R.string.SaveinAlbum), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void BtnShare_click(View target) {
		try {
			File file = savePicture(getExternalCacheDir());
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(share, getResources().getString(R.string.ShareYourRoom)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Back to where the photo came from: the style library or the viewer choices. */
	public void back_click(View target) {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		finish();
		startActivity(new Intent(getApplicationContext(), gb.sourcecall == 4 ? StyleLibScreen.class : ViewerScreen.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Screens.unbindDrawables(findViewById(android.R.id.content));
		System.gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Screens.inflateMenu(this, menu, 0);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Screens.openMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
