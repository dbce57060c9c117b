/*
 * Holds final references to the views of a drawer layout, all 69 assigned once by the constructor
 * from parameters of the same names. Nothing here looks views up or validates them, so the caller
 * supplies every reference and any null passed in stays null. The binding keeps no state beyond
 * these references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding {

    /**
     * Typed as a DrawerLayout; llDrawer has the same type and is stored from its own parameter,
     * with nothing tying the two together.
     */
    public final DrawerLayout rootView;

    public final ImageView appLogoHeader;

    public final LinearLayout btnRemaining;

    /**
     * The four views after btnRemaining, and btnTopPrice after them, alternate ImageView and
     * TextView types, so passing them in the wrong order still compiles if the types line up.
     */
    public final ImageView btnTopImage;

    public final ImageView btnTopKeyDark;

    public final TextView btnTopLabel;

    public final ImageView btnTopLogo;

    public final TextView btnTopPrice;

    public final LinearLayout footerTop;

    public final TextView footerDesc;

    /**
     * Typed as a plain View rather than a progress widget, so progress-specific calls need a cast.
     */
    public final View footerDinklineProgressBar;

    /**
     * A nested binding rather than a view; the views it covers are reached through that object,
     * not through fields here.
     */
    public final ToolbarBinding includeToolbar;

    public final DrawerLayout llDrawer;

    public final LinearLayout mainDrawer;

    public final ImageView menuBtnDvd;

    public final ImageView menuBtnDvdIcon;

    public final TextView menuBtnDvdLabel;

    public final ImageView menuBtnInbox;

    public final TextView menuBtnInboxLabel;

    public final LinearLayout menuBtnUnread;

    public final TextView menuBtnUnreadLabel;

    /**
     * Typed as a plain View, so layout-specific methods need a cast.
     */
    public final View menuIconRowContainer;

    /**
     * A NavigationView from the Material components library.
     */
    public final NavigationView navViewMain;

    public final RelativeLayout newCardDinkline;

    public final ImageView newCardDinklineImg;

    public final TextView newCardDinklineSub;

    public final TextView newCardDinklineText;

    public final TextView newCardDinklineTitle;

    public final TextView newCardTitle;

    /**
     * Typed as TemplateView from the Google native templates library.
     */
    public final TemplateView apngView;

    public final TextView appTitle;

    /**
     * Both this field and cardHomeTop are androidx CardViews passed in as separate parameters.
     */
    public final CardView cardDpiTop;

    public final CardView cardHomeTop;

    public final LinearLayout compactMenuContainer;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout rowGame1;

    public final ImageView rowItem1;

    public final TextView rowText1;

    public final ImageView rowItem2;

    public final TextView rowText2;

    public final LinearLayout compactItem1;

    public final TextView compactText1;

    public final LinearLayout compactItem2;

    public final ImageView compactLogo1;

    public final ImageView compactLogo33;

    public final TextView compactText2;

    public final ImageView compactLogoGameHigh;

    public final TextView compactTextGameHigh;

    public final LinearLayout settingsRowContainer;

    /**
     * settingsRowText and settingsRowTxt are two distinct TextView fields with near-identical
     * names, each set only from its own parameter.
     */
    public final TextView settingsRowText;

    public final ImageView settingsRowToggle;

    public final RelativeLayout secondCard;

    /**
     * The five views after secondButton repeat the btnTop group's type order: ImageView,
     * ImageView, TextView, ImageView, TextView.
     */
    public final LinearLayout secondButton;

    public final ImageView secondButtonImage;

    public final ImageView secondButtonIcon;

    public final TextView secondButtonLabel;

    public final ImageView secondButtonLogo;

    public final TextView secondButtonPrice;

    public final LinearLayout secondFooter;

    public final TextView secondFooterText;

    public final ImageView secondFooterImage;

    public final TextView settingsRowTxt;

    public final View bottomDivider;

    /**
     * The four FrameLayout fields mainDrawerAdFrame1, 12, 13 and 14 are independent references;
     * none is derived from another.
     */
    public final FrameLayout mainDrawerAdFrame1;

    public final FrameLayout mainDrawerAdFrame12;

    public final FrameLayout mainDrawerAdFrame13;

    public final FrameLayout mainDrawerAdFrame14;

    public final ImageView sidebarHeaderLogo;

    /**
     * Parameters follow field declaration order, and many share a type, so swapping two same-typed
     * arguments compiles silently and binds the wrong view to a field.
     */
    public MainDrawerBinding(DrawerLayout rootView, ImageView appLogoHeader,
            LinearLayout btnRemaining, ImageView btnTopImage, ImageView btnTopKeyDark,
            TextView btnTopLabel, ImageView btnTopLogo, TextView btnTopPrice,
            LinearLayout footerTop, TextView footerDesc, View footerDinklineProgressBar,
            ToolbarBinding includeToolbar, DrawerLayout llDrawer, LinearLayout mainDrawer, ImageView menuBtnDvd,
            ImageView menuBtnDvdIcon, TextView menuBtnDvdLabel, ImageView menuBtnInbox,
            TextView menuBtnInboxLabel, LinearLayout menuBtnUnread, TextView menuBtnUnreadLabel,
            View menuIconRowContainer, NavigationView navViewMain, RelativeLayout newCardDinkline,
            ImageView newCardDinklineImg, TextView newCardDinklineSub, TextView newCardDinklineText,
            TextView newCardDinklineTitle, TextView newCardTitle, TemplateView apngView,
            TextView appTitle, CardView cardDpiTop,
            CardView cardHomeTop, LinearLayout compactMenuContainer,
            LinearLayout row1, LinearLayout row2,
            LinearLayout rowGame1,
            ImageView rowItem1, TextView rowText1, ImageView rowItem2,
            TextView rowText2, LinearLayout compactItem1,
            TextView compactText1, LinearLayout compactItem2,
            ImageView compactLogo1, ImageView compactLogo33,
            TextView compactText2, ImageView compactLogoGameHigh,
            TextView compactTextGameHigh,
            LinearLayout settingsRowContainer, TextView settingsRowText,
            ImageView settingsRowToggle, RelativeLayout secondCard, LinearLayout secondButton,
            ImageView secondButtonImage, ImageView secondButtonIcon, TextView secondButtonLabel,
            ImageView secondButtonLogo, TextView secondButtonPrice, LinearLayout secondFooter,
            TextView secondFooterText, ImageView secondFooterImage, TextView settingsRowTxt,
            View bottomDivider, FrameLayout mainDrawerAdFrame1,
            FrameLayout mainDrawerAdFrame12, FrameLayout mainDrawerAdFrame13,
            FrameLayout mainDrawerAdFrame14, ImageView sidebarHeaderLogo) {
        // Plain assignments only: no parameter is checked, and the views are stored as the same
        // objects that were passed in.
        this.rootView = rootView;
        this.appLogoHeader = appLogoHeader;
        this.btnRemaining = btnRemaining;
        this.btnTopImage = btnTopImage;
        this.btnTopKeyDark = btnTopKeyDark;
        this.btnTopLabel = btnTopLabel;
        this.btnTopLogo = btnTopLogo;
        this.btnTopPrice = btnTopPrice;
        this.footerTop = footerTop;
        this.footerDesc = footerDesc;
        this.footerDinklineProgressBar = footerDinklineProgressBar;
        this.includeToolbar = includeToolbar;
        this.llDrawer = llDrawer;
        this.mainDrawer = mainDrawer;
        this.menuBtnDvd = menuBtnDvd;
        this.menuBtnDvdIcon = menuBtnDvdIcon;
        this.menuBtnDvdLabel = menuBtnDvdLabel;
        this.menuBtnInbox = menuBtnInbox;
        this.menuBtnInboxLabel = menuBtnInboxLabel;
        this.menuBtnUnread = menuBtnUnread;
        this.menuBtnUnreadLabel = menuBtnUnreadLabel;
        this.menuIconRowContainer = menuIconRowContainer;
        this.navViewMain = navViewMain;
        this.newCardDinkline = newCardDinkline;
        this.newCardDinklineImg = newCardDinklineImg;
        this.newCardDinklineSub = newCardDinklineSub;
        this.newCardDinklineText = newCardDinklineText;
        this.newCardDinklineTitle = newCardDinklineTitle;
        this.newCardTitle = newCardTitle;
        this.apngView = apngView;
        this.appTitle = appTitle;
        this.cardDpiTop = cardDpiTop;
        this.cardHomeTop = cardHomeTop;
        this.compactMenuContainer = compactMenuContainer;
        this.row1 = row1;
        this.row2 = row2;
        this.rowGame1 = rowGame1;
        this.rowItem1 = rowItem1;
        this.rowText1 = rowText1;
        this.rowItem2 = rowItem2;
        this.rowText2 = rowText2;
        this.compactItem1 = compactItem1;
        this.compactText1 = compactText1;
        this.compactItem2 = compactItem2;
        this.compactLogo1 = compactLogo1;
        this.compactLogo33 = compactLogo33;
        this.compactText2 = compactText2;
        this.compactLogoGameHigh = compactLogoGameHigh;
        this.compactTextGameHigh = compactTextGameHigh;
        this.settingsRowContainer = settingsRowContainer;
        this.settingsRowText = settingsRowText;
        this.settingsRowToggle = settingsRowToggle;
        this.secondCard = secondCard;
        this.secondButton = secondButton;
        this.secondButtonImage = secondButtonImage;
        this.secondButtonIcon = secondButtonIcon;
        this.secondButtonLabel = secondButtonLabel;
        this.secondButtonLogo = secondButtonLogo;
        this.secondButtonPrice = secondButtonPrice;
        this.secondFooter = secondFooter;
        this.secondFooterText = secondFooterText;
        this.secondFooterImage = secondFooterImage;
        this.settingsRowTxt = settingsRowTxt;
        this.bottomDivider = bottomDivider;
        this.mainDrawerAdFrame1 = mainDrawerAdFrame1;
        this.mainDrawerAdFrame12 = mainDrawerAdFrame12;
        this.mainDrawerAdFrame13 = mainDrawerAdFrame13;
        this.mainDrawerAdFrame14 = mainDrawerAdFrame14;
        this.sidebarHeaderLogo = sidebarHeaderLogo;
    }

}
