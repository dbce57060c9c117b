/*
 * Looks up, once, every view of the main screen's layout that the main fragment and its listeners
 * read, and keeps them in public final fields. inflate builds the view tree and hands its root to
 * the private constructor, which resolves each id through find. A single missing id makes find
 * throw, so a binding either exists with all views set or not at all. The banner area is held as a
 * nested binding built from its included view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;
import com.green.clean.smartphone.R;

/**
 * The views of fragment_main that MainFragment and its listeners read. The root is the
 * DrawerLayout (secondaryDrawer) whose start drawer is the left menu.
 */
public final class FragmentMainBinding {

    /**
     * The layout's root itself, also returned by getRoot, not a view looked up by id.
     */
    public final DrawerLayout secondaryDrawer;
    public final NavigationView leftMenu;
    public final RelativeLayout leftMenuBurger;
    public final ImageView leftMenuBurgerIco;
    public final TextView longTextTop;
    public final TextView longRedTextTop;
    public final View headerBgView;
    /**
     * progressOuter, progressInner and optimizedPercent are the three views
     * ProgressCardLayoutListener reads: it measures the outer card, sets the inner card's width
     * and writes the percentage text.
     */
    public final CardView progressOuter;
    public final CardView progressInner;
    public final TextView optimizedPercent;
    /**
     * The four tiles and their icons cover speed, energy (battery icon), temp and clear (trash
     * icon); security has no tile.
     */
    public final LinearLayout tileMenuItemSpeed;
    public final LinearLayout tileMenuItemEnergy;
    public final LinearLayout tileMenuItemTemp;
    public final LinearLayout tileMenuItemClear;
    public final ImageView speedTileIcon;
    public final ImageView batteryTileIcon;
    public final ImageView tempTileIcon;
    public final ImageView trashTileIcon;
    /**
     * Not a view but a nested binding over the included banner layout, built in the constructor.
     */
    public final MitevikBannerBinding mitevikBannerContainer;
    public final TemplateView nativeTemplate;
    /**
     * Each of the five rows has a container, arrow, correct button, ok group, check icon, ok text
     * and optimize text; speed, energy, temp and clear also carry an alert view.
     */
    public final LinearLayout speedItem;
    public final ImageView speedItemArrow;
    public final TextView speedItemCorrectBtn;
    public final LinearLayout speedItemStatusOk;
    public final ImageView speedItemIcCheck;
    public final TextView speedItemOkText;
    public final TextView speedItemStatusOptimizeText;
    public final View speedItemAlert;
    public final LinearLayout energyItem;
    public final ImageView energyItemArrow;
    public final TextView energyItemCorrectBtn;
    public final LinearLayout energyItemStatusOk;
    public final ImageView energyItemIcCheck;
    public final TextView energyItemOkText;
    public final TextView energyItemStatusOptimizeText;
    public final View energyItemAlert;
    public final LinearLayout tempItem;
    public final ImageView tempItemArrow;
    public final TextView tempItemCorrectBtn;
    public final LinearLayout tempItemStatusOk;
    public final ImageView tempItemIcCheck;
    public final TextView tempItemOkText;
    public final TextView tempItemStatusOptimizeText;
    public final View tempItemAlert;
    public final LinearLayout clearItem;
    public final ImageView clearItemArrow;
    public final TextView clearItemCorrectBtn;
    public final LinearLayout clearItemStatusOk;
    public final ImageView clearItemIcCheck;
    public final TextView clearItemOkText;
    public final TextView clearItemStatusOptimizeText;
    public final View clearItemAlert;
    /**
     * The security row has no alert field, unlike the four rows above.
     */
    public final LinearLayout securityItem;
    public final ImageView securityItemArrow;
    public final TextView securityItemCorrectBtn;
    public final LinearLayout securityItemStatusOk;
    public final ImageView securityItemIcCheck;
    public final TextView securityItemOkText;
    public final TextView securityItemStatusOptimizeText;
    public final TextView text;
    public final LinearLayout recyclerMainContainer;
    public final TextView mainPolicyBtn;
    public final TextView mainContactsBtn;
    public final LinearLayout rating;
    public final LinearLayout gridRowOne;
    public final LinearLayout ratingItems;
    public final TextView footerBanner;

    /**
     * Private, so instances come only from inflate, which hands it the DrawerLayout root. Each
     * find either returns a view or throws, so a partly filled binding never leaves the
     * constructor.
     */
    private FragmentMainBinding(DrawerLayout root) {
        this.secondaryDrawer = root;
        this.leftMenu = find(root, R.id.leftMenu);
        this.leftMenuBurger = find(root, R.id.leftMenuBurger);
        this.leftMenuBurgerIco = find(root, R.id.leftMenuBurgerIco);
        this.longTextTop = find(root, R.id.longTextTop);
        this.longRedTextTop = find(root, R.id.longRedTextTop);
        this.headerBgView = find(root, R.id.headerBgView);
        this.progressOuter = find(root, R.id.progressOuter);
        this.progressInner = find(root, R.id.progressInner);
        this.optimizedPercent = find(root, R.id.optimizedPercent);
        this.tileMenuItemSpeed = find(root, R.id.tileMenuItemSpeed);
        this.tileMenuItemEnergy = find(root, R.id.tileMenuItemEnergy);
        this.tileMenuItemTemp = find(root, R.id.tileMenuItemTemp);
        this.tileMenuItemClear = find(root, R.id.tileMenuItemClear);
        this.speedTileIcon = find(root, R.id.speedTileIcon);
        this.batteryTileIcon = find(root, R.id.batteryTileIcon);
        this.tempTileIcon = find(root, R.id.tempTileIcon);
        this.trashTileIcon = find(root, R.id.trashTileIcon);
        // find returns the included view, and MitevikBannerBinding.bind builds the nested binding
        // from it; if the include is absent, find throws before bind runs.
        this.mitevikBannerContainer = MitevikBannerBinding.bind(find(root, R.id.mitevikBannerContainer));
        this.nativeTemplate = find(root, R.id.nativeTemplate);
        this.speedItem = find(root, R.id.speedItem);
        this.speedItemArrow = find(root, R.id.speedItemArrow);
        this.speedItemCorrectBtn = find(root, R.id.speedItemCorrectBtn);
        this.speedItemStatusOk = find(root, R.id.speedItemStatusOk);
        this.speedItemIcCheck = find(root, R.id.speedItemIcCheck);
        this.speedItemOkText = find(root, R.id.speedItemOkText);
        this.speedItemStatusOptimizeText = find(root, R.id.speedItemStatusOptimizeText);
        this.speedItemAlert = find(root, R.id.speedItemAlert);
        this.energyItem = find(root, R.id.energyItem);
        this.energyItemArrow = find(root, R.id.energyItemArrow);
        this.energyItemCorrectBtn = find(root, R.id.energyItemCorrectBtn);
        this.energyItemStatusOk = find(root, R.id.energyItemStatusOk);
        this.energyItemIcCheck = find(root, R.id.energyItemIcCheck);
        this.energyItemOkText = find(root, R.id.energyItemOkText);
        this.energyItemStatusOptimizeText = find(root, R.id.energyItemStatusOptimizeText);
        this.energyItemAlert = find(root, R.id.energyItemAlert);
        this.tempItem = find(root, R.id.tempItem);
        this.tempItemArrow = find(root, R.id.tempItemArrow);
        this.tempItemCorrectBtn = find(root, R.id.tempItemCorrectBtn);
        this.tempItemStatusOk = find(root, R.id.tempItemStatusOk);
        this.tempItemIcCheck = find(root, R.id.tempItemIcCheck);
        this.tempItemOkText = find(root, R.id.tempItemOkText);
        this.tempItemStatusOptimizeText = find(root, R.id.tempItemStatusOptimizeText);
        this.tempItemAlert = find(root, R.id.tempItemAlert);
        this.clearItem = find(root, R.id.clearItem);
        this.clearItemArrow = find(root, R.id.clearItemArrow);
        this.clearItemCorrectBtn = find(root, R.id.clearItemCorrectBtn);
        this.clearItemStatusOk = find(root, R.id.clearItemStatusOk);
        this.clearItemIcCheck = find(root, R.id.clearItemIcCheck);
        this.clearItemOkText = find(root, R.id.clearItemOkText);
        this.clearItemStatusOptimizeText = find(root, R.id.clearItemStatusOptimizeText);
        this.clearItemAlert = find(root, R.id.clearItemAlert);
        this.securityItem = find(root, R.id.securityItem);
        this.securityItemArrow = find(root, R.id.securityItemArrow);
        this.securityItemCorrectBtn = find(root, R.id.securityItemCorrectBtn);
        this.securityItemStatusOk = find(root, R.id.securityItemStatusOk);
        this.securityItemIcCheck = find(root, R.id.securityItemIcCheck);
        this.securityItemOkText = find(root, R.id.securityItemOkText);
        this.securityItemStatusOptimizeText = find(root, R.id.securityItemStatusOptimizeText);
        this.text = find(root, R.id.text);
        this.recyclerMainContainer = find(root, R.id.recyclerMainContainer);
        this.mainPolicyBtn = find(root, R.id.mainPolicyBtn);
        this.mainContactsBtn = find(root, R.id.mainContactsBtn);
        this.rating = find(root, R.id.rating);
        this.gridRowOne = find(root, R.id.gridRowOne);
        this.ratingItems = find(root, R.id.ratingItems);
        this.footerBanner = find(root, R.id.footerBanner);
    }

    public DrawerLayout getRoot() {
        return secondaryDrawer;
    }

    /**
     * attachToParent true requires a non-null parent, since parent.addView would otherwise throw.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is always the layout's own root,
        // which the cast below needs; a given parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            // Added by hand only when asked, after inflation, giving the same tree as attaching
            // during inflate.
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root element is not a DrawerLayout.
        return new FragmentMainBinding((DrawerLayout) root);
    }

    /** Fails the way generated bindings do when the layout lacks a view. */
    static <T extends View> T find(View root, int id) {
        // findViewById searches root and all of its descendants and returns the first match.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name form, so the message says
            // which view is missing.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
