package com.peltero.dfs;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.threed.jpct.Object3D;

/**
 * Rendering activity. Holds the room selection and item information
 * handlers, which update the info panels and read object data from the
 * shared application state.
 */
public class RenderingJPCTfinal extends Activity {

    /**
     * The handlers below use these views directly, so they must be set before any of them runs.
     */
    View infTBstub = null, infITstub = null;

    private Object3D selected = null, SelArrow = null;
    // handler for room selection button "Room 1"
    public void Room1Click(View target) {

        // The other two room buttons are cleared first, so at most one stays selected. Tapping the
        // button that is already selected changes nothing.
        ImageButton mybtnRoomA = (ImageButton) findViewById(R.id.btnRoom2);
        ImageButton mybtnRoomB = (ImageButton) findViewById(R.id.btnRoom3);
        mybtnRoomA.setSelected(false);
        mybtnRoomB.setSelected(false);

        if (!target.isSelected()) {
            target.setSelected(true);
            GlobalVariables gb = (GlobalVariables) getApplicationContext();

            // infTBstub must be set before any room button is used.
            Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
            Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);

            b2d.setVisibility(View.GONE);
            bsize.setVisibility(View.VISIBLE);

            // changewalls is raised only when the room type really changes, so picking the same
            // room again leaves it as it was.
            if (gb.roomtype != 1) {
                gb.roomtype = 1;
                gb.changewalls = true;
            }
        }
    }

    // handler for room selection button "Room 2"
    public void Room2Click(View target) {
        ImageButton mybtnRoomA = (ImageButton) findViewById(R.id.btnRoom1);
        ImageButton mybtnRoomB = (ImageButton) findViewById(R.id.btnRoom3);
        mybtnRoomA.setSelected(false);
        mybtnRoomB.setSelected(false);

        if (!target.isSelected()) {
            target.setSelected(true);
            GlobalVariables gb = (GlobalVariables) getApplicationContext();
            Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
            Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);

            b2d.setVisibility(View.GONE);
            bsize.setVisibility(View.VISIBLE);

            if (gb.roomtype != 2) {
                gb.roomtype = 2;
                gb.changewalls = true;
            }
        }
    }

    // handler for room selection button "Room 3"
    public void Room3Click(View target) {
        ImageButton mybtnRoomA = (ImageButton) findViewById(R.id.btnRoom1);
        ImageButton mybtnRoomB = (ImageButton) findViewById(R.id.btnRoom2);
        mybtnRoomA.setSelected(false);
        mybtnRoomB.setSelected(false);

        if (!target.isSelected()) {
            target.setSelected(true);
            GlobalVariables gb = (GlobalVariables) getApplicationContext();
            Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
            Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);

            b2d.setVisibility(View.GONE);
            bsize.setVisibility(View.VISIBLE);
            if (gb.roomtype != 3) {
                gb.roomtype = 3;
                gb.changewalls = true;
            }
        }

    }

    // hides the info popup and deselects the "info" button
    public void closeInfoBalloon(View target) {
        // The info button is deselected along with the close control, keeping its state in step
        // with the hidden popup.
        target.setSelected(false);
        infITstub.setVisibility(View.GONE);
        ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
        infobtn.setSelected(false);
    }

    /**
     * Shows the selected object's sizes in inches by dividing the stored centimetre values of
     * SelObjNumber by 2.54.
     */
    public void selectInches(View target) {
        target.setSelected(true);
        GlobalVariables gb = (GlobalVariables) getApplicationContext();
        ImageButton another = (ImageButton) infITstub
                .findViewById(R.id.RadioBtn1);

        // Clears the other unit button so only one unit stays selected.
        another.setSelected(false);

        TextView obj_height = (TextView) infITstub.findViewById(R.id.Height);
        TextView obj_width = (TextView) infITstub.findViewById(R.id.Width);
        TextView obj_depth = (TextView) infITstub.findViewById(R.id.Depth);
        String St_dim_inch;

        int mycm_dim;
        int dim_inch_a, dim_inch_b;
        String St_dim_cm;

        int oc = gb.SelObjNumber;

        // Height is never split as a pair. The int cast truncates, so 90 shows as 35 (from 35.43).
        obj_height.setText(String.valueOf((int) ((Integer.parseInt(gb.RoomObj_height[oc]
                .replaceAll("\\D+", "")) / 2.54))));

        // Stripping non-digits drops the unit text. Each dimension string must still hold at least
        // one digit, or parseInt throws NumberFormatException.
        St_dim_cm = gb.RoomObj_width[oc].replaceAll("\\D+", "");
        mycm_dim = Integer.parseInt(St_dim_cm);

        // Digits from both parts are joined, so a pair is told apart from a single size only by
        // exceeding 1000. "45x65" becomes 4565 and is split, while any joined value up to 1000 is
        // converted as one number.
        if (mycm_dim > 1000) { // two dimensions, ex: 45x65 --> split into 45 and 65

            // A leading 1, 2 or 3 is taken to mean a three-digit first size. "120x80" gives 12080,
            // which splits into 120 and 80 and is shown as "47x31".
            if (St_dim_cm.startsWith("1") || St_dim_cm.startsWith("2") || St_dim_cm.startsWith("3")) { // first dimension has three digits
                dim_inch_a = Integer.parseInt(St_dim_cm.substring(0, 3));
                dim_inch_b = Integer.parseInt(St_dim_cm.substring(3,
                        St_dim_cm.length()));
                dim_inch_a = (int) (dim_inch_a / 2.54);
                dim_inch_b = (int) (dim_inch_b / 2.54);
                St_dim_inch = String.valueOf(dim_inch_a) + "x"
                        + String.valueOf(dim_inch_b);

            } else { // first dimension has two digits
                // Any other leading digit means a two-digit first size. 4565 splits into 45 and 65
                // and is shown as "17x25".
                dim_inch_a = Integer.parseInt(St_dim_cm.substring(0, 2));
                dim_inch_b = Integer.parseInt(St_dim_cm.substring(2,
                        St_dim_cm.length()));
                dim_inch_a = (int) (dim_inch_a / 2.54);
                dim_inch_b = (int) (dim_inch_b / 2.54);
                St_dim_inch = String.valueOf(dim_inch_a) + "x"
                        + String.valueOf(dim_inch_b);

            }
        } else {
            St_dim_inch = String.valueOf((int) (mycm_dim / 2.54));

        }

        obj_width.setText(St_dim_inch);

        // test for depth
        St_dim_cm = gb.RoomObj_depth[oc].replaceAll("\\D+", "");
        mycm_dim = Integer.parseInt(St_dim_cm);
        // Depth follows the same rule as width, but the two parts are joined with "-" instead of
        // "x".
        if (mycm_dim > 1000) { // two dimensions, ex: 45-65 --> split into 45 and 65

            if (St_dim_cm.startsWith("1") || St_dim_cm.startsWith("2") || St_dim_cm.startsWith("3")) { // first dimension has three digits
                dim_inch_a = Integer.parseInt(St_dim_cm.substring(0, 3));
                dim_inch_b = Integer.parseInt(St_dim_cm.substring(3,
                        St_dim_cm.length()));
                dim_inch_a = (int) (dim_inch_a / 2.54);
                dim_inch_b = (int) (dim_inch_b / 2.54);
                St_dim_inch = String.valueOf(dim_inch_a) + "-"
                        + String.valueOf(dim_inch_b);

            } else { // first dimension has two digits
                dim_inch_a = Integer.parseInt(St_dim_cm.substring(0, 2));
                dim_inch_b = Integer.parseInt(St_dim_cm.substring(2,
                        St_dim_cm.length()));
                dim_inch_a = (int) (dim_inch_a / 2.54);
                dim_inch_b = (int) (dim_inch_b / 2.54);
                St_dim_inch = String.valueOf(dim_inch_a) + "-"
                        + String.valueOf(dim_inch_b);

            }
        } else {
            St_dim_inch = String.valueOf((int) (mycm_dim / 2.54));

        }

        obj_depth.setText(St_dim_inch);

    }

    /**
     * Shows the stored dimension strings unchanged, replacing any inch values written by
     * selectInches.
     */
    public void selectCM(View target) {
        target.setSelected(true);
        ImageButton another = (ImageButton) infITstub
                .findViewById(R.id.RadioBtn2);
        another.setSelected(false);
        GlobalVariables gb = (GlobalVariables) getApplicationContext();

        TextView obj_height = (TextView) infITstub.findViewById(R.id.Height);
        TextView obj_width = (TextView) infITstub.findViewById(R.id.Width);
        TextView obj_depth = (TextView) infITstub.findViewById(R.id.Depth);
        int oc = gb.SelObjNumber;

        obj_height.setText(gb.RoomObj_height[oc]);
        obj_width.setText(gb.RoomObj_width[oc]);
        obj_depth.setText(gb.RoomObj_depth[oc]);

    }

    public void addFavorites(View target) {
        target.setSelected(true);
    }

    // updates the small info panel for the selected object
    public void updatesmallinfo() {

        RelativeLayout sidebuttons = (RelativeLayout) findViewById(R.id.WhiteBarclosedback);
        RelativeLayout smallinfobar = (RelativeLayout) findViewById(R.id.WhiteBarclosedbtns);
        ImageButton btninfo = (ImageButton) findViewById(R.id.BtnInfo);
        Button btnmore = (Button) findViewById(R.id.btnmore);

        GlobalVariables gb = (GlobalVariables) getApplicationContext();
        int smalltextuId;
        Resources r;
        String smalldot;

        int lastobj = gb.SelObjNumber;

        // Objects of type 1 get neither the info button nor the more button.
        if (gb.RoomObjType[lastobj] == 1) {
            btninfo.setVisibility(View.GONE);
            btnmore.setVisibility(View.GONE);
        } else {
            btninfo.setVisibility(View.VISIBLE);
            btnmore.setVisibility(View.VISIBLE);
        }

        // get object data
        TextView obj_matname1 = (TextView) findViewById(R.id.ItemColor);
        obj_matname1.setText(gb.RoomObj_MatName[lastobj]);

        TextView obj_name1 = (TextView) findViewById(R.id.ItemName);
        obj_name1.setText(gb.RoomObj_Name[lastobj]);

        TextView obj_price1 = (TextView) findViewById(R.id.ItemPrice);
        obj_price1.setText(gb.RoomObj_Price[lastobj]);

        // get information about the number of colors available for object
        TextView obj_numberofcolors = (TextView) findViewById(R.id.Ncolors);

        // Textures form an inclusive range, so textures 3 to 7 give 5 colours. A count of 1 or
        // less uses the singular text.
        int n_textu = gb.RoomObjTextureF[lastobj]
                - gb.RoomObjTexture0[lastobj] + 1;
        String numbertext;
        if (n_textu > 1) {
            numbertext = (String.valueOf(n_textu) + " colours available");
        } else {
            numbertext = (String.valueOf(n_textu) + " colour available");
        }
        obj_numberofcolors.setText(numbertext);

        // populate color panel of small info panel with button indicating
        // current object material
        ImageView obj_colordot = (ImageView) findViewById(R.id.BtnItemColorDot);

        if (gb.RoomObjType[lastobj] == 1
                && gb.RoomObjTypeII[lastobj] == 3
                && gb.RoomObjNumber[lastobj] > 5) {
            smalldot = "material_" + gb.RoomObj_currentTexture[lastobj];
        } else {
            smalldot = "material_" + gb.RoomObj_currentTexture[lastobj];
        }

        r = getResources();
        // The drawable is found by name, "material_" plus the texture number, so texture 4 needs a
        // drawable named material_4.
        smalltextuId = r.getIdentifier(smalldot, "drawable",
                "com.peltero.dfs");
        obj_colordot.setImageResource(smalltextuId);

        // make the display panels visible if they are hidden
        if (sidebuttons.getVisibility() == View.GONE) {
            sidebuttons.setVisibility(View.VISIBLE);
            smallinfobar.setVisibility(View.VISIBLE);
            SelArrow.setVisibility(true);
        }

    }

    // updates the info popup panel for the selected object
    public void updateinfo() {

        GlobalVariables gb = (GlobalVariables) getApplicationContext();

        TextView obj_matname2 = (TextView) infITstub
                .findViewById(R.id.ItemColor2);
        TextView obj_name2 = (TextView) infITstub.findViewById(R.id.ItemName2);
        TextView obj_price2 = (TextView) infITstub
                .findViewById(R.id.ItemPrice2);
        TextView obj_height = (TextView) infITstub.findViewById(R.id.Height);
        TextView obj_width = (TextView) infITstub.findViewById(R.id.Width);
        TextView obj_depth = (TextView) infITstub.findViewById(R.id.Depth);
        TextView obj_det1 = (TextView) infITstub.findViewById(R.id.Detail1);
        TextView obj_det2 = (TextView) infITstub.findViewById(R.id.Detail2);
        TextView obj_det3 = (TextView) infITstub.findViewById(R.id.Detail3);
        TextView obj_det4 = (TextView) infITstub.findViewById(R.id.Detail4);
        TextView obj_det5 = (TextView) infITstub.findViewById(R.id.Detail5);
        TextView obj_numberofcolors2 = (TextView) findViewById(R.id.Ncolors2);

        ImageView obj_colordot2 = (ImageView) findViewById(R.id.BtnItemColorDot2);

        // get object data
        int oc = gb.SelObjNumber;

        obj_name2.setText(gb.RoomObj_Name[oc]);
        obj_price2.setText(gb.RoomObj_Price[oc]);
        obj_matname2.setText(gb.RoomObj_MatName[oc]);
        // Dimensions are written as stored, so any inch values left by selectInches are replaced
        // here.
        obj_height.setText(gb.RoomObj_height[oc]);
        obj_width.setText(gb.RoomObj_width[oc]);
        obj_depth.setText(gb.RoomObj_depth[oc]);
        obj_det1.setText(gb.RoomObj_info1[oc]);
        obj_det2.setText(gb.RoomObj_info2[oc]);
        obj_det3.setText(gb.RoomObj_info3[oc]);
        obj_det4.setText(gb.RoomObj_info4[oc]);
        obj_det5.setText(gb.RoomObj_info5[oc]);

        // get material data
        int n_textu = gb.RoomObjTextureF[oc] - gb.RoomObjTexture0[oc] + 1;
        String numbertext;

        if (n_textu > 1) {
            numbertext = (String.valueOf(n_textu) + " colours available");
        } else {
            numbertext = (String.valueOf(n_textu) + " colour available");
        }

        obj_numberofcolors2.setText(numbertext);

        // populate color panel with button indicating object material
        String smalldot;
        smalldot = "material_" + gb.RoomObj_currentTexture[oc];

        Resources r = getResources();
        int smalltextuId = r.getIdentifier(smalldot, "drawable",
                "com.peltero.dfs");

        obj_colordot2.setImageResource(smalltextuId);

    }

    public int findCountID() {
        GlobalVariables gb = (GlobalVariables) getApplicationContext();

        int objselID = 0, objn = 0;

        if (selected != null) {
            objselID = selected.getID();
            for (int j = 1; j <= 20; j++) {
                // Each object's row is checked only at the index given by its part count, so one
                // render ID per object can match. The loop scans the first 20 objects and returns
                // the first match.
                if (gb.RoomObjRenderID[j - 1][gb.RoomObjParts[j - 1]] == objselID) {
                    objn = j - 1;
                    return objn;
                }
            }
        } else {
            objn = gb.RoomObjCount - 1;
        }

        // Returns 0 when a selected object matches none of the 20. Returns RoomObjCount - 1, the
        // newest object, when nothing is selected.
        return objn;

    }

    /**
     * Looks up the display name of the object's current texture. Entry 0 of material_list holds
     * the IDs and entry 1 holds the names at the same indexes. Returns two spaces when no ID
     * matches.
     */
    public String find_material_name(int obj_id) {
        GlobalVariables gb = (GlobalVariables) getApplicationContext();
        String[] searcharray = gb.material_list.get(0);
        String result;
        result = "  ";

        for (int i = 0; i < searcharray.length; i += 1) {
            int objectmat_id = gb.RoomObj_currentTexture[obj_id];
            // Each ID entry must contain a digit, or parseInt throws before the search finishes.
            String current_id = searcharray[i].replaceAll("\\D+", "");

            if (Integer.parseInt(current_id) == objectmat_id) {
                String[] array1 = gb.material_list.get(1);
                result = array1[i];
                break;
            }
        }

        return result;
    }

}
