package com.talrilix.eventsgi;

public final class R {
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int AboutTownMarkerDetailVoucherBackground=0x7f06001c;
        public static final int ConciergeButtonText=0x7f06001d;
        public static final int ConciergeButtonTextShadow=0x7f06001e;
        public static final int ConciergeInboxButtonText=0x7f06001f;
        public static final int HomeImageGalleryBackground=0x7f06001b;
        public static final int HomeMenuBarBackgroundEnd=0x7f060013;
        public static final int HomeMenuBarBackgroundStart=0x7f060012;
        public static final int HomeMenuBarButtonBackgroundEnd=0x7f060015;
        public static final int HomeMenuBarButtonBackgroundStart=0x7f060014;
        public static final int HomeMenuBarButtonSelectedBackgroundEnd=0x7f060017;
        public static final int HomeMenuBarButtonSelectedBackgroundStart=0x7f060016;
        public static final int HomeMenuButtonSelectedBackground=0x7f06001a;
        public static final int HomeMenuButtonSelectedText=0x7f060018;
        public static final int HomeMenuButtonText=0x7f060019;
        public static final int ListDivider=0x7f06000f;
        public static final int ListItemBackground=0x7f060010;
        public static final int ListItemBackgroundSelected=0x7f060011;
        public static final int TabBackground=0x7f06000e;
        public static final int black=0x7f060005;
        public static final int blue=0x7f060002;
        public static final int cuisinegreen=0x7f06000d;
        public static final int darkgrey=0x7f060006;
        public static final int green=0x7f060001;
        public static final int grey=0x7f060007;
        public static final int lightgrey=0x7f060008;
        public static final int powderblue=0x7f060003;
        public static final int red=0x7f060000;
        public static final int translucentblack=0x7f06000c;
        public static final int translucentgrey=0x7f06000b;
        public static final int translucentwhite=0x7f06000a;
        public static final int transparent=0x7f060009;
        public static final int white=0x7f060004;
    }
    public static final class dimen {
        public static final int ConciergeButtonHeight=0x7f070018;
        public static final int ConciergeButtonTextSize=0x7f07001d;
        public static final int FontExtraLarge=0x7f070005;
        public static final int FontExtraSmall=0x7f070000;
        public static final int FontLarge=0x7f070004;
        public static final int FontMedium=0x7f070002;
        public static final int FontMediumLarge=0x7f070003;
        public static final int FontSmall=0x7f070001;
        public static final int ListDividerHeight=0x7f070015;
        public static final int ListItemHeight=0x7f070016;
        public static final int ListItemHeightLarge=0x7f070017;
        public static final int MarginExtraLarge=0x7f07000c;
        public static final int MarginExtraSmall=0x7f070006;
        public static final int MarginHuge=0x7f07000d;
        public static final int MarginLarge=0x7f07000a;
        public static final int MarginLarger=0x7f07000b;
        public static final int MarginMedium=0x7f070008;
        public static final int MarginMediumLarge=0x7f070009;
        public static final int MarginSmall=0x7f070007;
        public static final int PaddingExtraLarge=0x7f070014;
        public static final int PaddingExtraSmall=0x7f07000f;
        public static final int PaddingLarge=0x7f070013;
        public static final int PaddingMedium=0x7f070011;
        public static final int PaddingMediumLarge=0x7f070012;
        public static final int PaddingSmall=0x7f070010;
        public static final int PaddingTiny=0x7f07000e;
        public static final int listimageheight=0x7f07001a;
        public static final int listimagewidth=0x7f070019;
        public static final int newslistimageheight=0x7f07001c;
        public static final int newslistimagewidth=0x7f07001b;
        public static final int padding_large=0x7f070020;
        public static final int padding_medium=0x7f07001f;
        public static final int padding_small=0x7f07001e;
    }
    public static final class drawable {
        public static final int arrow_blue=0x7f020000;
        public static final int atc_selector_bars=0x7f020001;
        public static final int atc_selector_emergency=0x7f020002;
        public static final int atc_selector_entertainment=0x7f020003;
        public static final int atc_selector_food=0x7f020004;
        public static final int atc_selector_health__fitness=0x7f020005;
        public static final int atc_selector_interest=0x7f020006;
        public static final int atc_selector_shopping=0x7f020007;
        public static final int atc_selector_travel=0x7f020008;
        public static final int background_cloth=0x7f020009;
        public static final int background_concierge_inbox_button=0x7f02000a;
        public static final int background_marble=0x7f02000b;
        public static final int background_notificationbar=0x7f02000c;
        public static final int background_shoptoolbar=0x7f02000d;
        public static final int background_titlebar=0x7f02000e;
        public static final int background_vouchers=0x7f02000f;
        public static final int background_vouchers_repeat=0x7f020010;
        public static final int background_whitepanel_large=0x7f020011;
        public static final int background_whitepanel_mask=0x7f020012;
        public static final int background_wood=0x7f020013;
        public static final int blank=0x7f020014;
        public static final int button_blue=0x7f020015;
        public static final int button_left=0x7f020016;
        public static final int button_left_selected=0x7f020017;
        public static final int button_left_selector=0x7f020018;
        public static final int button_right=0x7f020019;
        public static final int button_right_selected=0x7f02001a;
        public static final int button_right_selector=0x7f02001b;
        public static final int concheckbill=0x7f02001c;
        public static final int concomment=0x7f02001d;
        public static final int concon=0x7f02001e;
        public static final int conevents=0x7f02001f;
        public static final int conhk=0x7f020020;
        public static final int conmore=0x7f020021;
        public static final int conrestaurant=0x7f020022;
        public static final int conroomservice=0x7f020023;
        public static final int contaxi=0x7f020024;
        public static final int dead_image=0x7f020025;
        public static final int generic_button_text=0x7f020026;
        public static final int home_menu_button_background=0x7f020027;
        public static final int home_menu_button_gradient=0x7f020028;
        public static final int home_menu_button_selected_gradient=0x7f020029;
        public static final int home_menu_button_text=0x7f02002a;
        public static final int home_menu_gradient=0x7f02002b;
        public static final int ic_action_search=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
        public static final int ic_menu_basket=0x7f02002e;
        public static final int ic_menu_browser=0x7f02002f;
        public static final int ic_menu_call=0x7f020030;
        public static final int ic_menu_compass=0x7f020031;
        public static final int ic_menu_delete=0x7f020032;
        public static final int ic_menu_go=0x7f020033;
        public static final int ic_menu_info_details=0x7f020034;
        public static final int ic_menu_list=0x7f020035;
        public static final int ic_menu_mylocation=0x7f020036;
        public static final int ic_menu_preferences=0x7f020037;
        public static final int ic_menu_refresh=0x7f020038;
        public static final int ic_menu_search=0x7f020039;
        public static final int ic_menu_send=0x7f02003a;
        public static final int ic_menu_textsize=0x7f02003b;
        public static final int ic_menu_view=0x7f02003c;
        public static final int icon_app=0x7f02003d;
        public static final int icon_atc_accommodation=0x7f02003e;
        public static final int icon_atc_bars=0x7f02003f;
        public static final int icon_atc_emergency=0x7f020040;
        public static final int icon_atc_entertainment=0x7f020041;
        public static final int icon_atc_food=0x7f020042;
        public static final int icon_atc_health__fitness=0x7f020043;
        public static final int icon_atc_interest=0x7f020044;
        public static final int icon_atc_on_bars=0x7f020045;
        public static final int icon_atc_on_emergency=0x7f020046;
        public static final int icon_atc_on_entertainment=0x7f020047;
        public static final int icon_atc_on_food=0x7f020048;
        public static final int icon_atc_on_health__fitness=0x7f020049;
        public static final int icon_atc_on_interest=0x7f02004a;
        public static final int icon_atc_on_shopping=0x7f02004b;
        public static final int icon_atc_on_travel=0x7f02004c;
        public static final int icon_atc_shopping=0x7f02004d;
        public static final int icon_atc_travel=0x7f02004e;
        public static final int icon_basket=0x7f02004f;
        public static final int icon_rss=0x7f020050;
        public static final int icon_twitter=0x7f020051;
        public static final int icon_youtube=0x7f020052;
        public static final int image_border=0x7f020053;
        public static final int image_placeholder=0x7f020054;
        public static final int list_item_border_alpha_selector=0x7f020055;
        public static final int list_item_border_black_selector=0x7f020056;
        public static final int list_item_border_selector=0x7f020057;
        public static final int list_item_edge_mask=0x7f020058;
        public static final int list_item_selector=0x7f020059;
        public static final int onoff_switch=0x7f02005a;
        public static final int pin_app=0x7f02005b;
        public static final int pin_bars=0x7f02005c;
        public static final int pin_basic_bars=0x7f02005d;
        public static final int pin_basic_emergency=0x7f02005e;
        public static final int pin_basic_entertainment=0x7f02005f;
        public static final int pin_basic_food=0x7f020060;
        public static final int pin_basic_generic=0x7f020061;
        public static final int pin_basic_health__fitness=0x7f020062;
        public static final int pin_basic_interest=0x7f020063;
        public static final int pin_basic_shopping=0x7f020064;
        public static final int pin_basic_travel=0x7f020065;
        public static final int pin_current_location=0x7f020066;
        public static final int pin_emergency=0x7f020067;
        public static final int pin_entertainment=0x7f020068;
        public static final int pin_food=0x7f020069;
        public static final int pin_generic=0x7f02006a;
        public static final int pin_health__fitness=0x7f02006b;
        public static final int pin_interest=0x7f02006c;
        public static final int pin_shopping=0x7f02006d;
        public static final int pin_travel=0x7f02006e;
        public static final int restaurantdetail_cuisine=0x7f02006f;
        public static final int roomservice_item_price_mask=0x7f020070;
        public static final int scrollbar_hl=0x7f020071;
        public static final int scrollbar_hr=0x7f020072;
        public static final int splashpage=0x7f020073;
        public static final int tab_selector_abouttown=0x7f020074;
        public static final int tab_selector_booking=0x7f020075;
        public static final int tab_selector_concierge=0x7f020076;
        public static final int tab_selector_home=0x7f020077;
        public static final int tab_selector_news=0x7f020078;
        public static final int tabicon_book=0x7f020079;
        public static final int tabicon_compass=0x7f02007a;
        public static final int tabicon_home=0x7f02007b;
        public static final int tabicon_radio=0x7f02007c;
        public static final int tabicon_wand=0x7f02007d;
    }
    public static final class id {
        public static final int AboutTownCategoryBar=0x7f040008;
        public static final int AboutTownCategoryBarArrowLeft=0x7f040009;
        public static final int AboutTownCategoryBarArrowRight=0x7f04000a;
        public static final int AboutTownCategoryBarContainer=0x7f040007;
        public static final int AboutTownCategoryBarLayout=0x7f040006;
        public static final int AboutTownCategoryButton=0x7f04000c;
        public static final int AboutTownContextItemList=0x7f0400b5;
        public static final int AboutTownContextItemRefresh=0x7f0400b4;
        public static final int AboutTownContextItemZoomTo=0x7f0400b6;
        public static final int AboutTownDetailContextItemCall=0x7f0400b9;
        public static final int AboutTownDetailContextItemEmail=0x7f0400ba;
        public static final int AboutTownDetailContextItemExtra=0x7f0400b8;
        public static final int AboutTownDetailContextItemMap=0x7f0400b7;
        public static final int AboutTownDetailContextItemWebsite=0x7f0400bb;
        public static final int AboutTownListCategoriesListView=0x7f04000e;
        public static final int AboutTownListCategoryListItemArrow=0x7f040013;
        public static final int AboutTownListCategoryListItemImage=0x7f040011;
        public static final int AboutTownListCategoryListItemName=0x7f040012;
        public static final int AboutTownListContextItemRefresh=0x7f0400bc;
        public static final int AboutTownListHeader=0x7f04000d;
        public static final int AboutTownListMarkersListView=0x7f040010;
        public static final int AboutTownListSubCategoriesListView=0x7f04000f;
        public static final int AboutTownMap=0x7f04000b;
        public static final int AboutTownMapHeader=0x7f040005;
        public static final int AboutTownMarkerDetailAddress=0x7f040018;
        public static final int AboutTownMarkerDetailButtonLayout=0x7f04001b;
        public static final int AboutTownMarkerDetailDescription=0x7f040019;
        public static final int AboutTownMarkerDetailGalleryImage=0x7f04001d;
        public static final int AboutTownMarkerDetailGalleryLayout=0x7f04001a;
        public static final int AboutTownMarkerDetailHeader=0x7f040015;
        public static final int AboutTownMarkerDetailImage=0x7f040016;
        public static final int AboutTownMarkerDetailLayout=0x7f040014;
        public static final int AboutTownMarkerDetailName=0x7f040017;
        public static final int AboutTownMarkerDetailVoucherButton=0x7f04001c;
        public static final int AboutTownMarkerDetailVoucherDescription=0x7f04001f;
        public static final int AboutTownZoomToListItemName=0x7f040020;
        public static final int BookingArivalDateLabel=0x7f040025;
        public static final int BookingArrivalDate=0x7f040026;
        public static final int BookingContactDetailsLabel=0x7f040035;
        public static final int BookingContextItemRefresh=0x7f0400bd;
        public static final int BookingDefaultLayout=0x7f040021;
        public static final int BookingDepartureDate=0x7f040028;
        public static final int BookingDepartureDateLabel=0x7f040027;
        public static final int BookingEmail=0x7f040037;
        public static final int BookingFullName=0x7f040036;
        public static final int BookingHeaderImage=0x7f040022;
        public static final int BookingHeaderText=0x7f040023;
        public static final int BookingNumOfAdults=0x7f04002e;
        public static final int BookingNumOfAdultsAddButton=0x7f04002f;
        public static final int BookingNumOfAdultsLabel=0x7f04002d;
        public static final int BookingNumOfAdultsMinusButton=0x7f040030;
        public static final int BookingNumOfChildren=0x7f040032;
        public static final int BookingNumOfChildrenAddButton=0x7f040033;
        public static final int BookingNumOfChildrenLabel=0x7f040031;
        public static final int BookingNumOfChildrenMinusButton=0x7f040034;
        public static final int BookingNumOfRooms=0x7f04002a;
        public static final int BookingNumOfRoomsAddButton=0x7f04002b;
        public static final int BookingNumOfRoomsLabel=0x7f040029;
        public static final int BookingNumOfRoomsMinusButton=0x7f04002c;
        public static final int BookingResetButton=0x7f04003a;
        public static final int BookingScrollView=0x7f040024;
        public static final int BookingSendButton=0x7f040039;
        public static final int BookingWebView=0x7f04003b;
        public static final int CheckBillButton=0x7f04003c;
        public static final int ConciergeContextItemSettings=0x7f0400be;
        public static final int ConciergeGridView=0x7f04003d;
        public static final int ConciergeInboxEmptyMessage=0x7f04004b;
        public static final int ConciergeInboxLabel=0x7f04004a;
        public static final int ConciergeInboxListItemArrow=0x7f040044;
        public static final int ConciergeInboxListItemDate=0x7f040043;
        public static final int ConciergeInboxListItemMessage=0x7f040042;
        public static final int ConciergeInboxListItemTitle=0x7f040041;
        public static final int ConciergeItemImage=0x7f04003f;
        public static final int ConciergeItemLabel=0x7f040040;
        public static final int ConciergeMessageDetailBody=0x7f040049;
        public static final int ConciergeMessageDetailFrom=0x7f040046;
        public static final int ConciergeMessageDetailFromLabel=0x7f040045;
        public static final int ConciergeMessageDetailTo=0x7f040048;
        public static final int ConciergeMessageDetailToLabel=0x7f040047;
        public static final int ConciergeMessagesListView=0x7f04004c;
        public static final int ConciergeNotificationsButton=0x7f04003e;
        public static final int ConciergeSettingsHeader=0x7f04004d;
        public static final int ConciergeSettingsLabel=0x7f04004e;
        public static final int ConciergeSettingsRemoveButton=0x7f040053;
        public static final int ConciergeSettingsSaveButton=0x7f040052;
        public static final int ConciergeSettingsValueFullname=0x7f04004f;
        public static final int ConciergeSettingsValuePhone=0x7f040051;
        public static final int ConciergeSettingsValueRoomId=0x7f040050;
        public static final int FrontDeskHintMessage=0x7f040054;
        public static final int FrontDeskMessageText=0x7f040055;
        public static final int FrontDeskSendButton=0x7f040056;
        public static final int GalleryGridView=0x7f04005d;
        public static final int GenericMenuButton=0x7f04005f;
        public static final int Header=0x7f0400ad;
        public static final int HomeVideoGalleryList=0x7f04005e;
        public static final int HomeWebView=0x7f04005c;
        public static final int HouseKeepingContextItemEco=0x7f0400c0;
        public static final int HouseKeepingContextItemRefresh=0x7f0400bf;
        public static final int HouseKeepingHintMessage=0x7f040060;
        public static final int HouseKeepingListItemName=0x7f040064;
        public static final int HouseKeepingListItemOnOff=0x7f040065;
        public static final int HouseKeepingPrefsButton=0x7f040063;
        public static final int HouseKeepingPrefsLL=0x7f040061;
        public static final int HouseKeepingServicesListView=0x7f040062;
        public static final int ImageViewerButtonLeft=0x7f04006a;
        public static final int ImageViewerButtonRight=0x7f04006b;
        public static final int ImageViewerContainer=0x7f040068;
        public static final int ImageViewerControlContainer=0x7f040069;
        public static final int ImageViewerHeader=0x7f040066;
        public static final int ImageViewerProgress=0x7f040067;
        public static final int MainContextItemRefresh=0x7f0400c1;
        public static final int MenuBarArrowLeft=0x7f04005a;
        public static final int MenuBarArrowRight=0x7f04005b;
        public static final int MenuBarContainer=0x7f040058;
        public static final int MenuBarLayout=0x7f040057;
        public static final int MenuButtonBar=0x7f040059;
        public static final int NewsContextItemRefresh=0x7f0400c2;
        public static final int NewsDetailBody=0x7f040072;
        public static final int NewsDetailContainer=0x7f04006e;
        public static final int NewsDetailDate=0x7f040071;
        public static final int NewsDetailImage=0x7f040070;
        public static final int NewsDetailScrollView=0x7f04006d;
        public static final int NewsDetailTitle=0x7f04006f;
        public static final int NewsDetailWebView=0x7f040073;
        public static final int NewsListItemHeadline=0x7f040075;
        public static final int NewsListItemImage=0x7f040074;
        public static final int NewsListItemSummary=0x7f040076;
        public static final int RestaurantDetailCallButton=0x7f04007f;
        public static final int RestaurantDetailContextItemViewMenu=0x7f0400c3;
        public static final int RestaurantDetailCuisine=0x7f04007a;
        public static final int RestaurantDetailDescription=0x7f04007d;
        public static final int RestaurantDetailImage=0x7f040079;
        public static final int RestaurantDetailLLMain=0x7f040077;
        public static final int RestaurantDetailName=0x7f04007c;
        public static final int RestaurantDetailOpeningHours=0x7f04007b;
        public static final int RestaurantDetailRLButtons=0x7f040078;
        public static final int RestaurantDetailReserveButton=0x7f04007e;
        public static final int RestaurantHintMessage=0x7f04008c;
        public static final int RestaurantListView=0x7f04008e;
        public static final int RestaurantReservationButtons=0x7f040038;
        public static final int RestaurantReservationDate=0x7f040087;
        public static final int RestaurantReservationDateLabel=0x7f040086;
        public static final int RestaurantReservationDinersLabel=0x7f040082;
        public static final int RestaurantReservationHeader=0x7f040081;
        public static final int RestaurantReservationLLMain=0x7f040080;
        public static final int RestaurantReservationNumOfDiners=0x7f040083;
        public static final int RestaurantReservationNumOfDinersAddButton=0x7f040084;
        public static final int RestaurantReservationNumOfDinersMinusButton=0x7f040085;
        public static final int RestaurantReservationResetButton=0x7f04008b;
        public static final int RestaurantReservationSendButton=0x7f04008a;
        public static final int RestaurantReservationTime=0x7f040089;
        public static final int RestaurantReservationTimeLabel=0x7f040088;
        public static final int RestaurantsLabel=0x7f04008d;
        public static final int RestaurantsListItemCuisine=0x7f040092;
        public static final int RestaurantsListItemImage=0x7f04008f;
        public static final int RestaurantsListItemName=0x7f040091;
        public static final int RestaurantsListItemOpeningTimes=0x7f040093;
        public static final int RestaurantsListViewItemArrow=0x7f040094;
        public static final int RoomServiceBasketContextMenuEmptyBasket=0x7f0400c4;
        public static final int RoomServiceBasketItemTotal=0x7f040098;
        public static final int RoomServiceBasketLabel=0x7f040096;
        public static final int RoomServiceBasketListView=0x7f040097;
        public static final int RoomServiceBasketOrderButton=0x7f040095;
        public static final int RoomServiceBasketTotalPrice=0x7f040099;
        public static final int RoomServiceContextMenuBasket=0x7f0400c5;
        public static final int RoomServiceListItemImage=0x7f0400a7;
        public static final int RoomServiceListItemName=0x7f0400a9;
        public static final int RoomServiceListItemPrice=0x7f0400a8;
        public static final int RoomServiceListItemPriceMask=0x7f040090;
        public static final int RoomServiceListViewItemArrow=0x7f0400ab;
        public static final int RoomServiceListViewItemDelete=0x7f0400aa;
        public static final int RoomServiceMenuHeaderMessage=0x7f04009a;
        public static final int RoomServiceMenuItemDetailAddButton=0x7f0400a4;
        public static final int RoomServiceMenuItemDetailAddToBasketButton=0x7f0400a6;
        public static final int RoomServiceMenuItemDetailDescription=0x7f0400a2;
        public static final int RoomServiceMenuItemDetailImage=0x7f04009f;
        public static final int RoomServiceMenuItemDetailLLMain=0x7f04009d;
        public static final int RoomServiceMenuItemDetailMinusButton=0x7f0400a5;
        public static final int RoomServiceMenuItemDetailName=0x7f0400a0;
        public static final int RoomServiceMenuItemDetailNoToAdd=0x7f0400a3;
        public static final int RoomServiceMenuItemDetailPrice=0x7f0400a1;
        public static final int RoomServiceMenuItemDetailRLButtons=0x7f04009e;
        public static final int RoomServiceMenuListView=0x7f04009c;
        public static final int RoomServiceMenuViewOrderButton=0x7f04009b;
        public static final int SplashPageProgress=0x7f0400ac;
        public static final int TaxiButton=0x7f0400af;
        public static final int TaxiImage=0x7f0400ae;
        public static final int VideoListItemDescription=0x7f0400b2;
        public static final int VideoListItemImage=0x7f0400b0;
        public static final int VideoListItemTitle=0x7f0400b1;
        public static final int WebBrowserWebView=0x7f0400b3;
        public static final int hybrid=0x7f040004;
        public static final int newsListView=0x7f04006c;
        public static final int none=0x7f040000;
        public static final int normal=0x7f040001;
        public static final int satellite=0x7f040002;
        public static final int scrollView1=0x7f04001e;
        public static final int terrain=0x7f040003;
    }
    public static final class layout {
        public static final int abouttown=0x7f030000;
        public static final int abouttowncategorybutton=0x7f030001;
        public static final int abouttownlist=0x7f030002;
        public static final int abouttownlistcategorylistitem=0x7f030003;
        public static final int abouttownmarkerdetail=0x7f030004;
        public static final int abouttownmarkerdetailimagethumb=0x7f030005;
        public static final int abouttownmarkerdetailvouchers=0x7f030006;
        public static final int abouttownzoomtolistitem=0x7f030007;
        public static final int booking=0x7f030008;
        public static final int checkbill=0x7f030009;
        public static final int concierge=0x7f03000a;
        public static final int conciergebutton=0x7f03000b;
        public static final int conciergeinboxlistitem=0x7f03000c;
        public static final int conciergemessagedetail=0x7f03000d;
        public static final int conciergemessages=0x7f03000e;
        public static final int conciergesettings=0x7f03000f;
        public static final int frontdesk=0x7f030010;
        public static final int home=0x7f030011;
        public static final int homemenubutton=0x7f030012;
        public static final int housekeeping=0x7f030013;
        public static final int housekeepingitem=0x7f030014;
        public static final int imageviewer=0x7f030015;
        public static final int news=0x7f030016;
        public static final int newsdetail=0x7f030017;
        public static final int newslistitem=0x7f030018;
        public static final int restaurantdetail=0x7f030019;
        public static final int restaurantreservation=0x7f03001a;
        public static final int restaurants=0x7f03001b;
        public static final int restaurantslistitem=0x7f03001c;
        public static final int roomservicebasket=0x7f03001d;
        public static final int roomservicemenu=0x7f03001e;
        public static final int roomservicemenuitemdetail=0x7f03001f;
        public static final int roomservicemenulistitem=0x7f030020;
        public static final int splashpage=0x7f030021;
        public static final int tabhost=0x7f030022;
        public static final int taxi=0x7f030023;
        public static final int videolistitem=0x7f030024;
        public static final int webbrowser=0x7f030025;
    }
    public static final class menu {
        public static final int abouttowncontextmenu=0x7f090000;
        public static final int abouttowndetailcontextmenu=0x7f090001;
        public static final int abouttownlistcontextmenu=0x7f090002;
        public static final int blank=0x7f090003;
        public static final int bookingcontextmenu=0x7f090004;
        public static final int conciergecontextmenu=0x7f090005;
        public static final int housekeepingcontextmenu=0x7f090006;
        public static final int maincontextmenu=0x7f090007;
        public static final int newscontextmenu=0x7f090008;
        public static final int restaurantdetailcontextmenu=0x7f090009;
        public static final int roomservicebasketcontextmenu=0x7f09000a;
        public static final int roomservicecontextmenu=0x7f09000b;
    }
    public static final class string {
        public static final int AboutText=0x7f050013;
        public static final int AboutTownMarkerDetailVoucherDetailTitle=0x7f05002f;
        public static final int ActivityHeaderAboutTown=0x7f050019;
        public static final int ActivityHeaderAboutTownList=0x7f05001b;
        public static final int ActivityHeaderAboutTownListCategories=0x7f05001c;
        public static final int ActivityHeaderAboutTownMap=0x7f05001a;
        public static final int ActivityHeaderBooking=0x7f05001d;
        public static final int ActivityHeaderConcierge=0x7f050020;
        public static final int ActivityHeaderConciergeCheckBill=0x7f050025;
        public static final int ActivityHeaderConciergeCommentCard=0x7f050021;
        public static final int ActivityHeaderConciergeFrontDesk=0x7f050022;
        public static final int ActivityHeaderConciergeHouseKeeping=0x7f050026;
        public static final int ActivityHeaderConciergeInbox=0x7f050023;
        public static final int ActivityHeaderConciergeRestaurant=0x7f050027;
        public static final int ActivityHeaderConciergeSettings=0x7f050024;
        public static final int ActivityHeaderRoomService=0x7f05001f;
        public static final int ActivityHeaderRoomServiceBasket=0x7f05001e;
        public static final int ActivityTitleHome=0x7f050017;
        public static final int BookingAddButtonText=0x7f05002c;
        public static final int BookingDepartureDateLabelText=0x7f05002e;
        public static final int BookingHeaderText=0x7f05002b;
        public static final int BookingMinusButtonText=0x7f05002d;
        public static final int CheckBillButtonText=0x7f050033;
        public static final int CommentCardButtonText=0x7f05004e;
        public static final int CommentCardFailedMessage=0x7f050051;
        public static final int CommentCardMessageText=0x7f05004f;
        public static final int CommentCardSuccessMessage=0x7f050050;
        public static final int ConciergeInboxEmptyMessageText=0x7f050035;
        public static final int ConciergeMessageDetailFromLabelText=0x7f050037;
        public static final int ConciergeMessageDetailToLabelText=0x7f050038;
        public static final int ConciergeMessageDetailsHeaderText=0x7f050036;
        public static final int ConciergeMessageText=0x7f050030;
        public static final int ConciergeMessagesLabel=0x7f050034;
        public static final int ConciergeSettingsFullnameHint=0x7f05003b;
        public static final int ConciergeSettingsHeaderText=0x7f050039;
        public static final int ConciergeSettingsLabelText=0x7f05003a;
        public static final int ConciergeSettingsRemoveButtonText=0x7f05003f;
        public static final int ConciergeSettingsRoomIdHint=0x7f05003c;
        public static final int ConciergeSettingsSaveButtonText=0x7f05003e;
        public static final int ConciergeSettingsTelHint=0x7f05003d;
        public static final int FrontDeskButtonText=0x7f050040;
        public static final int FrontDeskFailedMessage=0x7f050043;
        public static final int FrontDeskMessageText=0x7f050041;
        public static final int FrontDeskSuccessMessage=0x7f050042;
        public static final int HomeImageGalleryTabHeaderText=0x7f05002a;
        public static final int HomeVideoTabHeaderText=0x7f050029;
        public static final int HouseKeepingMessageText=0x7f050061;
        public static final int HouseKeepingRoomPrefsButtonText=0x7f050062;
        public static final int HouseKeepingServicesLoadErrorDialogContent=0x7f050064;
        public static final int HouseKeepingServicesLoadErrorDialogTitle=0x7f050063;
        public static final int ImageViewerHeaderText=0x7f050028;
        public static final int LauncherLabel=0x7f050011;
        public static final int LogID=0x7f050014;
        public static final int NoConnectivityError=0x7f050016;
        public static final int PREFS_NAME=0x7f050015;
        public static final int RestaurantDetailCallButtonText=0x7f050047;
        public static final int RestaurantDetailReserveButtonText=0x7f050046;
        public static final int RestaurantReservationCancelButtonText=0x7f05004a;
        public static final int RestaurantReservationDateLabelText=0x7f05004b;
        public static final int RestaurantReservationHeaderText=0x7f05004d;
        public static final int RestaurantReservationNumOfDinersText=0x7f050048;
        public static final int RestaurantReservationSendButtonText=0x7f050049;
        public static final int RestaurantReservationTimeLabelText=0x7f05004c;
        public static final int RestaurantsLabelText=0x7f050045;
        public static final int RestaurantsMessageText=0x7f050044;
        public static final int RoomServiceBasketEmptyItemDialogText=0x7f05005e;
        public static final int RoomServiceBasketEmptyItemDialogTitleText=0x7f05005d;
        public static final int RoomServiceBasketLabelText=0x7f05005a;
        public static final int RoomServiceBasketOrderButtonText=0x7f050059;
        public static final int RoomServiceBasketRemoveItemDialogText=0x7f05005c;
        public static final int RoomServiceBasketRemoveItemDialogTitleText=0x7f05005b;
        public static final int RoomServiceEmptyBasketError=0x7f050060;
        public static final int RoomServiceMenuHeaderMessageText=0x7f050052;
        public static final int RoomServiceMenuItemAddEmptyBasketSubmitError=0x7f05005f;
        public static final int RoomServiceMenuItemAddToBasketDialogContent=0x7f050058;
        public static final int RoomServiceMenuItemAddToBasketDialogTitle=0x7f050057;
        public static final int RoomServiceMenuItemDetailAddButtonText=0x7f050054;
        public static final int RoomServiceMenuItemDetailAddToBasketButtonText=0x7f050056;
        public static final int RoomServiceMenuItemDetailRemoveButtonText=0x7f050055;
        public static final int RoomServiceMenuViewOrderText=0x7f050053;
        public static final int TaxiButtonText=0x7f050032;
        public static final int auth_client_availability_notification_title=0x7f05000e;
        public static final int auth_client_play_services_err_notification_msg=0x7f05000f;
        public static final int auth_client_requested_by_msg=0x7f050010;
        public static final int common_google_play_services_enable_button=0x7f050006;
        public static final int common_google_play_services_enable_text=0x7f050005;
        public static final int common_google_play_services_enable_title=0x7f050004;
        public static final int common_google_play_services_install_button=0x7f050003;
        public static final int common_google_play_services_install_text_phone=0x7f050001;
        public static final int common_google_play_services_install_text_tablet=0x7f050002;
        public static final int common_google_play_services_install_title=0x7f050000;
        public static final int common_google_play_services_unknown_issue=0x7f050009;
        public static final int common_google_play_services_unsupported_text=0x7f05000b;
        public static final int common_google_play_services_unsupported_title=0x7f05000a;
        public static final int common_google_play_services_update_button=0x7f05000c;
        public static final int common_google_play_services_update_text=0x7f050008;
        public static final int common_google_play_services_update_title=0x7f050007;
        public static final int common_signin_button_text_long=0x7f05000d;
        public static final int conciergeAdviceMessage=0x7f050031;
        public static final int currency=0x7f050012;
        public static final int title_activity_activity_home=0x7f050018;
    }
    public static final class style {
        public static final int AboutTownCategoryButtonStyle=0x7f080016;
        public static final int AppTheme=0x7f080000;
        public static final int BookingNumericField=0x7f080009;
        public static final int ConciergeButton=0x7f08000d;
        public static final int ConciergeFeatureButton=0x7f08000e;
        public static final int ConciergeHeaderBlack=0x7f08000f;
        public static final int ConciergeInboxButton=0x7f080011;
        public static final int ConciergeMessageRecipients=0x7f080012;
        public static final int ConciergeNotificationBar=0x7f080010;
        public static final int CustomTabWidget=0x7f080007;
        public static final int CustomTabWidgetText=0x7f080008;
        public static final int DefaultListView=0x7f080018;
        public static final int GenericButton=0x7f080002;
        public static final int ListItemText=0x7f080015;
        public static final int ListViewImage=0x7f080013;
        public static final int MenuButton=0x7f080003;
        public static final int NewsListViewImage=0x7f080014;
        public static final int NumericPickerAddButton=0x7f08000b;
        public static final int NumericPickerButton=0x7f08000a;
        public static final int NumericPickerMinusButton=0x7f08000c;
        public static final int ScrollBarContainer=0x7f080004;
        public static final int ScrollBarLayout=0x7f080005;
        public static final int ScrollableMultiLineText=0x7f080019;
        public static final int SplitButtonLayout=0x7f080017;
        public static final int SubCatButton=0x7f080001;
        public static final int TabTheme=0x7f080006;
    }
    public static final class styleable {
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.talrilix.eventsgi.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
