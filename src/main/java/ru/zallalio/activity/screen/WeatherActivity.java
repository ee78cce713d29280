package ru.zallalio.activity.screen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import h.b.k.h_2;

/**
 * Holds every view reference for this screen as a public, non-final field. Java starts each one at
 * null, so any read before its view is bound throws NullPointerException.
 */
public class WeatherActivity extends h_2 implements View.OnClickListener {

    /* header */
    public TextView headerText1;
    public TextView headerText2;
    public ScrollView mainScroll;

    /* day 1 */
    public TextView day1Text1;
    public TextView day1Text2;
    public TextView day1Text3;
    /**
     * Day 1 declares its scroll and panel before its button, while days 2 to 4 list the button
     * first. Declaration order does not change behavior, so match fields by their day number, not
     * by position.
     */
    public ScrollView day1DetailsScroll;
    public ConstraintLayout day1Panel;
    public Button actionButton1;

    /* day 2 */
    public TextView day2Text1;
    public TextView day2Text2;
    public TextView day2Text3;
    public Button actionButton2;
    public ConstraintLayout day2Panel;
    public ScrollView day2DetailsScroll;

    /* day 3 */
    public TextView day3Text1;
    public TextView day3Text2;
    public TextView day3Text3;
    public Button actionButton3;
    public ConstraintLayout day3Panel;
    public ScrollView day3DetailsScroll;
    /**
     * Only day 3 has an extra LinearLayout. Code that treats the four day groups the same way
     * cannot expect a matching field for the other days.
     */
    public LinearLayout day3Layout;

    /* day 4 */
    public TextView day4Text1;
    public TextView day4Text2;
    public TextView day4Text3;
    public Button actionButton4;
    public ConstraintLayout day4Panel;
    public ScrollView day4DetailsScroll;

    /**
     * The icons are numbered 1 to 90 here and continue from 91 further down, so a new icon needs
     * the next free number to keep the names unique.
     */
    public ImageView iconImage1;
    public ImageView iconImage2;
    public ImageView iconImage3;
    public ImageView iconImage4;
    public ImageView iconImage5;
    public ImageView iconImage6;
    public ImageView iconImage7;
    public ImageView iconImage8;
    public ImageView iconImage9;
    public ImageView iconImage10;
    public ImageView iconImage11;
    public ImageView iconImage12;
    public ImageView iconImage13;
    public ImageView iconImage14;
    public ImageView iconImage15;
    public ImageView iconImage16;
    public ImageView iconImage17;
    public ImageView iconImage18;
    public ImageView iconImage19;
    public ImageView iconImage20;
    public ImageView iconImage21;
    public ImageView iconImage22;
    public ImageView iconImage23;
    public ImageView iconImage24;
    public ImageView iconImage25;
    public ImageView iconImage26;
    public ImageView iconImage27;
    public ImageView iconImage28;
    public ImageView iconImage29;
    public ImageView iconImage30;
    public ImageView iconImage31;
    public ImageView iconImage32;
    public ImageView iconImage33;
    public ImageView iconImage34;
    public ImageView iconImage35;
    public ImageView iconImage36;
    public ImageView iconImage37;
    public ImageView iconImage38;
    public ImageView iconImage39;
    public ImageView iconImage40;
    public ImageView iconImage41;
    public ImageView iconImage42;
    public ImageView iconImage43;
    public ImageView iconImage44;
    public ImageView iconImage45;
    public ImageView iconImage46;
    public ImageView iconImage47;
    public ImageView iconImage48;
    public ImageView iconImage49;
    public ImageView iconImage50;
    public ImageView iconImage51;
    public ImageView iconImage52;
    public ImageView iconImage53;
    public ImageView iconImage54;
    public ImageView iconImage55;
    public ImageView iconImage56;
    public ImageView iconImage57;
    public ImageView iconImage58;
    public ImageView iconImage59;
    public ImageView iconImage60;
    public ImageView iconImage61;
    public ImageView iconImage62;
    public ImageView iconImage63;
    public ImageView iconImage64;
    public ImageView iconImage65;
    public ImageView iconImage66;
    public ImageView iconImage67;
    public ImageView iconImage68;
    public ImageView iconImage69;
    public ImageView iconImage70;
    public ImageView iconImage71;
    public ImageView iconImage72;
    public ImageView iconImage73;
    public ImageView iconImage74;
    public ImageView iconImage75;
    public ImageView iconImage76;
    public ImageView iconImage77;
    public ImageView iconImage78;
    public ImageView iconImage79;
    public ImageView iconImage80;
    public ImageView iconImage81;
    public ImageView iconImage82;
    public ImageView iconImage83;
    public ImageView iconImage84;
    public ImageView iconImage85;
    public ImageView iconImage86;
    public ImageView iconImage87;
    public ImageView iconImage88;
    public ImageView iconImage89;
    public ImageView iconImage90;

    /**
     * The labels are numbered 1 to 90 here, then continue as 91 to 98 and 99 to 103 in two later
     * blocks separated by icons.
     */
    public TextView labelText1;
    public TextView labelText2;
    public TextView labelText3;
    public TextView labelText4;
    public TextView labelText5;
    public TextView labelText6;
    public TextView labelText7;
    public TextView labelText8;
    public TextView labelText9;
    public TextView labelText10;
    public TextView labelText11;
    public TextView labelText12;
    public TextView labelText13;
    public TextView labelText14;
    public TextView labelText15;
    public TextView labelText16;
    public TextView labelText17;
    public TextView labelText18;
    public TextView labelText19;
    public TextView labelText20;
    public TextView labelText21;
    public TextView labelText22;
    public TextView labelText23;
    public TextView labelText24;
    public TextView labelText25;
    public TextView labelText26;
    public TextView labelText27;
    public TextView labelText28;
    public TextView labelText29;
    public TextView labelText30;
    public TextView labelText31;
    public TextView labelText32;
    public TextView labelText33;
    public TextView labelText34;
    public TextView labelText35;
    public TextView labelText36;
    public TextView labelText37;
    public TextView labelText38;
    public TextView labelText39;
    public TextView labelText40;
    public TextView labelText41;
    public TextView labelText42;
    public TextView labelText43;
    public TextView labelText44;
    public TextView labelText45;
    public TextView labelText46;
    public TextView labelText47;
    public TextView labelText48;
    public TextView labelText49;
    public TextView labelText50;
    public TextView labelText51;
    public TextView labelText52;
    public TextView labelText53;
    public TextView labelText54;
    public TextView labelText55;
    public TextView labelText56;
    public TextView labelText57;
    public TextView labelText58;
    public TextView labelText59;
    public TextView labelText60;
    public TextView labelText61;
    public TextView labelText62;
    public TextView labelText63;
    public TextView labelText64;
    public TextView labelText65;
    public TextView labelText66;
    public TextView labelText67;
    public TextView labelText68;
    public TextView labelText69;
    public TextView labelText70;
    public TextView labelText71;
    public TextView labelText72;
    public TextView labelText73;
    public TextView labelText74;
    public TextView labelText75;
    public TextView labelText76;
    public TextView labelText77;
    public TextView labelText78;
    public TextView labelText79;
    public TextView labelText80;
    public TextView labelText81;
    public TextView labelText82;
    public TextView labelText83;
    public TextView labelText84;
    public TextView labelText85;
    public TextView labelText86;
    public TextView labelText87;
    public TextView labelText88;
    public TextView labelText89;
    public TextView labelText90;

    /**
     * There are 45 row layouts, half the count of the 90 icons and 90 labels above. Nothing here
     * ties a row to particular icons or labels.
     */
    public LinearLayout rowLayout1;
    public LinearLayout rowLayout2;
    public LinearLayout rowLayout3;
    public LinearLayout rowLayout4;
    public LinearLayout rowLayout5;
    public LinearLayout rowLayout6;
    public LinearLayout rowLayout7;
    public LinearLayout rowLayout8;
    public LinearLayout rowLayout9;
    public LinearLayout rowLayout10;
    public LinearLayout rowLayout11;
    public LinearLayout rowLayout12;
    public LinearLayout rowLayout13;
    public LinearLayout rowLayout14;
    public LinearLayout rowLayout15;
    public LinearLayout rowLayout16;
    public LinearLayout rowLayout17;
    public LinearLayout rowLayout18;
    public LinearLayout rowLayout19;
    public LinearLayout rowLayout20;
    public LinearLayout rowLayout21;
    public LinearLayout rowLayout22;
    public LinearLayout rowLayout23;
    public LinearLayout rowLayout24;
    public LinearLayout rowLayout25;
    public LinearLayout rowLayout26;
    public LinearLayout rowLayout27;
    public LinearLayout rowLayout28;
    public LinearLayout rowLayout29;
    public LinearLayout rowLayout30;
    public LinearLayout rowLayout31;
    public LinearLayout rowLayout32;
    public LinearLayout rowLayout33;
    public LinearLayout rowLayout34;
    public LinearLayout rowLayout35;
    public LinearLayout rowLayout36;
    public LinearLayout rowLayout37;
    public LinearLayout rowLayout38;
    public LinearLayout rowLayout39;
    public LinearLayout rowLayout40;
    public LinearLayout rowLayout41;
    public LinearLayout rowLayout42;
    public LinearLayout rowLayout43;
    public LinearLayout rowLayout44;
    public LinearLayout rowLayout45;

    /**
     * These continue the label numbering straight from labelText90, so numbers 91 to 98 are
     * already taken.
     */
    public TextView labelText91;
    public TextView labelText92;
    public TextView labelText93;
    public TextView labelText94;
    public TextView labelText95;
    public TextView labelText96;
    public TextView labelText97;
    public TextView labelText98;

    /**
     * These continue the icon numbering from iconImage90 and stop at 96, fewer than the labels
     * that follow them.
     */
    public ImageView iconImage91;
    public ImageView iconImage92;
    public ImageView iconImage93;
    public ImageView iconImage94;
    public ImageView iconImage95;
    public ImageView iconImage96;

    /**
     * The label numbering resumes at 99 after the icon block and ends at 103, the highest label
     * number in use.
     */
    public TextView labelText99;
    public TextView labelText100;
    public TextView labelText101;
    public TextView labelText102;
    public TextView labelText103;

    public ConstraintLayout summaryPanel;

    /**
     * All four flags start true, so every day begins in the collapsed state. Each flag is a
     * separate field, and changing one has no effect on the others.
     */
    public boolean day1Collapsed = true;
    public boolean day2Collapsed = true;
    public boolean day3Collapsed = true;
    public boolean day4Collapsed = true;
}
