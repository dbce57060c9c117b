/*
 * Holds, as public final fields, the views of the tools screen's layout: the drawer, its
 * navigation menu and burger, and five rows (clear, energy, security, speed, temp) of five views
 * each. The only member is a constructor that stores each argument as given, with no lookup or
 * null check. Whatever builds it must find the views itself and pass them in the fields' order.
 * Nothing changes the fields afterwards.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * The views of fragment_tools: the drawer (also the root), its menu and burger, and the five status
 * rows.
 */
public final class ToolsBinding {

    /**
     * Declared separately from drawerLayout; the constructor stores both as passed and does not
     * check that they are one view.
     */
    public final DrawerLayout rootView;
    /**
     * The five rows share one shape of five views named by a common prefix, here clear: the row
     * container, its arrow, the correct button, the ok status group and the optimize text.
     */
    public final LinearLayout clearItem;
    public final ImageView clearItemArrow;
    public final TextView clearItemCorrectBtn;
    public final LinearLayout clearItemStatusOk;
    public final TextView clearItemStatusOptimizeText;
    public final DrawerLayout drawerLayout;
    public final LinearLayout energyItem;
    public final ImageView energyItemArrow;
    public final TextView energyItemCorrectBtn;
    public final LinearLayout energyItemStatusOk;
    public final TextView energyItemStatusOptimizeText;
    /**
     * leftMenu is the drawer's NavigationView and leftMenuBurger the RelativeLayout kept beside
     * it; nothing in this class opens or closes the drawer.
     */
    public final NavigationView leftMenu;
    public final RelativeLayout leftMenuBurger;
    public final LinearLayout securityItem;
    public final ImageView securityItemArrow;
    public final TextView securityItemCorrectBtn;
    public final LinearLayout securityItemStatusOk;
    public final TextView securityItemStatusOptimizeText;
    public final LinearLayout speedItem;
    public final ImageView speedItemArrow;
    public final TextView speedItemCorrectBtn;
    public final LinearLayout speedItemStatusOk;
    public final TextView speedItemStatusOptimizeText;
    public final LinearLayout tempItem;
    public final ImageView tempItemArrow;
    public final TextView tempItemCorrectBtn;
    public final LinearLayout tempItemStatusOk;
    public final TextView tempItemStatusOptimizeText;

    /**
     * Takes 29 views in the same order as the fields are declared. The rows' parameters repeat the
     * same types, so two same-typed views passed in swapped positions still compile and bind the
     * wrong view.
     */
    public ToolsBinding(DrawerLayout rootView, LinearLayout clearItem, ImageView clearItemArrow,
            TextView clearItemCorrectBtn, LinearLayout clearItemStatusOk, TextView clearItemStatusOptimizeText,
            DrawerLayout drawerLayout, LinearLayout energyItem, ImageView energyItemArrow,
            TextView energyItemCorrectBtn, LinearLayout energyItemStatusOk, TextView energyItemStatusOptimizeText,
            NavigationView leftMenu, RelativeLayout leftMenuBurger, LinearLayout securityItem,
            ImageView securityItemArrow, TextView securityItemCorrectBtn, LinearLayout securityItemStatusOk,
            TextView securityItemStatusOptimizeText, LinearLayout speedItem, ImageView speedItemArrow,
            TextView speedItemCorrectBtn, LinearLayout speedItemStatusOk, TextView speedItemStatusOptimizeText,
            LinearLayout tempItem, ImageView tempItemArrow, TextView tempItemCorrectBtn,
            LinearLayout tempItemStatusOk, TextView tempItemStatusOptimizeText) {
        // Plain assignment only; the fields are final, so a binding cannot be pointed at other
        // views later and a new layout needs a new instance.
        this.rootView = rootView;
        this.clearItem = clearItem;
        this.clearItemArrow = clearItemArrow;
        this.clearItemCorrectBtn = clearItemCorrectBtn;
        this.clearItemStatusOk = clearItemStatusOk;
        this.clearItemStatusOptimizeText = clearItemStatusOptimizeText;
        this.drawerLayout = drawerLayout;
        this.energyItem = energyItem;
        this.energyItemArrow = energyItemArrow;
        this.energyItemCorrectBtn = energyItemCorrectBtn;
        this.energyItemStatusOk = energyItemStatusOk;
        this.energyItemStatusOptimizeText = energyItemStatusOptimizeText;
        this.leftMenu = leftMenu;
        this.leftMenuBurger = leftMenuBurger;
        this.securityItem = securityItem;
        this.securityItemArrow = securityItemArrow;
        this.securityItemCorrectBtn = securityItemCorrectBtn;
        this.securityItemStatusOk = securityItemStatusOk;
        this.securityItemStatusOptimizeText = securityItemStatusOptimizeText;
        this.speedItem = speedItem;
        this.speedItemArrow = speedItemArrow;
        this.speedItemCorrectBtn = speedItemCorrectBtn;
        this.speedItemStatusOk = speedItemStatusOk;
        this.speedItemStatusOptimizeText = speedItemStatusOptimizeText;
        this.tempItem = tempItem;
        this.tempItemArrow = tempItemArrow;
        this.tempItemCorrectBtn = tempItemCorrectBtn;
        this.tempItemStatusOk = tempItemStatusOk;
        this.tempItemStatusOptimizeText = tempItemStatusOptimizeText;
    }
}
