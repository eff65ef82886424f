/*
 * Maps this module's data-binding layouts to the binding classes that wrap their inflated views,
 * and maps view tag strings back to layout resource ids. A layout resource id is first turned into
 * a dense local id from 1 to 110 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on
 * that local id and picks a binding class by comparing the root view's tag with the tag strings of
 * that layout's resource-folder variants. getLayoutId runs the reverse lookup through the
 * 142-entry table in InnerLayoutIdLookup, where all the tags of one layout share its id. A layout
 * id this mapper does not know yields null or 0, and collectDependencies names the library's base
 * adapters mapper as one more mapper.
 */
package ru.pelraro.cloud;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.pelraro.cloud.databinding.AccessControlFragmentContentBindingH600dpLargeImpl;
import ru.pelraro.cloud.databinding.AccessControlFragmentContentBindingH600dpNormalImpl;
import ru.pelraro.cloud.databinding.AccessControlFragmentContentBindingImpl;
import ru.pelraro.cloud.databinding.AccessControlFragmentContentBindingLandImpl;
import ru.pelraro.cloud.databinding.AccessControlFragmentContentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.AccessControlOnboardingFragmentBindingImpl;
import ru.pelraro.cloud.databinding.ActivityAccessControlOnboardingBindingImpl;
import ru.pelraro.cloud.databinding.ActivityFacesOnboardingBindingImpl;
import ru.pelraro.cloud.databinding.ActivityMapBindingImpl;
import ru.pelraro.cloud.databinding.ActivityObjectsOnboardingBindingImpl;
import ru.pelraro.cloud.databinding.ActivityThisDayBindingImpl;
import ru.pelraro.cloud.databinding.AlbumSpinnerBindingImpl;
import ru.pelraro.cloud.databinding.AttractionActivityBindingImpl;
import ru.pelraro.cloud.databinding.AttractionDelimiterBindingImpl;
import ru.pelraro.cloud.databinding.AttractionDelimiterBindingLargeImpl;
import ru.pelraro.cloud.databinding.AttractionGroupItemBindingImpl;
import ru.pelraro.cloud.databinding.AttractionGroupItemBindingLargeImpl;
import ru.pelraro.cloud.databinding.AttractionHeaderViewholderBindingImpl;
import ru.pelraro.cloud.databinding.AttractionHeaderViewholderTabletBindingImpl;
import ru.pelraro.cloud.databinding.AttractionItemBindingImpl;
import ru.pelraro.cloud.databinding.AttractionPlusItemBindingImpl;
import ru.pelraro.cloud.databinding.AuthFragmentAccountChoiceBindingImpl;
import ru.pelraro.cloud.databinding.AuthFragmentAccountItemBindingImpl;
import ru.pelraro.cloud.databinding.AuthFragmentCredentialsBindingImpl;
import ru.pelraro.cloud.databinding.AuthFragmentCredentialsWithAuthBottomBindingImpl;
import ru.pelraro.cloud.databinding.AuthFragmentUpdateClientBindingImpl;
import ru.pelraro.cloud.databinding.BaseRecyclerContainerItemBindingImpl;
import ru.pelraro.cloud.databinding.BillingTypeBItemBindingImpl;
import ru.pelraro.cloud.databinding.BillingV2ItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV2ItemCardBindingLandImpl;
import ru.pelraro.cloud.databinding.BillingV2ItemCardBindingLargeImpl;
import ru.pelraro.cloud.databinding.BillingV2ItemCardBtnDiscountBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3aItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3aItemCardBtnDiscountBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3aThreeTabsItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3bItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3bThreeTabsItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3eTypeAItemCardBindingImpl;
import ru.pelraro.cloud.databinding.BillingV3eTypeBItemCardBindingImpl;
import ru.pelraro.cloud.databinding.CollageFragmentBindingImpl;
import ru.pelraro.cloud.databinding.CollageLayoutFragmentBindingImpl;
import ru.pelraro.cloud.databinding.CollageLayoutGridsListItemBindingImpl;
import ru.pelraro.cloud.databinding.CollageLayoutImagesListHeaderBindingImpl;
import ru.pelraro.cloud.databinding.CollageLayoutImagesListItemBindingImpl;
import ru.pelraro.cloud.databinding.CollageLayoutImagesVideoListItemBindingImpl;
import ru.pelraro.cloud.databinding.CollageReplaceFragmentBindingImpl;
import ru.pelraro.cloud.databinding.CollageReplaceListItemBindingImpl;
import ru.pelraro.cloud.databinding.DeeplinkPrepareUploadDialogBindingImpl;
import ru.pelraro.cloud.databinding.DiscountPromotionBindingImpl;
import ru.pelraro.cloud.databinding.EmptyPromotionInformerBindingImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentBindingImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingH500dpImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingH600dpLargeImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingLandImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.EnableObjectsOnboardingFragmentContentBindingW500dpLandImpl;
import ru.pelraro.cloud.databinding.ErrorAreaBindingImpl;
import ru.pelraro.cloud.databinding.FaceDetailActivityBindingImpl;
import ru.pelraro.cloud.databinding.FaceDetailFragmentBindingImpl;
import ru.pelraro.cloud.databinding.FaceDetailFragmentBindingLargeImpl;
import ru.pelraro.cloud.databinding.FaceDetailFragmentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.FaceDetailHeaderLayoutBindingImpl;
import ru.pelraro.cloud.databinding.FaceDetailHeaderLayoutTabletBindingImpl;
import ru.pelraro.cloud.databinding.FaceDetailHeaderStatTextBindingImpl;
import ru.pelraro.cloud.databinding.FaceEditItemsBindingImpl;
import ru.pelraro.cloud.databinding.FaceMediaDelimiterBindingImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentBindingImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentContentBindingH600dpLargeImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentContentBindingH600dpNormalImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentContentBindingImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentContentBindingLandImpl;
import ru.pelraro.cloud.databinding.FacesOnboardingFragmentContentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.FileMultipleDownloadDialogBindingImpl;
import ru.pelraro.cloud.databinding.FreePromotionBindingImpl;
import ru.pelraro.cloud.databinding.GalleryDelimiterAllTimeBindingImpl;
import ru.pelraro.cloud.databinding.GalleryDelimiterBindingImpl;
import ru.pelraro.cloud.databinding.GalleryDelimiterMonthBindingImpl;
import ru.pelraro.cloud.databinding.GalleryDelimiterMonthTabletBindingImpl;
import ru.pelraro.cloud.databinding.GalleryDelimiterYearBindingImpl;
import ru.pelraro.cloud.databinding.GalleryImageBindingImpl;
import ru.pelraro.cloud.databinding.GalleryImagePlusBindingImpl;
import ru.pelraro.cloud.databinding.GalleryProgressSyncBindingImpl;
import ru.pelraro.cloud.databinding.GallerySpinnerBindingImpl;
import ru.pelraro.cloud.databinding.GalleryVideoBindingImpl;
import ru.pelraro.cloud.databinding.LocalImageBindingImpl;
import ru.pelraro.cloud.databinding.LocalVideoBindingImpl;
import ru.pelraro.cloud.databinding.MapFragmentBindingImpl;
import ru.pelraro.cloud.databinding.ObjectDelimiterBindingImpl;
import ru.pelraro.cloud.databinding.ObjectFragmentBindingImpl;
import ru.pelraro.cloud.databinding.ObjectFragmentBindingLargeImpl;
import ru.pelraro.cloud.databinding.ObjectFragmentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.ObjectHeaderViewholderBindingImpl;
import ru.pelraro.cloud.databinding.ObjectHeaderViewholderTabletBindingImpl;
import ru.pelraro.cloud.databinding.ObjectItemBindingImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentBindingImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentContentBindingH600dpLargeImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentContentBindingH600dpNormalImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentContentBindingImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentContentBindingLandImpl;
import ru.pelraro.cloud.databinding.ObjectsOnboardingFragmentContentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.PeopleFragmentBindingImpl;
import ru.pelraro.cloud.databinding.PromoCodeLayoutBindingImpl;
import ru.pelraro.cloud.databinding.PromoErrorTitleLayoutBindingImpl;
import ru.pelraro.cloud.databinding.PromoImageLayoutBindingImpl;
import ru.pelraro.cloud.databinding.PromoSuccessBindingImpl;
import ru.pelraro.cloud.databinding.PromoSuccessBindingLandImpl;
import ru.pelraro.cloud.databinding.PromoSuccessTitleLayoutBindingImpl;
import ru.pelraro.cloud.databinding.PromoTarifLayoutBindingImpl;
import ru.pelraro.cloud.databinding.PromoTarifMainBindingImpl;
import ru.pelraro.cloud.databinding.PromoTarifMainBindingLandImpl;
import ru.pelraro.cloud.databinding.PromotionsSwitcherBindingImpl;
import ru.pelraro.cloud.databinding.QuickSettingsFragmentBindingImpl;
import ru.pelraro.cloud.databinding.SelectiveBucketsEmptyImageItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsAlbumItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsLargeHeaderItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsMediumHeaderItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionButtonItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionDescriptionItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionInfoItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionOptionBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionTitleItemBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionTumblerBindingImpl;
import ru.pelraro.cloud.databinding.SettingsSectionsContainerBindingImpl;
import ru.pelraro.cloud.databinding.SimpleErrorAreaBindingImpl;
import ru.pelraro.cloud.databinding.SpecialPromotionBindingImpl;
import ru.pelraro.cloud.databinding.StatsBottomPanelBindingImpl;
import ru.pelraro.cloud.databinding.StatsMainActivityBindingImpl;
import ru.pelraro.cloud.databinding.StatsMainFragmentBindingImpl;
import ru.pelraro.cloud.databinding.StatsShareTextsBindingImpl;
import ru.pelraro.cloud.databinding.StatsShareViewBindingImpl;
import ru.pelraro.cloud.databinding.StatsTextLayoutBindingImpl;
import ru.pelraro.cloud.databinding.ThisDayDelimiterBindingImpl;
import ru.pelraro.cloud.databinding.ThisDayDelimiterBindingLargeImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentBindingImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentContentBindingH500dpImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentContentBindingH600dpLargeImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentContentBindingImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentContentBindingLandImpl;
import ru.pelraro.cloud.databinding.ThisDayOnboardingFragmentContentBindingLargeLandImpl;
import ru.pelraro.cloud.databinding.TrialFragmentBindingImpl;
import ru.pelraro.cloud.databinding.VideoPlayerActivityRemakeBindingImpl;

/**
 * Holds no instance fields. Every lookup reads two static tables that are filled during class
 * initialization and never written again in this class, so the result of a call depends only on
 * its arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 110 with no gaps, one per layout base name rather than one per folder
   * variant. The value 0 is left unused because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder reads 0 as a layout this mapper does not handle. The values only need to be
   * distinct and positive, but the lookup table and both switches must use the same constant for a
   * layout. Id 1 has five tag variants, the second-largest set here.
   */
  private static final int LAYOUT_ACCESSCONTROLFRAGMENTCONTENT = 1;

  /**
   * Id 2 has a single variant, so its case accepts exactly one tag. Most ids in this list are like
   * that; the comments below single out those whose case accepts more than one tag.
   */
  private static final int LAYOUT_ACCESSCONTROLONBOARDINGFRAGMENT = 2;

  private static final int LAYOUT_ACTIVITYACCESSCONTROLONBOARDING = 3;

  private static final int LAYOUT_ACTIVITYFACESONBOARDING = 4;

  private static final int LAYOUT_ACTIVITYMAP = 5;

  /**
   * Ids 4 and 6 cover activity layouts whose cases accept only the plain "layout/" folder tag,
   * while the fragment content layouts that share their theme (54 and 76) accept five tags each.
   */
  private static final int LAYOUT_ACTIVITYOBJECTSONBOARDING = 6;

  private static final int LAYOUT_ACTIVITYTHISDAY = 7;

  private static final int LAYOUT_ALBUMSPINNER = 8;

  private static final int LAYOUT_ATTRACTIONACTIVITY = 9;

  /**
   * Id 10 accepts two tags, the default folder and "layout-large", and each builds a different
   * binding class.
   */
  private static final int LAYOUT_ATTRACTIONDELIMITER = 10;

  /**
   * Id 11 likewise accepts a default and a "layout-large" tag, each with its own binding class.
   */
  private static final int LAYOUT_ATTRACTIONGROUPITEM = 11;

  /**
   * Ids 12 and 13 are two separate layouts. The "_tablet" suffix is part of the layout name, not a
   * resource folder, so the tablet header gets its own local id and its own single-tag case
   * instead of being a tag variant of id 12.
   */
  private static final int LAYOUT_ATTRACTIONHEADERVIEWHOLDER = 12;

  private static final int LAYOUT_ATTRACTIONHEADERVIEWHOLDERTABLET = 13;

  /**
   * Ids 14 and 15 are also distinct layouts with one tag each; the "plus" item is not a variant of
   * the plain item.
   */
  private static final int LAYOUT_ATTRACTIONITEM = 14;

  private static final int LAYOUT_ATTRACTIONPLUSITEM = 15;

  private static final int LAYOUT_AUTHFRAGMENTACCOUNTCHOICE = 16;

  private static final int LAYOUT_AUTHFRAGMENTACCOUNTITEM = 17;

  /**
   * Ids 18 and 19 are separate layouts even though one name extends the other; each maps to its
   * own binding class through its own tag.
   */
  private static final int LAYOUT_AUTHFRAGMENTCREDENTIALS = 18;

  private static final int LAYOUT_AUTHFRAGMENTCREDENTIALSWITHAUTHBOTTOM = 19;

  private static final int LAYOUT_AUTHFRAGMENTUPDATECLIENT = 20;

  private static final int LAYOUT_BASERECYCLERCONTAINERITEM = 21;

  private static final int LAYOUT_BILLINGTYPEBITEM = 22;

  /**
   * Id 23 accepts three tags, "layout-land", "layout-large" and the default "layout", and each
   * picks its own binding class.
   */
  private static final int LAYOUT_BILLINGV2ITEMCARD = 23;

  /**
   * Id 24 is one of only two layouts whose binding class is built from a View array. It is also
   * one of the two ids handled by the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_BILLINGV2ITEMCARDBTNDISCOUNT = 24;

  private static final int LAYOUT_BILLINGV3AITEMCARD = 25;

  /**
   * Id 26 is the other layout with a View-array binding constructor, and the other id the View[]
   * overload accepts.
   */
  private static final int LAYOUT_BILLINGV3AITEMCARDBTNDISCOUNT = 26;

  /**
   * Ids 27 and 29 are "three tabs" card layouts that sit beside the plain cards 25 and 28 as
   * separate layouts, each with its own binding class and one tag.
   */
  private static final int LAYOUT_BILLINGV3ATHREETABSITEMCARD = 27;

  private static final int LAYOUT_BILLINGV3BITEMCARD = 28;

  private static final int LAYOUT_BILLINGV3BTHREETABSITEMCARD = 29;

  private static final int LAYOUT_BILLINGV3ETYPEAITEMCARD = 30;

  private static final int LAYOUT_BILLINGV3ETYPEBITEMCARD = 31;

  private static final int LAYOUT_COLLAGEFRAGMENT = 32;

  private static final int LAYOUT_COLLAGELAYOUTFRAGMENT = 33;

  private static final int LAYOUT_COLLAGELAYOUTGRIDSLISTITEM = 34;

  private static final int LAYOUT_COLLAGELAYOUTIMAGESLISTHEADER = 35;

  private static final int LAYOUT_COLLAGELAYOUTIMAGESLISTITEM = 36;

  private static final int LAYOUT_COLLAGELAYOUTIMAGESVIDEOLISTITEM = 37;

  private static final int LAYOUT_COLLAGEREPLACEFRAGMENT = 38;

  private static final int LAYOUT_COLLAGEREPLACELISTITEM = 39;

  private static final int LAYOUT_DEEPLINKPREPAREUPLOADDIALOG = 40;

  private static final int LAYOUT_DISCOUNTPROMOTION = 41;

  private static final int LAYOUT_EMPTYPROMOTIONINFORMER = 42;

  private static final int LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENT = 43;

  /**
   * Id 44 has six tag variants, more than any other layout in this class: h500dp, h600dp-large,
   * land, w500dp-land, large-land and the default folder.
   */
  private static final int LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENTCONTENT = 44;

  private static final int LAYOUT_ERRORAREA = 45;

  private static final int LAYOUT_FACEDETAILACTIVITY = 46;

  /**
   * Id 47 accepts three tags: the default, "layout-large-land" and "layout-large".
   */
  private static final int LAYOUT_FACEDETAILFRAGMENT = 47;

  private static final int LAYOUT_FACEDETAILHEADERLAYOUT = 48;

  private static final int LAYOUT_FACEDETAILHEADERLAYOUTTABLET = 49;

  private static final int LAYOUT_FACEDETAILHEADERSTATTEXT = 50;

  private static final int LAYOUT_FACEEDITITEMS = 51;

  private static final int LAYOUT_FACEMEDIADELIMITER = 52;

  private static final int LAYOUT_FACESONBOARDINGFRAGMENT = 53;

  /**
   * Id 54 accepts five tags: h600dp-large, h600dp-normal, large-land, the default and land.
   */
  private static final int LAYOUT_FACESONBOARDINGFRAGMENTCONTENT = 54;

  private static final int LAYOUT_FILEMULTIPLEDOWNLOADDIALOG = 55;

  private static final int LAYOUT_FREEPROMOTION = 56;

  /**
   * Ids 57 through 66 are ten gallery layouts with one tag each. The month tablet delimiter, id
   * 60, is a separate layout named with a "_tablet" suffix, not a folder variant of id 59.
   */
  private static final int LAYOUT_GALLERYDELIMITER = 57;

  private static final int LAYOUT_GALLERYDELIMITERALLTIME = 58;

  private static final int LAYOUT_GALLERYDELIMITERMONTH = 59;

  private static final int LAYOUT_GALLERYDELIMITERMONTHTABLET = 60;

  private static final int LAYOUT_GALLERYDELIMITERYEAR = 61;

  private static final int LAYOUT_GALLERYIMAGE = 62;

  private static final int LAYOUT_GALLERYIMAGEPLUS = 63;

  private static final int LAYOUT_GALLERYPROGRESSSYNC = 64;

  private static final int LAYOUT_GALLERYSPINNER = 65;

  private static final int LAYOUT_GALLERYVIDEO = 66;

  private static final int LAYOUT_LOCALIMAGE = 67;

  private static final int LAYOUT_LOCALVIDEO = 68;

  private static final int LAYOUT_MAPFRAGMENT = 69;

  private static final int LAYOUT_OBJECTDELIMITER = 70;

  /**
   * Id 71 accepts three tags: large-land, the default and large.
   */
  private static final int LAYOUT_OBJECTFRAGMENT = 71;

  private static final int LAYOUT_OBJECTHEADERVIEWHOLDER = 72;

  private static final int LAYOUT_OBJECTHEADERVIEWHOLDERTABLET = 73;

  private static final int LAYOUT_OBJECTITEM = 74;

  private static final int LAYOUT_OBJECTSONBOARDINGFRAGMENT = 75;

  /**
   * Id 76 accepts five tags: large-land, the default, h600dp-normal, h600dp-large and land.
   */
  private static final int LAYOUT_OBJECTSONBOARDINGFRAGMENTCONTENT = 76;

  private static final int LAYOUT_PEOPLEFRAGMENT = 77;

  private static final int LAYOUT_PROMOCODELAYOUT = 78;

  private static final int LAYOUT_PROMOERRORTITLELAYOUT = 79;

  private static final int LAYOUT_PROMOIMAGELAYOUT = 80;

  /**
   * Id 81 accepts two tags, "layout-land" and the default, each with its own binding class.
   */
  private static final int LAYOUT_PROMOSUCCESS = 81;

  private static final int LAYOUT_PROMOSUCCESSTITLELAYOUT = 82;

  private static final int LAYOUT_PROMOTARIFLAYOUT = 83;

  /**
   * Id 84 also accepts a "layout-land" tag and a default tag.
   */
  private static final int LAYOUT_PROMOTARIFMAIN = 84;

  private static final int LAYOUT_PROMOTIONSSWITCHER = 85;

  private static final int LAYOUT_QUICKSETTINGSFRAGMENT = 86;

  private static final int LAYOUT_SELECTIVEBUCKETSEMPTYIMAGEITEM = 87;

  /**
   * Ids 88 through 97 are ten settings layouts, each with a single tag. The names
   * settings_section_tumbler (96) and settings_sections_container (97) differ by one character, so
   * their tags must be matched exactly.
   */
  private static final int LAYOUT_SETTINGSALBUMITEM = 88;

  private static final int LAYOUT_SETTINGSLARGEHEADERITEM = 89;

  private static final int LAYOUT_SETTINGSMEDIUMHEADERITEM = 90;

  private static final int LAYOUT_SETTINGSSECTIONBUTTONITEM = 91;

  private static final int LAYOUT_SETTINGSSECTIONDESCRIPTIONITEM = 92;

  private static final int LAYOUT_SETTINGSSECTIONINFOITEM = 93;

  private static final int LAYOUT_SETTINGSSECTIONOPTION = 94;

  private static final int LAYOUT_SETTINGSSECTIONTITLEITEM = 95;

  private static final int LAYOUT_SETTINGSSECTIONTUMBLER = 96;

  private static final int LAYOUT_SETTINGSSECTIONSCONTAINER = 97;

  private static final int LAYOUT_SIMPLEERRORAREA = 98;

  private static final int LAYOUT_SPECIALPROMOTION = 99;

  /**
   * Ids 100 through 105 are six stats layouts with one tag each.
   */
  private static final int LAYOUT_STATSBOTTOMPANEL = 100;

  private static final int LAYOUT_STATSMAINACTIVITY = 101;

  private static final int LAYOUT_STATSMAINFRAGMENT = 102;

  private static final int LAYOUT_STATSSHARETEXTS = 103;

  private static final int LAYOUT_STATSSHAREVIEW = 104;

  private static final int LAYOUT_STATSTEXTLAYOUT = 105;

  /**
   * Id 106 accepts two tags, "layout-large" and the default.
   */
  private static final int LAYOUT_THISDAYDELIMITER = 106;

  private static final int LAYOUT_THISDAYONBOARDINGFRAGMENT = 107;

  /**
   * Id 108 accepts five tags: land, h500dp, h600dp-large, the default and large-land.
   */
  private static final int LAYOUT_THISDAYONBOARDINGFRAGMENTCONTENT = 108;

  private static final int LAYOUT_TRIALFRAGMENT = 109;

  /**
   * Id 110 is the highest local id, equal to both the SparseIntArray capacity below and the number
   * of puts that fill it.
   */
  private static final int LAYOUT_VIDEOPLAYERACTIVITYREMAKE = 110;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The capacity of 110 matches
   * the 110 puts in the static block, so no put has to grow the array. The field initializer runs
   * before the static block because both appear in textual order, so the array exists when the
   * first put runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(110);

  static {
    // Each put links one layout resource id to its local id. Only base layout names appear here,
    // because all folder variants of a layout share one R.layout id and are told apart later by
    // their tag. Example: R.layout.access_control_fragment_content maps to 1, and all five of its
    // tag variants are resolved inside case 1 of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_control_fragment_content, LAYOUT_ACCESSCONTROLFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.access_control_onboarding_fragment, LAYOUT_ACCESSCONTROLONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access_control_onboarding, LAYOUT_ACTIVITYACCESSCONTROLONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faces_onboarding, LAYOUT_ACTIVITYFACESONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_objects_onboarding, LAYOUT_ACTIVITYOBJECTSONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_this_day, LAYOUT_ACTIVITYTHISDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_spinner, LAYOUT_ALBUMSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_activity, LAYOUT_ATTRACTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_delimiter, LAYOUT_ATTRACTIONDELIMITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_group_item, LAYOUT_ATTRACTIONGROUPITEM);
    // attraction_header_viewholder_tablet has its own R.layout id, so it gets its own entry (13)
    // instead of sharing id 12.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_header_viewholder, LAYOUT_ATTRACTIONHEADERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_header_viewholder_tablet, LAYOUT_ATTRACTIONHEADERVIEWHOLDERTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_item, LAYOUT_ATTRACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attraction_plus_item, LAYOUT_ATTRACTIONPLUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fragment_account_choice, LAYOUT_AUTHFRAGMENTACCOUNTCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fragment_account_item, LAYOUT_AUTHFRAGMENTACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fragment_credentials, LAYOUT_AUTHFRAGMENTCREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fragment_credentials_with_auth_bottom, LAYOUT_AUTHFRAGMENTCREDENTIALSWITHAUTHBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fragment_update_client, LAYOUT_AUTHFRAGMENTUPDATECLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_recycler_container_item, LAYOUT_BASERECYCLERCONTAINERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_type_b_item, LAYOUT_BILLINGTYPEBITEM);
    // billing_v2_item_card maps to 23. A single entry serves its three folder variants, because
    // they share one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v2_item_card, LAYOUT_BILLINGV2ITEMCARD);
    // The btn_discount card maps to 24. Both getDataBinder overloads read this entry, so removing
    // it would send both to their null return for this layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v2_item_card_btn_discount, LAYOUT_BILLINGV2ITEMCARDBTNDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3a_item_card, LAYOUT_BILLINGV3AITEMCARD);
    // The v3a btn_discount card maps to 26, the second id the View[] overload accepts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3a_item_card_btn_discount, LAYOUT_BILLINGV3AITEMCARDBTNDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3a_three_tabs_item_card, LAYOUT_BILLINGV3ATHREETABSITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3b_item_card, LAYOUT_BILLINGV3BITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3b_three_tabs_item_card, LAYOUT_BILLINGV3BTHREETABSITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3e_type_a_item_card, LAYOUT_BILLINGV3ETYPEAITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_v3e_type_b_item_card, LAYOUT_BILLINGV3ETYPEBITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_fragment, LAYOUT_COLLAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_layout_fragment, LAYOUT_COLLAGELAYOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_layout_grids_list_item, LAYOUT_COLLAGELAYOUTGRIDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_layout_images_list_header, LAYOUT_COLLAGELAYOUTIMAGESLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_layout_images_list_item, LAYOUT_COLLAGELAYOUTIMAGESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_layout_images_video_list_item, LAYOUT_COLLAGELAYOUTIMAGESVIDEOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_replace_fragment, LAYOUT_COLLAGEREPLACEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collage_replace_list_item, LAYOUT_COLLAGEREPLACELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deeplink_prepare_upload_dialog, LAYOUT_DEEPLINKPREPAREUPLOADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_promotion, LAYOUT_DISCOUNTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_promotion_informer, LAYOUT_EMPTYPROMOTIONINFORMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enable_objects_onboarding_fragment, LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENT);
    // One entry, id 44, stands for all six variants of the enable-objects onboarding content
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enable_objects_onboarding_fragment_content, LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_area, LAYOUT_ERRORAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detail_activity, LAYOUT_FACEDETAILACTIVITY);
    // face_detail_fragment maps to 47; its three folder variants are split later by tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detail_fragment, LAYOUT_FACEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detail_header_layout, LAYOUT_FACEDETAILHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detail_header_layout_tablet, LAYOUT_FACEDETAILHEADERLAYOUTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_detail_header_stat_text, LAYOUT_FACEDETAILHEADERSTATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_edit_items, LAYOUT_FACEEDITITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.face_media_delimiter, LAYOUT_FACEMEDIADELIMITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faces_onboarding_fragment, LAYOUT_FACESONBOARDINGFRAGMENT);
    // faces_onboarding_fragment_content maps to 54 for all five of its variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faces_onboarding_fragment_content, LAYOUT_FACESONBOARDINGFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.file_multiple_download_dialog, LAYOUT_FILEMULTIPLEDOWNLOADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_promotion, LAYOUT_FREEPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_delimiter, LAYOUT_GALLERYDELIMITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_delimiter_all_time, LAYOUT_GALLERYDELIMITERALLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_delimiter_month, LAYOUT_GALLERYDELIMITERMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_delimiter_month_tablet, LAYOUT_GALLERYDELIMITERMONTHTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_delimiter_year, LAYOUT_GALLERYDELIMITERYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_image, LAYOUT_GALLERYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_image_plus, LAYOUT_GALLERYIMAGEPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_progress_sync, LAYOUT_GALLERYPROGRESSSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_spinner, LAYOUT_GALLERYSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_video, LAYOUT_GALLERYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_image, LAYOUT_LOCALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_video, LAYOUT_LOCALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.object_delimiter, LAYOUT_OBJECTDELIMITER);
    // object_fragment maps to 71, shared by its default, large and large-land variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.object_fragment, LAYOUT_OBJECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.object_header_viewholder, LAYOUT_OBJECTHEADERVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.object_header_viewholder_tablet, LAYOUT_OBJECTHEADERVIEWHOLDERTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.object_item, LAYOUT_OBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.objects_onboarding_fragment, LAYOUT_OBJECTSONBOARDINGFRAGMENT);
    // objects_onboarding_fragment_content maps to 76 for all five of its variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.objects_onboarding_fragment_content, LAYOUT_OBJECTSONBOARDINGFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.people_fragment, LAYOUT_PEOPLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_code_layout, LAYOUT_PROMOCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_error_title_layout, LAYOUT_PROMOERRORTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_image_layout, LAYOUT_PROMOIMAGELAYOUT);
    // promo_success maps to 81, shared by its land and default variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_success, LAYOUT_PROMOSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_success_title_layout, LAYOUT_PROMOSUCCESSTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_tarif_layout, LAYOUT_PROMOTARIFLAYOUT);
    // promo_tarif_main maps to 84, shared by its land and default variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promo_tarif_main, LAYOUT_PROMOTARIFMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotions_switcher, LAYOUT_PROMOTIONSSWITCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_settings_fragment, LAYOUT_QUICKSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selective_buckets_empty_image_item, LAYOUT_SELECTIVEBUCKETSEMPTYIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_album_item, LAYOUT_SETTINGSALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_large_header_item, LAYOUT_SETTINGSLARGEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_medium_header_item, LAYOUT_SETTINGSMEDIUMHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_button_item, LAYOUT_SETTINGSSECTIONBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_description_item, LAYOUT_SETTINGSSECTIONDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_info_item, LAYOUT_SETTINGSSECTIONINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_option, LAYOUT_SETTINGSSECTIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_title_item, LAYOUT_SETTINGSSECTIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_tumbler, LAYOUT_SETTINGSSECTIONTUMBLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_sections_container, LAYOUT_SETTINGSSECTIONSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_error_area, LAYOUT_SIMPLEERRORAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.special_promotion, LAYOUT_SPECIALPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_bottom_panel, LAYOUT_STATSBOTTOMPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_main_activity, LAYOUT_STATSMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_main_fragment, LAYOUT_STATSMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_share_texts, LAYOUT_STATSSHARETEXTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_share_view, LAYOUT_STATSSHAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stats_text_layout, LAYOUT_STATSTEXTLAYOUT);
    // this_day_delimiter maps to 106, shared by its large and default variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.this_day_delimiter, LAYOUT_THISDAYDELIMITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.this_day_onboarding_fragment, LAYOUT_THISDAYONBOARDINGFRAGMENT);
    // this_day_onboarding_fragment_content maps to 108 for all five variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.this_day_onboarding_fragment_content, LAYOUT_THISDAYONBOARDINGFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trial_fragment, LAYOUT_TRIALFRAGMENT);
    // This is the 110th and last put, matching the declared capacity and the highest local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_player_activity_remake, LAYOUT_VIDEOPLAYERACTIVITYREMAKE);
  }

  /**
   * Returns a new list on each call, sized for its single element: the base adapters mapper from
   * androidx.databinding.library.baseAdapters. None of the layouts in INTERNAL_LAYOUT_ID_LOOKUP
   * belong to that mapper, so it is the place for a caller to go for layouts this class answers
   * with null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the dependency is built on every call; this class keeps no reference to
    // it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a view inflated from layoutId. The resource id is first turned into a
   * local id, then the root's tag selects one of that layout's folder variants, and the matching
   * binding class is constructed around the view. The method returns null only when layoutId is
   * not one of this module's layouts. For a known layout, a missing tag throws RuntimeException
   * and a tag that names none of its variants throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown resource ids come back as 0 from SparseIntArray.get, and the test on the next line
    // turns that into the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local ids start at 1, so a value above 0 means exactly that layoutId was put into
    // INTERNAL_LAYOUT_ID_LOOKUP.
    if(localizedLayoutId > 0) {
      // Only the tag of the view passed in is read. The tag is compared as a whole and never
      // parsed, so its text must match one of the literals below character for character.
      final Object tag = view.getTag();
      // A null tag fails here before the switch, for every known layout including those with a
      // single variant. The view must therefore carry its layout's tag before a binding can be
      // built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through into the next. The
      // final return null can be reached only with local id 0, because all 110 local ids have a
      // case here.
      switch(localizedLayoutId) {
        // Five folder variants of one layout. The binding class is chosen from the tag alone, not
        // from the current device configuration. Example: a view tagged
        // "layout-land/access_control_fragment_content_0" fails the first three tests and gets
        // AccessControlFragmentContentBindingLandImpl.
        case  LAYOUT_ACCESSCONTROLFRAGMENTCONTENT: {
          // Tags have the form folder/name_0. The folder part is the only thing that separates
          // variants, so each literal here must stay identical to its key in
          // InnerLayoutIdLookup.sKeys, or getLayoutId and this method would disagree about the
          // same view.
          if ("layout/access_control_fragment_content_0".equals(tag)) {
            return new AccessControlFragmentContentBindingImpl(bindingComponent, view);
          }
          if ("layout-h600dp-normal/access_control_fragment_content_0".equals(tag)) {
            return new AccessControlFragmentContentBindingH600dpNormalImpl(bindingComponent, view);
          }
          if ("layout-h600dp-large/access_control_fragment_content_0".equals(tag)) {
            return new AccessControlFragmentContentBindingH600dpLargeImpl(bindingComponent, view);
          }
          if ("layout-land/access_control_fragment_content_0".equals(tag)) {
            return new AccessControlFragmentContentBindingLandImpl(bindingComponent, view);
          }
          if ("layout-large-land/access_control_fragment_content_0".equals(tag)) {
            return new AccessControlFragmentContentBindingLargeLandImpl(bindingComponent, view);
          }
          // Reached when the tag names another layout or a folder not listed. A non-String tag
          // also lands here, because String.equals returns false for any object that is not a
          // String; the message then shows that object's toString.
          throw new IllegalArgumentException("The tag for access_control_fragment_content is invalid. Received: " + tag);
        }
        // With one variant there is exactly one accepted tag. Because the case is picked by
        // layoutId and not by the tag, a tag of another layout, for example
        // "layout/activity_map_0", is rejected here rather than sent to that layout's binding.
        case  LAYOUT_ACCESSCONTROLONBOARDINGFRAGMENT: {
          if ("layout/access_control_onboarding_fragment_0".equals(tag)) {
            return new AccessControlOnboardingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for access_control_onboarding_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCESSCONTROLONBOARDING: {
          if ("layout/activity_access_control_onboarding_0".equals(tag)) {
            return new ActivityAccessControlOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_access_control_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACESONBOARDING: {
          if ("layout/activity_faces_onboarding_0".equals(tag)) {
            return new ActivityFacesOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faces_onboarding is invalid. Received: " + tag);
        }
        // Example of a single-tag case: layoutId R.layout.activity_map gives local id 5, and only
        // the tag "layout/activity_map_0" returns ActivityMapBindingImpl; any other non-null tag
        // throws.
        case  LAYOUT_ACTIVITYMAP: {
          if ("layout/activity_map_0".equals(tag)) {
            return new ActivityMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBJECTSONBOARDING: {
          if ("layout/activity_objects_onboarding_0".equals(tag)) {
            return new ActivityObjectsOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_objects_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHISDAY: {
          if ("layout/activity_this_day_0".equals(tag)) {
            return new ActivityThisDayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_this_day is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMSPINNER: {
          if ("layout/album_spinner_0".equals(tag)) {
            return new AlbumSpinnerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for album_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTRACTIONACTIVITY: {
          if ("layout/attraction_activity_0".equals(tag)) {
            return new AttractionActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_activity is invalid. Received: " + tag);
        }
        // Two variants with separate binding classes. The order of the two tests does not change
        // the result, because exact equality, not prefix matching, decides which branch wins.
        case  LAYOUT_ATTRACTIONDELIMITER: {
          if ("layout/attraction_delimiter_0".equals(tag)) {
            return new AttractionDelimiterBindingImpl(bindingComponent, view);
          }
          if ("layout-large/attraction_delimiter_0".equals(tag)) {
            return new AttractionDelimiterBindingLargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_delimiter is invalid. Received: " + tag);
        }
        // Same shape as case 10: the default tag gives AttractionGroupItemBindingImpl and the
        // "layout-large" tag gives AttractionGroupItemBindingLargeImpl.
        case  LAYOUT_ATTRACTIONGROUPITEM: {
          if ("layout/attraction_group_item_0".equals(tag)) {
            return new AttractionGroupItemBindingImpl(bindingComponent, view);
          }
          if ("layout-large/attraction_group_item_0".equals(tag)) {
            return new AttractionGroupItemBindingLargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTRACTIONHEADERVIEWHOLDER: {
          if ("layout/attraction_header_viewholder_0".equals(tag)) {
            return new AttractionHeaderViewholderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_header_viewholder is invalid. Received: " + tag);
        }
        // The tablet header is its own layout with its own local id, so this case accepts only the
        // tablet tag. A view tagged with the plain header's tag would throw here.
        case  LAYOUT_ATTRACTIONHEADERVIEWHOLDERTABLET: {
          if ("layout/attraction_header_viewholder_tablet_0".equals(tag)) {
            return new AttractionHeaderViewholderTabletBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_header_viewholder_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTRACTIONITEM: {
          if ("layout/attraction_item_0".equals(tag)) {
            return new AttractionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTRACTIONPLUSITEM: {
          if ("layout/attraction_plus_item_0".equals(tag)) {
            return new AttractionPlusItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for attraction_plus_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHFRAGMENTACCOUNTCHOICE: {
          if ("layout/auth_fragment_account_choice_0".equals(tag)) {
            return new AuthFragmentAccountChoiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_fragment_account_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHFRAGMENTACCOUNTITEM: {
          if ("layout/auth_fragment_account_item_0".equals(tag)) {
            return new AuthFragmentAccountItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_fragment_account_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHFRAGMENTCREDENTIALS: {
          if ("layout/auth_fragment_credentials_0".equals(tag)) {
            return new AuthFragmentCredentialsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_fragment_credentials is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHFRAGMENTCREDENTIALSWITHAUTHBOTTOM: {
          if ("layout/auth_fragment_credentials_with_auth_bottom_0".equals(tag)) {
            return new AuthFragmentCredentialsWithAuthBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_fragment_credentials_with_auth_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHFRAGMENTUPDATECLIENT: {
          if ("layout/auth_fragment_update_client_0".equals(tag)) {
            return new AuthFragmentUpdateClientBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_fragment_update_client is invalid. Received: " + tag);
        }
        case  LAYOUT_BASERECYCLERCONTAINERITEM: {
          if ("layout/base_recycler_container_item_0".equals(tag)) {
            return new BaseRecyclerContainerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_recycler_container_item is invalid. Received: " + tag);
        }
        // billing_type_b_item accepts only its default-folder tag and builds a view-based binding,
        // unlike the two btn_discount cards below.
        case  LAYOUT_BILLINGTYPEBITEM: {
          if ("layout/billing_type_b_item_0".equals(tag)) {
            return new BillingTypeBItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_type_b_item is invalid. Received: " + tag);
        }
        // In this case the default "layout/" tag is tested last, while other cases test it first.
        // Since each literal is compared with equals and at most one can match, the order of tests
        // changes no result.
        case  LAYOUT_BILLINGV2ITEMCARD: {
          if ("layout-land/billing_v2_item_card_0".equals(tag)) {
            return new BillingV2ItemCardBindingLandImpl(bindingComponent, view);
          }
          if ("layout-large/billing_v2_item_card_0".equals(tag)) {
            return new BillingV2ItemCardBindingLargeImpl(bindingComponent, view);
          }
          if ("layout/billing_v2_item_card_0".equals(tag)) {
            return new BillingV2ItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v2_item_card is invalid. Received: " + tag);
        }
        // This layout's binding constructor takes a View array, so the single view is wrapped in a
        // one-element array. The View[] overload below builds the same class directly from the
        // caller's array.
        case  LAYOUT_BILLINGV2ITEMCARDBTNDISCOUNT: {
          if ("layout/billing_v2_item_card_btn_discount_0".equals(tag)) {
            // The array holds only the view passed in, so the binding sees one root even if the
            // layout could produce more.
            return new BillingV2ItemCardBtnDiscountBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for billing_v2_item_card_btn_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3AITEMCARD: {
          if ("layout/billing_v3a_item_card_0".equals(tag)) {
            return new BillingV3aItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3a_item_card is invalid. Received: " + tag);
        }
        // The same wrapping as case 24 applies to this second View-array layout.
        case  LAYOUT_BILLINGV3AITEMCARDBTNDISCOUNT: {
          if ("layout/billing_v3a_item_card_btn_discount_0".equals(tag)) {
            return new BillingV3aItemCardBtnDiscountBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for billing_v3a_item_card_btn_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3ATHREETABSITEMCARD: {
          if ("layout/billing_v3a_three_tabs_item_card_0".equals(tag)) {
            return new BillingV3aThreeTabsItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3a_three_tabs_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3BITEMCARD: {
          if ("layout/billing_v3b_item_card_0".equals(tag)) {
            return new BillingV3bItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3b_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3BTHREETABSITEMCARD: {
          if ("layout/billing_v3b_three_tabs_item_card_0".equals(tag)) {
            return new BillingV3bThreeTabsItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3b_three_tabs_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3ETYPEAITEMCARD: {
          if ("layout/billing_v3e_type_a_item_card_0".equals(tag)) {
            return new BillingV3eTypeAItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3e_type_a_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3ETYPEBITEMCARD: {
          if ("layout/billing_v3e_type_b_item_card_0".equals(tag)) {
            return new BillingV3eTypeBItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for billing_v3e_type_b_item_card is invalid. Received: " + tag);
        }
        // Cases 32 through 39 are collage layouts with one tag each; a variant added for any of
        // them needs a branch here and a key in sKeys.
        case  LAYOUT_COLLAGEFRAGMENT: {
          if ("layout/collage_fragment_0".equals(tag)) {
            return new CollageFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGELAYOUTFRAGMENT: {
          if ("layout/collage_layout_fragment_0".equals(tag)) {
            return new CollageLayoutFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_layout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGELAYOUTGRIDSLISTITEM: {
          if ("layout/collage_layout_grids_list_item_0".equals(tag)) {
            return new CollageLayoutGridsListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_layout_grids_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGELAYOUTIMAGESLISTHEADER: {
          if ("layout/collage_layout_images_list_header_0".equals(tag)) {
            return new CollageLayoutImagesListHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_layout_images_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGELAYOUTIMAGESLISTITEM: {
          if ("layout/collage_layout_images_list_item_0".equals(tag)) {
            return new CollageLayoutImagesListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_layout_images_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGELAYOUTIMAGESVIDEOLISTITEM: {
          if ("layout/collage_layout_images_video_list_item_0".equals(tag)) {
            return new CollageLayoutImagesVideoListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_layout_images_video_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEREPLACEFRAGMENT: {
          if ("layout/collage_replace_fragment_0".equals(tag)) {
            return new CollageReplaceFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_replace_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLAGEREPLACELISTITEM: {
          if ("layout/collage_replace_list_item_0".equals(tag)) {
            return new CollageReplaceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collage_replace_list_item is invalid. Received: " + tag);
        }
        // A single-tag case like most others: only "layout/deeplink_prepare_upload_dialog_0" is
        // accepted for this layoutId.
        case  LAYOUT_DEEPLINKPREPAREUPLOADDIALOG: {
          if ("layout/deeplink_prepare_upload_dialog_0".equals(tag)) {
            return new DeeplinkPrepareUploadDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deeplink_prepare_upload_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTPROMOTION: {
          if ("layout/discount_promotion_0".equals(tag)) {
            return new DiscountPromotionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for discount_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYPROMOTIONINFORMER: {
          if ("layout/empty_promotion_informer_0".equals(tag)) {
            return new EmptyPromotionInformerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_promotion_informer is invalid. Received: " + tag);
        }
        case  LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENT: {
          if ("layout/enable_objects_onboarding_fragment_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for enable_objects_onboarding_fragment is invalid. Received: " + tag);
        }
        // Six variants, the largest case in this switch. Example: the tag
        // "layout-w500dp-land/enable_objects_onboarding_fragment_content_0" does not equal the
        // "layout-land/" literal tested before it and matches the fourth test, giving the
        // W500dpLand binding.
        case  LAYOUT_ENABLEOBJECTSONBOARDINGFRAGMENTCONTENT: {
          if ("layout-h500dp/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingH500dpImpl(bindingComponent, view);
          }
          if ("layout-h600dp-large/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingH600dpLargeImpl(bindingComponent, view);
          }
          if ("layout-land/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingLandImpl(bindingComponent, view);
          }
          if ("layout-w500dp-land/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingW500dpLandImpl(bindingComponent, view);
          }
          if ("layout-large-land/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingLargeLandImpl(bindingComponent, view);
          }
          if ("layout/enable_objects_onboarding_fragment_content_0".equals(tag)) {
            return new EnableObjectsOnboardingFragmentContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for enable_objects_onboarding_fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORAREA: {
          if ("layout/error_area_0".equals(tag)) {
            return new ErrorAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for error_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEDETAILACTIVITY: {
          if ("layout/face_detail_activity_0".equals(tag)) {
            return new FaceDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_detail_activity is invalid. Received: " + tag);
        }
        // Three variants. The tag "layout-large/face_detail_fragment_0" does not equal the
        // large-land literal tested before it, so the shorter qualifier is never shadowed by the
        // longer one.
        case  LAYOUT_FACEDETAILFRAGMENT: {
          if ("layout/face_detail_fragment_0".equals(tag)) {
            return new FaceDetailFragmentBindingImpl(bindingComponent, view);
          }
          if ("layout-large-land/face_detail_fragment_0".equals(tag)) {
            return new FaceDetailFragmentBindingLargeLandImpl(bindingComponent, view);
          }
          if ("layout-large/face_detail_fragment_0".equals(tag)) {
            return new FaceDetailFragmentBindingLargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEDETAILHEADERLAYOUT: {
          if ("layout/face_detail_header_layout_0".equals(tag)) {
            return new FaceDetailHeaderLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_detail_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEDETAILHEADERLAYOUTTABLET: {
          if ("layout/face_detail_header_layout_tablet_0".equals(tag)) {
            return new FaceDetailHeaderLayoutTabletBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_detail_header_layout_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEDETAILHEADERSTATTEXT: {
          if ("layout/face_detail_header_stat_text_0".equals(tag)) {
            return new FaceDetailHeaderStatTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_detail_header_stat_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEEDITITEMS: {
          if ("layout/face_edit_items_0".equals(tag)) {
            return new FaceEditItemsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_edit_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEMEDIADELIMITER: {
          if ("layout/face_media_delimiter_0".equals(tag)) {
            return new FaceMediaDelimiterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_media_delimiter is invalid. Received: " + tag);
        }
        case  LAYOUT_FACESONBOARDINGFRAGMENT: {
          if ("layout/faces_onboarding_fragment_0".equals(tag)) {
            return new FacesOnboardingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faces_onboarding_fragment is invalid. Received: " + tag);
        }
        // Five variants. A view tagged "layout/faces_onboarding_fragment_content_0" fails the
        // three qualified tests and gets the default FacesOnboardingFragmentContentBindingImpl at
        // the fourth.
        case  LAYOUT_FACESONBOARDINGFRAGMENTCONTENT: {
          if ("layout-h600dp-large/faces_onboarding_fragment_content_0".equals(tag)) {
            return new FacesOnboardingFragmentContentBindingH600dpLargeImpl(bindingComponent, view);
          }
          if ("layout-h600dp-normal/faces_onboarding_fragment_content_0".equals(tag)) {
            return new FacesOnboardingFragmentContentBindingH600dpNormalImpl(bindingComponent, view);
          }
          if ("layout-large-land/faces_onboarding_fragment_content_0".equals(tag)) {
            return new FacesOnboardingFragmentContentBindingLargeLandImpl(bindingComponent, view);
          }
          if ("layout/faces_onboarding_fragment_content_0".equals(tag)) {
            return new FacesOnboardingFragmentContentBindingImpl(bindingComponent, view);
          }
          if ("layout-land/faces_onboarding_fragment_content_0".equals(tag)) {
            return new FacesOnboardingFragmentContentBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faces_onboarding_fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FILEMULTIPLEDOWNLOADDIALOG: {
          if ("layout/file_multiple_download_dialog_0".equals(tag)) {
            return new FileMultipleDownloadDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for file_multiple_download_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FREEPROMOTION: {
          if ("layout/free_promotion_0".equals(tag)) {
            return new FreePromotionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for free_promotion is invalid. Received: " + tag);
        }
        // Cases 57 to 66 each accept one tag. gallery_delimiter and gallery_delimiter_month_tablet
        // are separate layouts, so their tags are never confused even though one name starts with
        // the other.
        case  LAYOUT_GALLERYDELIMITER: {
          if ("layout/gallery_delimiter_0".equals(tag)) {
            return new GalleryDelimiterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_delimiter is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYDELIMITERALLTIME: {
          if ("layout/gallery_delimiter_all_time_0".equals(tag)) {
            return new GalleryDelimiterAllTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_delimiter_all_time is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYDELIMITERMONTH: {
          if ("layout/gallery_delimiter_month_0".equals(tag)) {
            return new GalleryDelimiterMonthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_delimiter_month is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYDELIMITERMONTHTABLET: {
          if ("layout/gallery_delimiter_month_tablet_0".equals(tag)) {
            return new GalleryDelimiterMonthTabletBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_delimiter_month_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYDELIMITERYEAR: {
          if ("layout/gallery_delimiter_year_0".equals(tag)) {
            return new GalleryDelimiterYearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_delimiter_year is invalid. Received: " + tag);
        }
        // A gallery image tag builds GalleryImageBindingImpl; the similar gallery_image_plus
        // layout is a separate case (63) with its own binding class.
        case  LAYOUT_GALLERYIMAGE: {
          if ("layout/gallery_image_0".equals(tag)) {
            return new GalleryImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_image is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYIMAGEPLUS: {
          if ("layout/gallery_image_plus_0".equals(tag)) {
            return new GalleryImagePlusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_image_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYPROGRESSSYNC: {
          if ("layout/gallery_progress_sync_0".equals(tag)) {
            return new GalleryProgressSyncBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_progress_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYSPINNER: {
          if ("layout/gallery_spinner_0".equals(tag)) {
            return new GallerySpinnerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYVIDEO: {
          if ("layout/gallery_video_0".equals(tag)) {
            return new GalleryVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALIMAGE: {
          if ("layout/local_image_0".equals(tag)) {
            return new LocalImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for local_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALVIDEO: {
          if ("layout/local_video_0".equals(tag)) {
            return new LocalVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for local_video is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFRAGMENT: {
          if ("layout/map_fragment_0".equals(tag)) {
            return new MapFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTDELIMITER: {
          if ("layout/object_delimiter_0".equals(tag)) {
            return new ObjectDelimiterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for object_delimiter is invalid. Received: " + tag);
        }
        // Three variants, with large-land tested first. Example: "layout/object_fragment_0" fails
        // the first test and returns ObjectFragmentBindingImpl at the second.
        case  LAYOUT_OBJECTFRAGMENT: {
          if ("layout-large-land/object_fragment_0".equals(tag)) {
            return new ObjectFragmentBindingLargeLandImpl(bindingComponent, view);
          }
          if ("layout/object_fragment_0".equals(tag)) {
            return new ObjectFragmentBindingImpl(bindingComponent, view);
          }
          if ("layout-large/object_fragment_0".equals(tag)) {
            return new ObjectFragmentBindingLargeImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for object_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTHEADERVIEWHOLDER: {
          if ("layout/object_header_viewholder_0".equals(tag)) {
            return new ObjectHeaderViewholderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for object_header_viewholder is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTHEADERVIEWHOLDERTABLET: {
          if ("layout/object_header_viewholder_tablet_0".equals(tag)) {
            return new ObjectHeaderViewholderTabletBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for object_header_viewholder_tablet is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTITEM: {
          if ("layout/object_item_0".equals(tag)) {
            return new ObjectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for object_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTSONBOARDINGFRAGMENT: {
          if ("layout/objects_onboarding_fragment_0".equals(tag)) {
            return new ObjectsOnboardingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for objects_onboarding_fragment is invalid. Received: " + tag);
        }
        // Five variants. The h600dp-normal and h600dp-large tags differ only in their last folder
        // segment, and each maps to its own binding class.
        case  LAYOUT_OBJECTSONBOARDINGFRAGMENTCONTENT: {
          if ("layout-large-land/objects_onboarding_fragment_content_0".equals(tag)) {
            return new ObjectsOnboardingFragmentContentBindingLargeLandImpl(bindingComponent, view);
          }
          if ("layout/objects_onboarding_fragment_content_0".equals(tag)) {
            return new ObjectsOnboardingFragmentContentBindingImpl(bindingComponent, view);
          }
          if ("layout-h600dp-normal/objects_onboarding_fragment_content_0".equals(tag)) {
            return new ObjectsOnboardingFragmentContentBindingH600dpNormalImpl(bindingComponent, view);
          }
          if ("layout-h600dp-large/objects_onboarding_fragment_content_0".equals(tag)) {
            return new ObjectsOnboardingFragmentContentBindingH600dpLargeImpl(bindingComponent, view);
          }
          if ("layout-land/objects_onboarding_fragment_content_0".equals(tag)) {
            return new ObjectsOnboardingFragmentContentBindingLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for objects_onboarding_fragment_content is invalid. Received: " + tag);
        }
        // people_fragment accepts only its default-folder tag.
        case  LAYOUT_PEOPLEFRAGMENT: {
          if ("layout/people_fragment_0".equals(tag)) {
            return new PeopleFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for people_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOCODELAYOUT: {
          if ("layout/promo_code_layout_0".equals(tag)) {
            return new PromoCodeLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_code_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOERRORTITLELAYOUT: {
          if ("layout/promo_error_title_layout_0".equals(tag)) {
            return new PromoErrorTitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_error_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOIMAGELAYOUT: {
          if ("layout/promo_image_layout_0".equals(tag)) {
            return new PromoImageLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_image_layout is invalid. Received: " + tag);
        }
        // Two variants. "layout-land/promo_success_0" gives PromoSuccessBindingLandImpl, and
        // "layout/promo_success_0" gives PromoSuccessBindingImpl.
        case  LAYOUT_PROMOSUCCESS: {
          if ("layout-land/promo_success_0".equals(tag)) {
            return new PromoSuccessBindingLandImpl(bindingComponent, view);
          }
          if ("layout/promo_success_0".equals(tag)) {
            return new PromoSuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_success is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOSUCCESSTITLELAYOUT: {
          if ("layout/promo_success_title_layout_0".equals(tag)) {
            return new PromoSuccessTitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_success_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTARIFLAYOUT: {
          if ("layout/promo_tarif_layout_0".equals(tag)) {
            return new PromoTarifLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_tarif_layout is invalid. Received: " + tag);
        }
        // Two variants, with land tested before the default, just as in case 81.
        case  LAYOUT_PROMOTARIFMAIN: {
          if ("layout-land/promo_tarif_main_0".equals(tag)) {
            return new PromoTarifMainBindingLandImpl(bindingComponent, view);
          }
          if ("layout/promo_tarif_main_0".equals(tag)) {
            return new PromoTarifMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promo_tarif_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONSSWITCHER: {
          if ("layout/promotions_switcher_0".equals(tag)) {
            return new PromotionsSwitcherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promotions_switcher is invalid. Received: " + tag);
        }
        case  LAYOUT_QUICKSETTINGSFRAGMENT: {
          if ("layout/quick_settings_fragment_0".equals(tag)) {
            return new QuickSettingsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for quick_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIVEBUCKETSEMPTYIMAGEITEM: {
          if ("layout/selective_buckets_empty_image_item_0".equals(tag)) {
            return new SelectiveBucketsEmptyImageItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for selective_buckets_empty_image_item is invalid. Received: " + tag);
        }
        // Cases 88 to 97 each accept one tag, so a settings item view can only be bound with the
        // binding class of the layout named by layoutId.
        case  LAYOUT_SETTINGSALBUMITEM: {
          if ("layout/settings_album_item_0".equals(tag)) {
            return new SettingsAlbumItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_album_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSLARGEHEADERITEM: {
          if ("layout/settings_large_header_item_0".equals(tag)) {
            return new SettingsLargeHeaderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_large_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSMEDIUMHEADERITEM: {
          if ("layout/settings_medium_header_item_0".equals(tag)) {
            return new SettingsMediumHeaderItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_medium_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONBUTTONITEM: {
          if ("layout/settings_section_button_item_0".equals(tag)) {
            return new SettingsSectionButtonItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_button_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONDESCRIPTIONITEM: {
          if ("layout/settings_section_description_item_0".equals(tag)) {
            return new SettingsSectionDescriptionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONINFOITEM: {
          if ("layout/settings_section_info_item_0".equals(tag)) {
            return new SettingsSectionInfoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONOPTION: {
          if ("layout/settings_section_option_0".equals(tag)) {
            return new SettingsSectionOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_option is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONTITLEITEM: {
          if ("layout/settings_section_title_item_0".equals(tag)) {
            return new SettingsSectionTitleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONTUMBLER: {
          if ("layout/settings_section_tumbler_0".equals(tag)) {
            return new SettingsSectionTumblerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_section_tumbler is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSECTIONSCONTAINER: {
          if ("layout/settings_sections_container_0".equals(tag)) {
            return new SettingsSectionsContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_sections_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEERRORAREA: {
          if ("layout/simple_error_area_0".equals(tag)) {
            return new SimpleErrorAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for simple_error_area is invalid. Received: " + tag);
        }
        case  LAYOUT_SPECIALPROMOTION: {
          if ("layout/special_promotion_0".equals(tag)) {
            return new SpecialPromotionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for special_promotion is invalid. Received: " + tag);
        }
        // Cases 100 to 105 each accept one tag.
        case  LAYOUT_STATSBOTTOMPANEL: {
          if ("layout/stats_bottom_panel_0".equals(tag)) {
            return new StatsBottomPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_bottom_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSMAINACTIVITY: {
          if ("layout/stats_main_activity_0".equals(tag)) {
            return new StatsMainActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSMAINFRAGMENT: {
          if ("layout/stats_main_fragment_0".equals(tag)) {
            return new StatsMainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSSHARETEXTS: {
          if ("layout/stats_share_texts_0".equals(tag)) {
            return new StatsShareTextsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_share_texts is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSSHAREVIEW: {
          if ("layout/stats_share_view_0".equals(tag)) {
            return new StatsShareViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_share_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STATSTEXTLAYOUT: {
          if ("layout/stats_text_layout_0".equals(tag)) {
            return new StatsTextLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stats_text_layout is invalid. Received: " + tag);
        }
        // Two variants: "layout-large/this_day_delimiter_0" gives the Large binding and the
        // default tag gives ThisDayDelimiterBindingImpl.
        case  LAYOUT_THISDAYDELIMITER: {
          if ("layout-large/this_day_delimiter_0".equals(tag)) {
            return new ThisDayDelimiterBindingLargeImpl(bindingComponent, view);
          }
          if ("layout/this_day_delimiter_0".equals(tag)) {
            return new ThisDayDelimiterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for this_day_delimiter is invalid. Received: " + tag);
        }
        case  LAYOUT_THISDAYONBOARDINGFRAGMENT: {
          if ("layout/this_day_onboarding_fragment_0".equals(tag)) {
            return new ThisDayOnboardingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for this_day_onboarding_fragment is invalid. Received: " + tag);
        }
        // Five variants. Example: "layout-h500dp/this_day_onboarding_fragment_content_0" fails the
        // land test and matches the second, giving the H500dp binding.
        case  LAYOUT_THISDAYONBOARDINGFRAGMENTCONTENT: {
          if ("layout-land/this_day_onboarding_fragment_content_0".equals(tag)) {
            return new ThisDayOnboardingFragmentContentBindingLandImpl(bindingComponent, view);
          }
          if ("layout-h500dp/this_day_onboarding_fragment_content_0".equals(tag)) {
            return new ThisDayOnboardingFragmentContentBindingH500dpImpl(bindingComponent, view);
          }
          if ("layout-h600dp-large/this_day_onboarding_fragment_content_0".equals(tag)) {
            return new ThisDayOnboardingFragmentContentBindingH600dpLargeImpl(bindingComponent, view);
          }
          if ("layout/this_day_onboarding_fragment_content_0".equals(tag)) {
            return new ThisDayOnboardingFragmentContentBindingImpl(bindingComponent, view);
          }
          if ("layout-large-land/this_day_onboarding_fragment_content_0".equals(tag)) {
            return new ThisDayOnboardingFragmentContentBindingLargeLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for this_day_onboarding_fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIALFRAGMENT: {
          if ("layout/trial_fragment_0".equals(tag)) {
            return new TrialFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for trial_fragment is invalid. Received: " + tag);
        }
        // The last case, for local id 110; after it the switch has covered every id in the lookup
        // table.
        case  LAYOUT_VIDEOPLAYERACTIVITYREMAKE: {
          if ("layout/video_player_activity_remake_0".equals(tag)) {
            return new VideoPlayerActivityRemakeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_player_activity_remake is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; a null result here means
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * Builds a binding from several root views. Only the two btn_discount billing cards, local ids
   * 24 and 26, have a case. Any other layout of this module still needs a non-null tag on
   * views[0]; with one, it falls out of the switch and returns null, and so does a layoutId this
   * module does not know.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is always within
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload, so an unknown layoutId again gives 0 and leads
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the other views in the array are not
      // checked here.
      final Object tag = views[0].getTag();
      // A null tag on views[0] throws even for a known layout that has no case below, so the tag
      // check comes before the question of whether the layout is handled.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch, so a known local id other than 24 or 26 leaves it
      // without a match and reaches return null.
      switch(localizedLayoutId) {
        case  LAYOUT_BILLINGV2ITEMCARDBTNDISCOUNT: {
          if ("layout/billing_v2_item_card_btn_discount_0".equals(tag)) {
            // The caller's array is handed to the constructor as it is, so the binding is built
            // from every view the caller passed in, not just the first.
            return new BillingV2ItemCardBtnDiscountBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for billing_v2_item_card_btn_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLINGV3AITEMCARDBTNDISCOUNT: {
          if ("layout/billing_v3a_item_card_btn_discount_0".equals(tag)) {
            return new BillingV3aItemCardBtnDiscountBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for billing_v3a_item_card_btn_discount is invalid. Received: " + tag);
        }
      }
    }
    // Covers three cases: an unknown layoutId, and a known layout that is neither of the two
    // View-array cards.
    return null;
  }

  /**
   * The reverse of the tag test in getDataBinder: it turns a tag string into the R.layout id it
   * belongs to. Every variant tag of a layout gives the same id; for example both
   * "layout-land/promo_tarif_main_0" and "layout/promo_tarif_main_0" give
   * R.layout.promo_tarif_main. Null and unknown tags give 0, the same value SparseIntArray uses
   * for "absent".
   */
  @Override
  public int getLayoutId(String tag) {
    // No null key is ever put into sKeys, so a lookup would also find nothing. Returning early
    // gives the same 0 and skips the lookup.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initializes InnerLayoutIdLookup and runs its 142 puts once. This
    // happens on the first getLayoutId call with a non-null tag, not when DataBinderMapperImpl
    // itself is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the value is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The layouts of this module declare no binding variables, so the only binding id is 0, the
   * "_all" id that stands for every property; any other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: convertBrIdToString(0) returns "_all", while convertBrIdToString(1) and
    // convertBrIdToString(-1) both return null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * A holder class. Keeping sKeys in a nested class defers building the string table until
   * getLayoutId first needs it, while the SparseIntArray in the outer class is built as soon as
   * the outer class initializes.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 142 entries, one per tag: 110 default or sole tags plus 32 extra folder variants. Keys
     * never repeat, but values do, once for each extra variant of a layout; for example
     * R.layout.enable_objects_onboarding_fragment_content appears six times.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(142);

    static {
      // The first of five keys that all map to R.layout.access_control_fragment_content.
      // getLayoutId returns that same id for any of them.
      sKeys.put("layout/access_control_fragment_content_0", R.layout.access_control_fragment_content);
      sKeys.put("layout-h600dp-normal/access_control_fragment_content_0", R.layout.access_control_fragment_content);
      sKeys.put("layout-h600dp-large/access_control_fragment_content_0", R.layout.access_control_fragment_content);
      sKeys.put("layout-land/access_control_fragment_content_0", R.layout.access_control_fragment_content);
      sKeys.put("layout-large-land/access_control_fragment_content_0", R.layout.access_control_fragment_content);
      sKeys.put("layout/access_control_onboarding_fragment_0", R.layout.access_control_onboarding_fragment);
      sKeys.put("layout/activity_access_control_onboarding_0", R.layout.activity_access_control_onboarding);
      sKeys.put("layout/activity_faces_onboarding_0", R.layout.activity_faces_onboarding);
      sKeys.put("layout/activity_map_0", R.layout.activity_map);
      sKeys.put("layout/activity_objects_onboarding_0", R.layout.activity_objects_onboarding);
      sKeys.put("layout/activity_this_day_0", R.layout.activity_this_day);
      sKeys.put("layout/album_spinner_0", R.layout.album_spinner);
      sKeys.put("layout/attraction_activity_0", R.layout.attraction_activity);
      sKeys.put("layout/attraction_delimiter_0", R.layout.attraction_delimiter);
      // The "layout-large" tag maps to the same id as the default tag on the line above. Only
      // getDataBinder tells the two apart; this table does not.
      sKeys.put("layout-large/attraction_delimiter_0", R.layout.attraction_delimiter);
      sKeys.put("layout/attraction_group_item_0", R.layout.attraction_group_item);
      sKeys.put("layout-large/attraction_group_item_0", R.layout.attraction_group_item);
      sKeys.put("layout/attraction_header_viewholder_0", R.layout.attraction_header_viewholder);
      sKeys.put("layout/attraction_header_viewholder_tablet_0", R.layout.attraction_header_viewholder_tablet);
      sKeys.put("layout/attraction_item_0", R.layout.attraction_item);
      sKeys.put("layout/attraction_plus_item_0", R.layout.attraction_plus_item);
      sKeys.put("layout/auth_fragment_account_choice_0", R.layout.auth_fragment_account_choice);
      sKeys.put("layout/auth_fragment_account_item_0", R.layout.auth_fragment_account_item);
      sKeys.put("layout/auth_fragment_credentials_0", R.layout.auth_fragment_credentials);
      sKeys.put("layout/auth_fragment_credentials_with_auth_bottom_0", R.layout.auth_fragment_credentials_with_auth_bottom);
      sKeys.put("layout/auth_fragment_update_client_0", R.layout.auth_fragment_update_client);
      sKeys.put("layout/base_recycler_container_item_0", R.layout.base_recycler_container_item);
      sKeys.put("layout/billing_type_b_item_0", R.layout.billing_type_b_item);
      // Three keys share R.layout.billing_v2_item_card, listed in the same order as the tests of
      // case 23.
      sKeys.put("layout-land/billing_v2_item_card_0", R.layout.billing_v2_item_card);
      sKeys.put("layout-large/billing_v2_item_card_0", R.layout.billing_v2_item_card);
      sKeys.put("layout/billing_v2_item_card_0", R.layout.billing_v2_item_card);
      // One of the two View-array layouts. Its single tag here is the one both getDataBinder
      // overloads accept.
      sKeys.put("layout/billing_v2_item_card_btn_discount_0", R.layout.billing_v2_item_card_btn_discount);
      sKeys.put("layout/billing_v3a_item_card_0", R.layout.billing_v3a_item_card);
      sKeys.put("layout/billing_v3a_item_card_btn_discount_0", R.layout.billing_v3a_item_card_btn_discount);
      sKeys.put("layout/billing_v3a_three_tabs_item_card_0", R.layout.billing_v3a_three_tabs_item_card);
      sKeys.put("layout/billing_v3b_item_card_0", R.layout.billing_v3b_item_card);
      sKeys.put("layout/billing_v3b_three_tabs_item_card_0", R.layout.billing_v3b_three_tabs_item_card);
      sKeys.put("layout/billing_v3e_type_a_item_card_0", R.layout.billing_v3e_type_a_item_card);
      sKeys.put("layout/billing_v3e_type_b_item_card_0", R.layout.billing_v3e_type_b_item_card);
      sKeys.put("layout/collage_fragment_0", R.layout.collage_fragment);
      sKeys.put("layout/collage_layout_fragment_0", R.layout.collage_layout_fragment);
      sKeys.put("layout/collage_layout_grids_list_item_0", R.layout.collage_layout_grids_list_item);
      sKeys.put("layout/collage_layout_images_list_header_0", R.layout.collage_layout_images_list_header);
      sKeys.put("layout/collage_layout_images_list_item_0", R.layout.collage_layout_images_list_item);
      sKeys.put("layout/collage_layout_images_video_list_item_0", R.layout.collage_layout_images_video_list_item);
      sKeys.put("layout/collage_replace_fragment_0", R.layout.collage_replace_fragment);
      sKeys.put("layout/collage_replace_list_item_0", R.layout.collage_replace_list_item);
      sKeys.put("layout/deeplink_prepare_upload_dialog_0", R.layout.deeplink_prepare_upload_dialog);
      sKeys.put("layout/discount_promotion_0", R.layout.discount_promotion);
      sKeys.put("layout/empty_promotion_informer_0", R.layout.empty_promotion_informer);
      sKeys.put("layout/enable_objects_onboarding_fragment_0", R.layout.enable_objects_onboarding_fragment);
      // Six keys, through the default tag, map to one id; removing any of them would make
      // getLayoutId return 0 for views inflated from that folder.
      sKeys.put("layout-h500dp/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout-h600dp-large/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout-land/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout-w500dp-land/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout-large-land/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout/enable_objects_onboarding_fragment_content_0", R.layout.enable_objects_onboarding_fragment_content);
      sKeys.put("layout/error_area_0", R.layout.error_area);
      sKeys.put("layout/face_detail_activity_0", R.layout.face_detail_activity);
      sKeys.put("layout/face_detail_fragment_0", R.layout.face_detail_fragment);
      // The large-land and large tags of face_detail_fragment resolve to the same id as the
      // default tag on the line above.
      sKeys.put("layout-large-land/face_detail_fragment_0", R.layout.face_detail_fragment);
      sKeys.put("layout-large/face_detail_fragment_0", R.layout.face_detail_fragment);
      sKeys.put("layout/face_detail_header_layout_0", R.layout.face_detail_header_layout);
      sKeys.put("layout/face_detail_header_layout_tablet_0", R.layout.face_detail_header_layout_tablet);
      sKeys.put("layout/face_detail_header_stat_text_0", R.layout.face_detail_header_stat_text);
      sKeys.put("layout/face_edit_items_0", R.layout.face_edit_items);
      sKeys.put("layout/face_media_delimiter_0", R.layout.face_media_delimiter);
      sKeys.put("layout/faces_onboarding_fragment_0", R.layout.faces_onboarding_fragment);
      // Five keys share R.layout.faces_onboarding_fragment_content; the default tag sits fourth,
      // matching the order of tests in case 54.
      sKeys.put("layout-h600dp-large/faces_onboarding_fragment_content_0", R.layout.faces_onboarding_fragment_content);
      sKeys.put("layout-h600dp-normal/faces_onboarding_fragment_content_0", R.layout.faces_onboarding_fragment_content);
      sKeys.put("layout-large-land/faces_onboarding_fragment_content_0", R.layout.faces_onboarding_fragment_content);
      sKeys.put("layout/faces_onboarding_fragment_content_0", R.layout.faces_onboarding_fragment_content);
      sKeys.put("layout-land/faces_onboarding_fragment_content_0", R.layout.faces_onboarding_fragment_content);
      sKeys.put("layout/file_multiple_download_dialog_0", R.layout.file_multiple_download_dialog);
      sKeys.put("layout/free_promotion_0", R.layout.free_promotion);
      sKeys.put("layout/gallery_delimiter_0", R.layout.gallery_delimiter);
      sKeys.put("layout/gallery_delimiter_all_time_0", R.layout.gallery_delimiter_all_time);
      sKeys.put("layout/gallery_delimiter_month_0", R.layout.gallery_delimiter_month);
      sKeys.put("layout/gallery_delimiter_month_tablet_0", R.layout.gallery_delimiter_month_tablet);
      sKeys.put("layout/gallery_delimiter_year_0", R.layout.gallery_delimiter_year);
      sKeys.put("layout/gallery_image_0", R.layout.gallery_image);
      sKeys.put("layout/gallery_image_plus_0", R.layout.gallery_image_plus);
      sKeys.put("layout/gallery_progress_sync_0", R.layout.gallery_progress_sync);
      sKeys.put("layout/gallery_spinner_0", R.layout.gallery_spinner);
      sKeys.put("layout/gallery_video_0", R.layout.gallery_video);
      sKeys.put("layout/local_image_0", R.layout.local_image);
      sKeys.put("layout/local_video_0", R.layout.local_video);
      sKeys.put("layout/map_fragment_0", R.layout.map_fragment);
      sKeys.put("layout/object_delimiter_0", R.layout.object_delimiter);
      // Three keys share R.layout.object_fragment, starting with the large-land tag, as in case
      // 71.
      sKeys.put("layout-large-land/object_fragment_0", R.layout.object_fragment);
      sKeys.put("layout/object_fragment_0", R.layout.object_fragment);
      sKeys.put("layout-large/object_fragment_0", R.layout.object_fragment);
      sKeys.put("layout/object_header_viewholder_0", R.layout.object_header_viewholder);
      sKeys.put("layout/object_header_viewholder_tablet_0", R.layout.object_header_viewholder_tablet);
      sKeys.put("layout/object_item_0", R.layout.object_item);
      sKeys.put("layout/objects_onboarding_fragment_0", R.layout.objects_onboarding_fragment);
      // Five keys share R.layout.objects_onboarding_fragment_content; every literal tested in case
      // 76 appears here.
      sKeys.put("layout-large-land/objects_onboarding_fragment_content_0", R.layout.objects_onboarding_fragment_content);
      sKeys.put("layout/objects_onboarding_fragment_content_0", R.layout.objects_onboarding_fragment_content);
      sKeys.put("layout-h600dp-normal/objects_onboarding_fragment_content_0", R.layout.objects_onboarding_fragment_content);
      sKeys.put("layout-h600dp-large/objects_onboarding_fragment_content_0", R.layout.objects_onboarding_fragment_content);
      sKeys.put("layout-land/objects_onboarding_fragment_content_0", R.layout.objects_onboarding_fragment_content);
      sKeys.put("layout/people_fragment_0", R.layout.people_fragment);
      sKeys.put("layout/promo_code_layout_0", R.layout.promo_code_layout);
      sKeys.put("layout/promo_error_title_layout_0", R.layout.promo_error_title_layout);
      sKeys.put("layout/promo_image_layout_0", R.layout.promo_image_layout);
      // The land and default tags of promo_success both give R.layout.promo_success.
      sKeys.put("layout-land/promo_success_0", R.layout.promo_success);
      sKeys.put("layout/promo_success_0", R.layout.promo_success);
      sKeys.put("layout/promo_success_title_layout_0", R.layout.promo_success_title_layout);
      sKeys.put("layout/promo_tarif_layout_0", R.layout.promo_tarif_layout);
      // The land and default tags of promo_tarif_main both give R.layout.promo_tarif_main.
      sKeys.put("layout-land/promo_tarif_main_0", R.layout.promo_tarif_main);
      sKeys.put("layout/promo_tarif_main_0", R.layout.promo_tarif_main);
      sKeys.put("layout/promotions_switcher_0", R.layout.promotions_switcher);
      sKeys.put("layout/quick_settings_fragment_0", R.layout.quick_settings_fragment);
      sKeys.put("layout/selective_buckets_empty_image_item_0", R.layout.selective_buckets_empty_image_item);
      sKeys.put("layout/settings_album_item_0", R.layout.settings_album_item);
      sKeys.put("layout/settings_large_header_item_0", R.layout.settings_large_header_item);
      sKeys.put("layout/settings_medium_header_item_0", R.layout.settings_medium_header_item);
      sKeys.put("layout/settings_section_button_item_0", R.layout.settings_section_button_item);
      sKeys.put("layout/settings_section_description_item_0", R.layout.settings_section_description_item);
      sKeys.put("layout/settings_section_info_item_0", R.layout.settings_section_info_item);
      sKeys.put("layout/settings_section_option_0", R.layout.settings_section_option);
      sKeys.put("layout/settings_section_title_item_0", R.layout.settings_section_title_item);
      sKeys.put("layout/settings_section_tumbler_0", R.layout.settings_section_tumbler);
      sKeys.put("layout/settings_sections_container_0", R.layout.settings_sections_container);
      sKeys.put("layout/simple_error_area_0", R.layout.simple_error_area);
      sKeys.put("layout/special_promotion_0", R.layout.special_promotion);
      sKeys.put("layout/stats_bottom_panel_0", R.layout.stats_bottom_panel);
      sKeys.put("layout/stats_main_activity_0", R.layout.stats_main_activity);
      sKeys.put("layout/stats_main_fragment_0", R.layout.stats_main_fragment);
      sKeys.put("layout/stats_share_texts_0", R.layout.stats_share_texts);
      sKeys.put("layout/stats_share_view_0", R.layout.stats_share_view);
      sKeys.put("layout/stats_text_layout_0", R.layout.stats_text_layout);
      // The large and default tags of this_day_delimiter map to one id.
      sKeys.put("layout-large/this_day_delimiter_0", R.layout.this_day_delimiter);
      sKeys.put("layout/this_day_delimiter_0", R.layout.this_day_delimiter);
      sKeys.put("layout/this_day_onboarding_fragment_0", R.layout.this_day_onboarding_fragment);
      // Five keys share R.layout.this_day_onboarding_fragment_content, in the same order as the
      // tests of case 108.
      sKeys.put("layout-land/this_day_onboarding_fragment_content_0", R.layout.this_day_onboarding_fragment_content);
      sKeys.put("layout-h500dp/this_day_onboarding_fragment_content_0", R.layout.this_day_onboarding_fragment_content);
      sKeys.put("layout-h600dp-large/this_day_onboarding_fragment_content_0", R.layout.this_day_onboarding_fragment_content);
      sKeys.put("layout/this_day_onboarding_fragment_content_0", R.layout.this_day_onboarding_fragment_content);
      sKeys.put("layout-large-land/this_day_onboarding_fragment_content_0", R.layout.this_day_onboarding_fragment_content);
      sKeys.put("layout/trial_fragment_0", R.layout.trial_fragment);
      // This is the 142nd and last put, matching the HashMap's declared initial capacity.
      sKeys.put("layout/video_player_activity_remake_0", R.layout.video_player_activity_remake);
    }
  }
}
