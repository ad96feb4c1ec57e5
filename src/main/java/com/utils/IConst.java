/*
 * Holds the app's shared constants: server result and error codes, small integer enumerations for
 * states, tabs and screens, bit flags that can be combined, activity request codes, size and
 * length limits, save-file names, and the boolean switches passed to MyLog. There is no behavior
 * here. Callers read the fields through IConst or by implementing the interface. The same number
 * often appears in several groups: 1 is k_defaultErrorCode, k_requestedFTPCredentials and
 * k_picture. So an int only has meaning when it is compared against constants of the group it came
 * from.
 */
package com.utils;

/**
 * Every field of an interface is implicitly public, static and final. The ones written as just
 * static final, such as k_invalidCredentials or the REQUEST_ codes, are reachable from any package
 * just like the public ones.
 */
public interface IConst 
{
	//common error codes that come from melbevia server
	public static final int k_canceled = Integer.MAX_VALUE - 1;
	public static final int k_noError = Integer.MAX_VALUE;
	public static final int k_unknownErrorCode = 0;
	public static final int k_defaultErrorCode = 1;
	/**
	 * The negative codes form their own range apart from the positive ones. -2 is
	 * k_sslInvalidTime, declared further down, so -1 to -3 and -101 to -103 are all taken.
	 */
	public static final int k_noInternetConnection = -1;
	public static final int k_sslGeneralError = -3;
	public static final int k_noInternetConnectionMarkAsUsed = -101;

	public static final int k_wrongTestPassword = -102;
	public static final int k_wrongChangePasswordCurrentPass = -103;
	
	/**
	 * The account-related codes run from 100 to 110 with each number used once.
	 */
	public static final int k_noRedemptionCode = 100;
	public static final int k_cantCreateOrChangePassword = 101;
	public static final int k_invalidApplicationKey = 102;
	public static final int k_registeringExistingUserName = 103;
	public static final int k_resetPasswordOfUnexistitngUser = 104;
	public static final int k_missingUserFirstNameNewFind = 105;
	public static final int k_missingUserFirstNameAddComment = 106;
	public static final int k_minimumPasswordStrengthRequirementsNotMet = 107;
	public static final int k_invalidEmail = 108;
	public static final int k_fbAccountLinksToAnotherUser = 109;
	public static final int k_twAccountLinksToAnotherUser = 110;

//promo purchase error codes
	public static final int k_promoPurchaseRefunded = 208;
	
	/**
	 * These three are 1, 4 and 8. Since 1 also equals k_defaultErrorCode, code holding a bare int
	 * has to know which list it belongs to.
	 */
	public static final int k_requestedFTPCredentials = 1;
   	
   	static final int k_invalidCredentials = 4;
   	
   	static final int k_invalidPhoneNumberFormat = 8;
   	
//upload status values
   	public static final int k_uploadStateNone = 0;
   	public static final int k_uploadFileSuccessfully = 2;
   	public static final int k_uploadReportedToServer = 3;

 //facebook authentication types
	public static final int k_fbAuthTypeLogin = 0;
	public static final int k_fbAuthTypeImportData = 1;
   	
   //server upload types
   	public static final int k_uploadByFTP = 0;
   	public static final int k_uploadByHTTP = 1;

//user action types
   	public static final int	k_userActionUserLoginAndDealsLandingPage = 1;		// 1-Landing page [Existing User Login + View Deals] - Deal
   	public static final int	k_userActionUserLoginAndTipsLandingPage = 2;		// 2-Landing page [Existing User Login + View Tips] - Tips
   	public static final int	k_userActionUserRegisterAndDealsLandingPage = 3;	// 3- Landing page [New User Register + View Deals] - Deal
   	public static final int	k_userActionUserRegisterAndTipsLandingPage = 4;		// 4- Landing page [New User Register + View Tips] - Tips
   	public static final int k_userActionAdvertiserReqister = 5;					// 5-Landing page [Advertiser Dashboard Register]
   	public static final int k_userActionAdvertiserNewPromo = 6;					// 6-Landing page [New Promo Free pitch]
   	public static final int k_userActionAdvertiserDashboard = 7;				// 7-Landing page [Advertiser Dashboard Login]
   	public static final int k_userActionAdvertiserPromoCreate = 8;				// 8-Advertiser Dashboard [Promo Create]
   	public static final int k_userActionAdvertiserPromoCreateBasic = 9;			// 9- ...[Basic $5 package]
   	public static final int k_userActionPromoPurchase = 10;						//10- ...[Promo Purchase]
   	public static final int k_userActionAddTip = 11;							//11- Tips section [Added Tip]
   	public static final int k_userActionAddPlace = 12;							//12- Tips section [Participated in Promo from Location Details]
   	public static final int k_userActionAddComment = 13;						//13- ...[Added Comment]
   	public static final int k_userActionOffersSearch = 14;						//14- Mobile App Signup or Login
   	public static final int k_userActionTipsSearch = 15;						//15- Website Signup or Login or Tips Search
   	public static final int k_userActionFollow = 16;							//16- Follow
   	public static final int k_userActionLike = 17;								//17- Like
   	public static final int k_userActionRedeem = 18;							//18- Redeem
   	public static final int k_userActionSave = 19;								//19- Save / Wishlist
   	public static final int k_userActionFlag = 20;								//20- Flagged / Reported - option to give feedback on a promotion/place as not appropriate/available/does not exist
	public static final int k_userActionAdvertiserPromoCreateLimited = 21;		//21- Flagged by promo purchase flow:limited
	public static final int k_userActionAdvertiserPromoCreateMelbevia = 22;		//22- Flagged by promo purchase flow:melbevia
	public static final int k_userActionAdvertiserReqisterInvoice = 23;			//23- Advertiser Create Account and Promo from Invoice
	public static final int k_userActionAdvertiserNewPromoBasic = 24;			//24- Landing page [Advertiser Dashboard Register] and Go
	public static final int k_userActionRedeemMelbeviaOffer = 25;				//25- Redeem Melbevia Offer
	public static final int k_userActionTipsSearchByCat = 29;					//29- Tips Search by category on map view
	public static final int k_userActionTipsSearchByKeyword = 30;				//30- Tips Search by keyword on map view
	public static final int k_userActionTipsSearchCompound = 31;				//31- Tips Search compound
	/**
	 * 26 to 28 are declared after 29 to 31, so reading the list in file order does not give
	 * numeric order.
	 */
	public static final int k_userActionOffersSearchByCat = 26;					//26- Offers Search by category on map view
	public static final int k_userActionOffersSearchByKeyword = 27;				//27- Offers Search by keyword on map view
	public static final int k_userActionOffersSearchCompond = 28;				//28- Offers Search compound
	public static final int k_userActionMobileSignup = 32;						//32- Mobile Signup
	public static final int k_userActionFBSignup = 33;							//33- Facebook Signup
	public static final int k_userActionMerchantInvitationSignup = 34;			//34- Merchant Invitation Signup for Tips
	public static final int k_userActionWebsiteOtherSignup = 35;				//35- Website Other Signup for Tips
	public static final int k_userActionAddMedia = 36;							//36- Add Media
	
   	
   	//notifications settings types
   	public static final int k_notifNone = 0;
   	/**
   	 * 1, 2 and 4 are separate bits, and k_notifEmailAndPhone is 5, the same bit pattern as
   	 * k_notifEmail | k_notifPhone (1 | 4). A stored 5 therefore tests true against both 1 and 4
   	 * with &.
   	 */
   	public static final int k_notifEmail = 1;
   	public static final int k_notifSms = 2;
   	public static final int k_notifPhone = 4;
   	public static final int k_notifEmailAndPhone = 5;
   	//these can't be or-ed

   //alerts/frequency types
	public static final int k_alertsNever = 0;
	public static final int k_alertsRealTime = 1;
	public static final int k_alertsDaily = 2;
	public static final int k_alertsWeekly = 3;
	
	//media types
	public static final int k_picture = 1;
	/**
	 * Picture 1, video 2 and sound 4 are separate bits, so picture plus sound is 5.
	 * k_pictureFrameSize is also 2, the same bit as k_video, so a mask test on bit 2 cannot tell
	 * those two apart.
	 */
	public static final int k_video = 2;
	public static final int k_pictureFrameSize = 2;
	public static final int k_sound = 4;
	//these can be or-ed

	//general locations service types
	public static final int k_locationServiceGPS = 0;
	public static final int k_locationServiceAddress = 1;

	//name display priorities
	public static final int k_priorityFirstName = 0;
	public static final int k_priorityFirstAndLastName = 1;
	public static final int k_priorityLastName = 2;
   	
	//days of the week
	public static final int k_dayMonday = 1;
	public static final int k_dayTuesday = 2;
	public static final int k_dayWednesday = 3;
	public static final int k_dayThursday = 4;
	public static final int k_dayFriday = 5;
	public static final int k_daySaturday = 6;
	public static final int k_daySunday = 0;

	//domainance - to db
	public static final int k_melbeviaDatabase = 0;
	public static final int k_expertsDataManager = 0;
	public static final int k_searchFriendsDataManager = 1;
	
	//places a user can be opened from
	public static final int k_openedFromExperts = 0;		//open from Experts menu, on Melbevia Deals tab
	public static final int k_openedFromMyPeople = 1;
	public static final int k_openedFromSavedUGCs = 2;
	public static final int k_openedFromSearchFriend = 3;
	
	/**
	 * These are indexes 0 to 4 into aryRadiusValuesOffers below, not distances. For example,
	 * k_searchRadiusOffers3 (2) selects 20.0f.
	 */
	public static final int k_searchRadiusOffers1 = 0;
	public static final int k_searchRadiusOffers2 = 1;
	public static final int k_searchRadiusOffers3 = 2;
	public static final int k_searchRadiusOffers4 = 3;
	public static final int k_searchRadiusOffers5 = 4;
	
	/**
	 * Likewise indexes into aryRadiusValuesFinds: k_searchRadiusFinds3 (2) selects 5.0f.
	 */
	public static final int k_searchRadiusFinds1 = 0;
	public static final int k_searchRadiusFinds2 = 1;
	public static final int k_searchRadiusFinds3 = 2;
	public static final int k_searchRadiusFinds4 = 3;
	public static final int k_searchRadiusFinds5 = 4;
	
	/**
	 * Flag reasons are numbered 5 to 9, not from 0.
	 */
	public static final int k_flagInappropriate = 5;		//report button
	public static final int k_flagExpired = 6;
	public static final int k_flagNotDeal = 7;
	public static final int k_flagDuplicate = 8;
	public static final int k_flagClosed = 9;
	
	//purchased deal tabs --------------------------------------------------------------
	public static final int k_purchasedDeals = 2;
	public static final int k_purchasedDealsOld = 3;
	
	/**
	 * Purchase states 0 to 5, with 0 meaning invalid.
	 */
	public static final int k_purchasedDealInvalid = 0;
	public static final int k_purchasedDealIncomplete = 1;
	public static final int k_purchasedDealActive = 2;
	public static final int k_purchasedDealUsed = 3;
	public static final int k_purchasedDealRefunded = 4;
	public static final int k_purchasedDealFailed = 5;
	
	//my people list modes
	public static final int k_myPeopleMain = 0;
	public static final int k_myPeopleInvitations = 1;
	public static final int k_myPeopleRequests = 2;
	/**
	 * k_myPeopleTatalTabs is 3, the count of the modes 0, 1 and 2, so it can size per-tab data.
	 */
	public static final int k_myPeopleTatalTabs = 3;
	
	//deal list types
	public static final int k_sharedDeals = 1;
	
	//database type and ssl error codes
	public static final int k_localizeDatabase = 0x01;
	public static final int k_sslInvalidTime = -2;

	//social network types
	public static final int k_facebook = 0x20000;
	public static final int k_twitter = 0x10000;

	//loading states
	public static final int LoadingStatusNotLoaded = 0;
	public static final int LoadingStatusReLoaded = 1;
	public static final int LoadingStatusLoaded = 2;
	public static final int LoadingStatusLoading = 3;
	public static final int LoadingStatusHiddenLoading = 4;
	public static final int LoadingStatusError = 5;

	//login states
	public static final int LoginStateUnregistered = 0;		//only for the very first time (install) user is here
	public static final int LoginStateRegistering = 1;
	public static final int LoginStateRegistrationFail = 2;
	public static final int LoginStateNotLoggedIn = 3;	
	public static final int LoginStateLoggingIn = 4;
	public static final int LoginStateLoggedIn = 5;
	public static final int LoginStateLoginDenied = 6;
	public static final int LoginStateLoginFail = 7;

	//comments
	public static final int k_maxCommentForUGCTextLength = 300;
	public static final int k_maxCommentForLocationTextLength = 500;
	/**
	 * The cache limits are built by multiplication: 15 * 1024 * 1024 is 15,728,640, and the
	 * profile-image limit 10 * 1024 * 1024 is 10,485,760.
	 */
	public static final int k_maxPromoImagesCacheSize = 15 * 1024 * 1024;
	public static final int k_maxUGCImagesCacheSize = 15 * 1024 * 1024;
	public static final int k_maxUserProfileImagesCacheSize = 10 * 1024 * 1024;

  	public static final String k_melbeviaNamespace = "http://www.melbevia.com/";
  	/**
  	 * k_melbeviaVideoURL embeds the same id string as k_melbeviaVideoID, so a change to one has to
  	 * be made to the other as well.
  	 */
  	public static final String k_melbeviaVideoID = "jKL0-i3Mazk";
  	public static final String k_melbeviaVideoURL = "http://www.youtube.com/watch?v=jKL0-i3Mazk";

	public static final String k_mainSaveFileName = "cache.dat";
   	/**
   	 * The Prefix names are the beginning of per-image file names, while the .dat names are whole
   	 * file names.
   	 */
   	public static final String k_promoPicPrefixSaveFileName = "promopic";
   	public static final String k_promoPicsInfoSaveFileName = "promoPics.dat";

   	public static final String k_addViewSaveFileName = "views.dat";
   	
	public static final String k_ugcPicPrefixSaveFileName = "ugcpic";
   	public static final String k_ugcPicsInfoSaveFileName = "ugcPics.dat";
	
	public static final String k_userPicPrefixSaveFileName = "userpic";
	public static final String k_userPicsInfoSaveFileName = "userProfilePics.dat";
	public static final String k_ownUserPicPrefixSaveFileName = "ownpic";
	public static final int k_maxUserProfileImageWidth = 100;
	public static final int k_maxUserProfileImageHeight = 100;
	/**
	 * Profile images are limited to 100 x 100. Passed to ImageUtilities.getRoundedCornersBitmap,
	 * this 0.2 fraction gives such an image a 20-pixel corner radius on each axis.
	 */
	public static final float k_userProfileImageRoundRadiusPercent = 0.2f;

	public static final int k_searchTermMinLength = 3;  
	/**
	 * App start screens 0 to 4. k_appStartDefaultScreen further down picks one of them.
	 */
	public static final int k_appStartOffersMainScreen = 0;
	public static final int k_appStartFindsMainScreen = 1;
	public static final int k_appStartMyPeopleMainScreen = 2;
	public static final int k_appStartMyPeopleInviteScreen = 3;
	public static final int k_appStartPromoOrUGCDetailScreen = 4;
	
	
	//distance units types
	public static final int k_distanceUnitTypeKM = 0;
	public static final int k_distanceUnitTypeMile = 1;
	
	//dialog types
	public static final int k_dialogTypeRegular = 0;
	public static final int k_dialogTypeEnableLocationServices = 1;
	public static final int k_dialogTypeCoreLocationError = 2;

	//invitation types
	public static final int k_invitationByEmail = 1;
	public static final int k_invitationByFacebook = 2;
	public static final int k_invitationByMelbevia = 3;

	//languages
	static final int k_langEnglish = 1;
	static final int k_langSpanish = 2;
	static final int k_langFrench = 3;
	static final int k_langItalian = 8;

	//upload image limits
	static final int k_maxUploadImageSize = 100 * 1024;
	static final int k_maxUploadImageWidth = 400;
	static final int k_maxUploadImageHeight = 400;
	
	static final float k_addUGCsCategoryRadius = 3;  
	/**
	 * Page sizes differ by list: 50 for locations, 20 for promos and users.
	 */
	public static final int k_locationsPageSize = 50;
	public static final int k_promosPageSize = 20;
	public static final int k_usersPageSize = 20;
	
	public static final int k_melbeviaDeals = 0;
	public static final int k_onlineDealsOnly = 1;
	public static final int k_onlineAndLocalDeals = 2;
	/**
	 * Same value 0 as k_melbeviaDeals, so a 0 matches both names.
	 */
	public static final int k_localDealsOnly = 0;
	
	/**
	 * Names used where a category name is expected, for lists that are not real categories, such
	 * as saved, followed or nearby items. All thirteen strings differ from each other.
	 */
	public static final String k_savedUGCsCatName = "TheSavedUGCsFakeCategory";
	public static final String k_savedPromosCatName = "TheSavedPromotionsFakeCategory";
	public static final String k_purchasedPromosCatName = "ThePurchasedPromotionsFakeCategory";
	
	public static final String k_addedPlacesCatName = "TheAddedPlacesFakeCategory";
	
	public static final String k_myPeopleUGCsCatName = "TheMyPeopleUGCsFakeCategory";
	public static final String k_myPeopleUsersUGCsCatName = "TheMyPeopleUsersUGCsFakeCategory";
	
	public static final String k_myPeopleRequestsUGCsCatName = "TheMyPeopleRequestsUGCsFakeCategory";
	
	public static final String k_browseSearchCatName = "TheBrowseSearchResultsFakeCategory";
	public static final String k_nearbyFullSearchCatName = "TheNearbyFullSearchResultsFakeCategory";
	public static final String k_nearbyFullCatName = "TheNearbyFullFakeCategory";
	public static final String k_nearbySearchCatName = "TheNearbySearchResultsFakeCategory";
	
	public static final String k_followCatName = "TheFollowFakeCategory";
	
	public static final String k_nearbyCatName = "TheNearbyFakeCategory";
	
	public static final int k_locationAddViewInterval = 24;
	public static final int k_promoAddViewInterval = 24;
   	
	/**
	 * Smart deal status rises from 0 (invalid) through 1 and 2 to 3 for highlighted.
	 */
	public static final int k_highlightedSmartDeal = 3;
	public static final int k_localSmartDeal = 2;
	public static final int k_notSmartDeal = 1;
	public static final int k_invalidSmartDealStatus = 0;

	//category/location sort types
	public static final int k_browseSortByDistance = 0;
	public static final int k_browseSortByCategory = 1;

	//activity request codes
	static final int REQUEST_FIRST_NAME = 1;
   	static final int REQUEST_CAMERA_PHOTO = 2;
   	static final int REQUEST_SELECT_PICTURE = 3;

	//	dialog requests
	static final int REQUEST_CATEGORY = 4;
	static final int REQUEST_COUNTRY = 5;
	static final int REQUEST_STATE = 6;

   	static final int REQUEST_CHOOSE_LOCATION = 7;
   	static final int REQUEST_ADD_LOCATION = 8;
   	static final int REQUEST_CREDIT_CARD = 9;
   	static final int REQUEST_BUY_OFFER = 10;
   	static final int REQUEST_ADD_TIP_COMMENT = 12;
   	static final int REQUEST_ADD_LOCATION_COMMENT = 11;

   	static final int REQUEST_CONTACT_PICKER = 13;
    static final int REQUEST_CONTACT_PICKER_RESULT_TO = 14;
    static final int REQUEST_CONTACT_PICKER_RESULT_CC = 15;
    static final int REQUEST_CONTACT_PICKER_RESULT_BCC = 16;
    static final int REQUEST_TWITTER_OAUTH = 17;
    
    static final int REQUEST_YOUTUBE_RECOVERY_DIALOG = 18; 
	static final int REQUEST_ENABLE_LOCATION_SERVICES = 19;
    static final int PLAY_SERVICES_RESOLUTION_REQUEST = 20;
    
	/**
	 * Indexed by k_searchRadiusOffers1 to 5. The length, 5, matches k_totalSearchRadiusesOffers,
	 * and the two have to change together.
	 */
	public static final float[] aryRadiusValuesOffers = {1.0f, 5.0f, 20.0f, 50.0f, 100.0f};
	public static final int k_totalSearchRadiusesOffers = 5;
	/**
	 * Indexed by k_searchRadiusFinds1 to 5. The length, 5, matches k_totalSearchRadiusesFinds.
	 */
	public static final float[] aryRadiusValuesFinds = {1.0f, 3.0f, 5.0f, 10.0f, 25.0f};
	public static final int k_totalSearchRadiusesFinds = 5;

	//deal types
	public static final int k_totalDealTypes = 4;
	
	//different payment types
	static final int k_payInvalid = 0;
	
	/**
	 * Counting k_promoPurchaseRefunded (208) near the top, these payment and promo codes fill 195
	 * to 210 and 300 to 307, with each number used once.
	 */
	static final int k_invalidCreditCardNumber = 206;
	static final int k_promoLastPunchTooSoon = 195;
	static final int k_promoURLDoestMatchPromoID = 196;
	static final int k_promoIsNotPunchCard = 197;
	static final int k_noAssociatedPromoToUrl = 198;
	static final int k_nonExistantPromo = 199;
	static final int k_smartDealTotalCountExceeded = 201;
	static final int k_smartDealUsesExceeded = 200;
	static final int k_smartDealMaxUserPurchasesExceeded = 202;

	static final int k_insufficientMelbeviaDollars = 203;
	static final int k_maxPromoMelbeviaDollarsExceeded = 204;
	static final int k_missingCreditCard = 205;
	static final int k_creditCardAlreadyInUse = 210;
	
   	static final int k_promoCannotBeRefunded = 209;
	
	static final int k_paymentTransactionFailed = 207;
	static final int k_paymentTransactionFailedExpired = 301;
	static final int k_paymentTransactionFailedInvalidNumber = 300;
	static final int k_paymentTransactionFailedDeclined = 302;
	static final int k_paymentTransactionFailedInvalidCVV = 307;
	static final int k_paymentTransactionFailedAVSMismatch = 303;
	static final int k_paymentTransactionSuccessfulFailureToProcess = 304;
	static final int k_paymentTransactionFailedDuplicateTransaction = 305;
	static final int k_paymentTransactionCannotBeRemited = 306;

	/**
	 * ZIP length limits: 5 characters for US codes, up to 10 otherwise.
	 */
	static final int k_maxZIPLengthNonUS = 10;
	static final int k_maxZIPLengthUS = 5;

	public static final int k_maxUGCTextLength = 500;

	//start default screen preferences
	public static final int k_appStartDefaultScreen = k_appStartOffersMainScreen;
	
	/**
	 * Together with k_payInvalid, payment method codes 0 to 9 are each used once. k_payChecks (2)
	 * is declared last.
	 */
	static final int k_payCash = 1;
   	static final int k_payVisa = 3;
	static final int k_payAmericanExpress = 4;
	static final int k_payMastercard = 5;
	static final int k_payDiscover = 6;
	static final int k_payDinersClub = 7;
	static final int k_payOther = 8;
	static final int k_payPaypal = 9;
	static final int k_payChecks = 2;
   	
//MasterCard - Starts with 5, has 16 digits.	/^5[1-5][0-9]{14}$/
//Visa - Starts with 4, has 13 or 16 digits. 	/^4[0-9]{12}(?:[0-9]{3})?$/
//AmEx - Starts with 34 or 37, has 15 digits. 	/^3[47][0-9]{13}$/
//Discover - Starts with 6011, has 16 digits.	/^6(?:011|5[0-9]{2})[0-9]{12}$/
	static final int k_MasterCard = 1;	//single digit number required
	static final int k_invalidCard = 0;	//single digit number required
	static final int k_Visa = 3;	//single digit number required
	static final int k_AmericanExpress = 4;	//single digit number required
	static final int k_Discover = 5;	//single digit number required
	
	/**
	 * Import sources are distinct powers of two from 1 to 512, ten bits in all, so several fit in
	 * one int. For example, k_importMyCoupons | k_importValpak is 3, and 0 means none.
	 */
	static final int k_importInvalid = 0;
	static final int k_importMyCoupons = 1;
	static final int k_importRedPlum = 4;
	
	static final int k_importValpak = 2;
	static final int k_importMelbevia = 8;
	static final int k_importClipper = 16;
	static final int k_importSavings = 64;
	
	static final int k_importMTM = 32;
	static final int k_importYPG = 128;
	static final int k_importTenLocalCupons = 256;
	
	static final int k_importDataSphere = 512;
	
	public static final int k_langChinese = 5;
	public static final int k_langKorean = 6;
	public static final int k_langJapanese = 7;
	public static final int k_langRussian = 10;
	public static final int k_langArabic = 11;
	public static final int k_langGerman = 4;
	public static final int k_langPortugese = 9;
	
	//DEBUG FLAGS ===========================================================================================
	public static final boolean k_debugEnabled = false;
	
	public static final boolean k_debugActivityCycle = false;
	public static final boolean k_debugCommon = false;
	public static final boolean k_debugCommonExceptions = true;		//logs exceptions
	
	public static final boolean k_debugDataServices = false;
	public static final boolean k_debugGeoLocation = false;
	public static final boolean k_debugHTTPConnection = false;
	public static final boolean k_debugImageFetcher = false;
	public static final boolean k_debugModelObjects = false;	
	public static final boolean k_debugSoapConnection = false;
	public static final boolean k_debugSoapExceptions = true;
	public static final boolean k_debugSoapFullXML = false;
	
	public static final boolean k_debugNotifications = false;
	public static final boolean k_debugSocialShares = false;
	public static final boolean k_debugUnused = false;
	//===========================================================================================
	
}
