/*
 * Gives 714 int values a name each, as public static final fields of one final class that has no
 * methods and no instance state. The values are hexadecimal literals that start at 0x7F090000 and
 * rise by exactly one per declaration, in the order the fields are written, up to 0x7F0902C9, so
 * no two names share a value. Nothing is computed or looked up at run time, and no field depends
 * on another. Names that belong together sit in runs that share a prefix, and the comments below
 * give the value spans of those runs.
 */
package net.valmeria.mobile;

/**
 * Every field is a static final int set from a literal, which makes it a constant variable in the
 * Java sense. javac copies the number into each class that reads it, so changing a literal here
 * has no effect on an already compiled reader until that reader is recompiled. The class is final
 * and declares no constructor, so Java supplies the default public no-argument one, but an
 * instance would hold nothing, because there are no instance fields.
 */
public final class StringResourceIds {
	/**
	 * The eleven ALERTVIEW_ names open the sequence at 0x7F090000, which is 2131296256 in decimal.
	 * The leading hex digit 7 leaves the int sign bit clear, so this value and every later one, up
	 * to 2131296969, stays positive and below Integer.MAX_VALUE (2147483647) with no overflow.
	 */
	public static final int ALERTVIEW_APPSTATE_NOT_SUPPORTED_BUTTON_OK = 0x7F090000;
	public static final int ALERTVIEW_APPSTATE_NOT_SUPPORTED_TEXT = 0x7F090001;
	public static final int ALERTVIEW_APPSTATE_NOT_SUPPORTED_TITLE = 0x7F090002;
	/**
	 * Because these fields are constant expressions, they can serve as case labels in a switch.
	 * Two case labels with the same value in one switch do not compile, and the distinct literals
	 * here are what let any mix of these names share one switch.
	 */
	public static final int ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_CANCEL = 0x7F090003;
	public static final int ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_OK = 0x7F090004;
	public static final int ALERTVIEW_APPSTATE_SUPPORTED_TEXT = 0x7F090005;
	public static final int ALERTVIEW_APPSTATE_SUPPORTED_TITLE = 0x7F090006;
	/**
	 * Subtracting the first value gives a field's position in declaration order, counting from
	 * zero. ALERTVIEW_LEAVEAPP_TITLE minus 0x7F090000 is 0x0A, so it is the eleventh field, and
	 * the four LEAVEAPP_ names occupy positions 7 through 10.
	 */
	public static final int ALERTVIEW_LEAVEAPP_BUTTON_CANCEL = 0x7F090007;
	public static final int ALERTVIEW_LEAVEAPP_BUTTON_OK = 0x7F090008;
	public static final int ALERTVIEW_LEAVEAPP_TEXT = 0x7F090009;
	public static final int ALERTVIEW_LEAVEAPP_TITLE = 0x7F09000A;
	/**
	 * Whatever the names suggest, these two hold only their places in the sequence, 0x7F09000B
	 * (2131296267) and 0x7F09000C, and nothing in this class relates them as a lower and an upper
	 * bound.
	 */
	public static final int AMOUNT_MAXIMUM = 0x7F09000B;
	public static final int AMOUNT_MINIMUM = 0x7F09000C;
	/**
	 * Mixed-case names like this one are declared among the upper-case runs and draw from the same
	 * sequence. Australien takes 0x7F09000D only because it is declared between AMOUNT_MINIMUM and
	 * BACK_BUTTON_TITLE.
	 */
	public static final int Australien = 0x7F09000D;
	public static final int BACK_BUTTON_TITLE = 0x7F09000E;
	/**
	 * The seven BONUSDISCOUNT_ names hold 0x7F09000F to 0x7F090015. Within this run the
	 * declaration order matches a character-by-character comparison of the names, so
	 * BONUSDISCOUNT_TILL comes before BONUSDISCOUNT_TITLE, because 'L' precedes 'T'.
	 */
	public static final int BONUSDISCOUNT_CODE_PREFIX = 0x7F09000F;
	public static final int BONUSDISCOUNT_GET_VOUCHER = 0x7F090010;
	public static final int BONUSDISCOUNT_NO_RESULTS_FOUND = 0x7F090011;
	public static final int BONUSDISCOUNT_REDEEM_VOUCHER = 0x7F090012;
	public static final int BONUSDISCOUNT_TILL = 0x7F090013;
	public static final int BONUSDISCOUNT_TITLE = 0x7F090014;
	public static final int BONUSDISCOUNT_VALID_TILL = 0x7F090015;
	/**
	 * The BUSINESS_MAIL_ run has 41 fields, 0x7F090016 through 0x7F09003E: 0x3E minus 0x16 is
	 * 0x28, or 40, plus one for the first field.
	 */
	public static final int BUSINESS_MAIL_ADD_TEXTBLOCK = 0x7F090016;
	public static final int BUSINESS_MAIL_ADD_VIDEO = 0x7F090017;
	public static final int BUSINESS_MAIL_ALLCONTACTS = 0x7F090018;
	public static final int BUSINESS_MAIL_CUSTOM_SELECTION = 0x7F090019;
	public static final int BUSINESS_MAIL_DIRECT = 0x7F09001A;
	public static final int BUSINESS_MAIL_EDIT_SELECTED_CONTACTS = 0x7F09001B;
	public static final int BUSINESS_MAIL_FACEBOOK = 0x7F09001C;
	public static final int BUSINESS_MAIL_LIFELINE = 0x7F09001D;
	public static final int BUSINESS_MAIL_LIFELINE_PROSPECTS = 0x7F09001E;
	/**
	 * In this run, a message that has a matching _TITLE name is declared just before it and holds
	 * the next lower value: 0x7F09001F here and 0x7F090020 for its _TITLE. The same one-apart
	 * pattern holds for the NOMAILALERT, NORECIPIENTALERT, NOTEXTALERT and TWEETCHARSEXCEEDEDALERT
	 * pairs.
	 */
	public static final int BUSINESS_MAIL_MENTION_TWEED_EXCEEDEDCHARLIMIT = 0x7F09001F;
	public static final int BUSINESS_MAIL_MENTION_TWEED_EXCEEDEDCHARLIMIT_TITLE = 0x7F090020;
	public static final int BUSINESS_MAIL_MENU_TITLE = 0x7F090021;
	public static final int BUSINESS_MAIL_MESSAGE_LABEL = 0x7F090022;
	public static final int BUSINESS_MAIL_NEW = 0x7F090023;
	public static final int BUSINESS_MAIL_NOMAILALERT = 0x7F090024;
	public static final int BUSINESS_MAIL_NOMAILALERT_TITLE = 0x7F090025;
	public static final int BUSINESS_MAIL_NORECIPIENTALERT = 0x7F090026;
	public static final int BUSINESS_MAIL_NORECIPIENTALERT_TITLE = 0x7F090027;
	public static final int BUSINESS_MAIL_NOTEXTALERT = 0x7F090028;
	public static final int BUSINESS_MAIL_NOTEXTALERT_TITLE = 0x7F090029;
	public static final int BUSINESS_MAIL_PLACEHOLDER = 0x7F09002A;
	public static final int BUSINESS_MAIL_PROSPECTS = 0x7F09002B;
	public static final int BUSINESS_MAIL_RECIPIENT = 0x7F09002C;
	public static final int BUSINESS_MAIL_SELECTED_CONTACTS = 0x7F09002D;
	public static final int BUSINESS_MAIL_SEND = 0x7F09002E;
	public static final int BUSINESS_MAIL_SUBJECT = 0x7F09002F;
	public static final int BUSINESS_MAIL_SUBJECT_PLACEHOLDER = 0x7F090030;
	/**
	 * The ten TARGET_ names fill 0x7F090031 to 0x7F09003A. They are plain int constants rather
	 * than an enum, so an int variable meant for one of them can just as well hold any other field
	 * here or any unrelated int, and nothing in this class limits it to the set.
	 */
	public static final int BUSINESS_MAIL_TARGET_ALL_CONTACTS = 0x7F090031;
	public static final int BUSINESS_MAIL_TARGET_CUSTOM_SELECTION = 0x7F090032;
	public static final int BUSINESS_MAIL_TARGET_FACEBOOK_WALL = 0x7F090033;
	public static final int BUSINESS_MAIL_TARGET_LIFELINE = 0x7F090034;
	public static final int BUSINESS_MAIL_TARGET_LIFELINE_AND_PROSPECTS = 0x7F090035;
	public static final int BUSINESS_MAIL_TARGET_PROSPECTS = 0x7F090036;
	public static final int BUSINESS_MAIL_TARGET_SELECTED_CONTACTS = 0x7F090037;
	/**
	 * This field holds the literal 0x7F090038, one above TARGET_SELECTED_CONTACTS. No value in
	 * this class is computed, so it does not change with the number of anything.
	 */
	public static final int BUSINESS_MAIL_TARGET_SELECTED_CONTACTS_COUNT = 0x7F090038;
	public static final int BUSINESS_MAIL_TARGET_TWITTER = 0x7F090039;
	public static final int BUSINESS_MAIL_TARGET_TWITTER_MENTIONS = 0x7F09003A;
	public static final int BUSINESS_MAIL_TITLE = 0x7F09003B;
	public static final int BUSINESS_MAIL_TWEETCHARSEXCEEDEDALERT = 0x7F09003C;
	public static final int BUSINESS_MAIL_TWEETCHARSEXCEEDEDALERT_TITLE = 0x7F09003D;
	public static final int BUSINESS_MAIL_TWITTER = 0x7F09003E;
	/**
	 * The BUSINESS_TEXTBLOCK_ names follow character order, in which '0' precedes '_', so _10 and
	 * _10_LABEL are declared between _1 and _1_LABEL. For n from 2 to 9, the text field is
	 * 0x7F090043 + 2 × (n − 2) and its _LABEL is one more: n = 5 gives 0x7F090049 and 0x7F09004A.
	 * The formula does not cover 1 or 10, whose four fields are 0x7F09003F, 0x7F090040, 0x7F090041
	 * and 0x7F090042.
	 */
	public static final int BUSINESS_TEXTBLOCK_1 = 0x7F09003F;
	public static final int BUSINESS_TEXTBLOCK_10 = 0x7F090040;
	public static final int BUSINESS_TEXTBLOCK_10_LABEL = 0x7F090041;
	public static final int BUSINESS_TEXTBLOCK_1_LABEL = 0x7F090042;
	public static final int BUSINESS_TEXTBLOCK_2 = 0x7F090043;
	public static final int BUSINESS_TEXTBLOCK_2_LABEL = 0x7F090044;
	public static final int BUSINESS_TEXTBLOCK_3 = 0x7F090045;
	public static final int BUSINESS_TEXTBLOCK_3_LABEL = 0x7F090046;
	public static final int BUSINESS_TEXTBLOCK_4 = 0x7F090047;
	public static final int BUSINESS_TEXTBLOCK_4_LABEL = 0x7F090048;
	public static final int BUSINESS_TEXTBLOCK_5 = 0x7F090049;
	public static final int BUSINESS_TEXTBLOCK_5_LABEL = 0x7F09004A;
	public static final int BUSINESS_TEXTBLOCK_6 = 0x7F09004B;
	public static final int BUSINESS_TEXTBLOCK_6_LABEL = 0x7F09004C;
	public static final int BUSINESS_TEXTBLOCK_7 = 0x7F09004D;
	public static final int BUSINESS_TEXTBLOCK_7_LABEL = 0x7F09004E;
	public static final int BUSINESS_TEXTBLOCK_8 = 0x7F09004F;
	public static final int BUSINESS_TEXTBLOCK_8_LABEL = 0x7F090050;
	public static final int BUSINESS_TEXTBLOCK_9 = 0x7F090051;
	public static final int BUSINESS_TEXTBLOCK_9_LABEL = 0x7F090052;
	/**
	 * At 0x7F090053, BUSINESS_VIDEOS_TITLE is the last BUSINESS_ name, and the mixed-case fields
	 * after it continue the count with no gap.
	 */
	public static final int BUSINESS_VIDEOS_TITLE = 0x7F090053;
	/**
	 * Belgien, Bonus, Brasilien and Bulgarien take 0x7F090054 to 0x7F090057. Capitalisation
	 * decides nothing about a value; only the position of the declaration does.
	 */
	public static final int Belgien = 0x7F090054;
	public static final int Bonus = 0x7F090055;
	public static final int Brasilien = 0x7F090056;
	public static final int Bulgarien = 0x7F090057;
	/**
	 * CANCEL, at 0x7F090058, is separate from ALERTVIEW_APPSTATE_SUPPORTED_BUTTON_CANCEL,
	 * ALERTVIEW_LEAVEAPP_BUTTON_CANCEL, LOGIN_CANCEL and SHARING_MENU_CANCEL, which hold
	 * 0x7F090003, 0x7F090007, 0x7F0901DF and 0x7F090285. Comparing a value with CANCEL matches
	 * none of those.
	 */
	public static final int CANCEL = 0x7F090058;
	/**
	 * The nine CFF_ names span 0x7F090059 to 0x7F090061. The offset from a CFF_CONTENT_ field to
	 * the CFF_HOME_ field with the same ending is 4 for ABOUT and PHILOSOPHY but 5 for VISION,
	 * because CFF_HOME_TITLE is declared between them, so no fixed offset maps one set onto the
	 * other.
	 */
	public static final int CFF_CONTENT_ABOUT = 0x7F090059;
	public static final int CFF_CONTENT_PHILOSOPHY = 0x7F09005A;
	public static final int CFF_CONTENT_VISION = 0x7F09005B;
	public static final int CFF_HOME = 0x7F09005C;
	public static final int CFF_HOME_ABOUT = 0x7F09005D;
	public static final int CFF_HOME_PHILOSOPHY = 0x7F09005E;
	public static final int CFF_HOME_TITLE = 0x7F09005F;
	public static final int CFF_HOME_VISION = 0x7F090060;
	public static final int CFF_MOTTO = 0x7F090061;
	/**
	 * The COCKPIT_ run has 28 fields, 0x7F090062 through 0x7F09007D, with sub-runs for BALANCE_,
	 * TEAM_, TRANSACTIONS_ and TREASURE_.
	 */
	public static final int COCKPIT_BALANCE = 0x7F090062;
	/**
	 * Ten COCKPIT_BALANCE_ names fill 0x7F090063 to 0x7F09006C, right after the bare
	 * COCKPIT_BALANCE at 0x7F090062, because the shorter name is declared first.
	 */
	public static final int COCKPIT_BALANCE_CASHBACK = 0x7F090063;
	public static final int COCKPIT_BALANCE_FRIENDSHIP_BENEFIT_ACCOUNT_BALANCE = 0x7F090064;
	public static final int COCKPIT_BALANCE_FRIENDSHIP_DISCOUNT = 0x7F090065;
	public static final int COCKPIT_BALANCE_LOYALITY_VOUCHER_BALANCE = 0x7F090066;
	public static final int COCKPIT_BALANCE_NOT_ASSIGNED_BALANCE = 0x7F090067;
	public static final int COCKPIT_BALANCE_POSITION_BALANCE = 0x7F090068;
	public static final int COCKPIT_BALANCE_PURCHASING_BALANCE = 0x7F090069;
	public static final int COCKPIT_BALANCE_REIMBURSEMENT_BALANCE = 0x7F09006A;
	public static final int COCKPIT_BALANCE_SHOPPINGPOINTS = 0x7F09006B;
	public static final int COCKPIT_BALANCE_SHOPPING_VOUCHER_BALANCE = 0x7F09006C;
	public static final int COCKPIT_LYONESSSTORE = 0x7F09006D;
	public static final int COCKPIT_SHOPPINGTREASURE = 0x7F09006E;
	/**
	 * COCKPIT_TEAM, at 0x7F09006F, is followed by its four TEAM_ names up to 0x7F090073.
	 * COCKPIT_BALANCE_FRIENDSHIP_DISCOUNT (0x7F090065) and COCKPIT_TEAM_FRIENDSHIP_DISCOUNT
	 * (0x7F090071) share an ending, but they are twelve apart and no rule here relates them.
	 */
	public static final int COCKPIT_TEAM = 0x7F09006F;
	public static final int COCKPIT_TEAM_DIRECT_CUSTOMERS = 0x7F090070;
	public static final int COCKPIT_TEAM_FRIENDSHIP_DISCOUNT = 0x7F090071;
	public static final int COCKPIT_TEAM_INDIRECT_CUSTOMERS = 0x7F090072;
	public static final int COCKPIT_TEAM_LIFELINE = 0x7F090073;
	public static final int COCKPIT_TELLAFRIEND = 0x7F090074;
	public static final int COCKPIT_TEXT = 0x7F090075;
	public static final int COCKPIT_TITLE = 0x7F090076;
	/**
	 * COCKPIT_TRANSACTIONS and its three longer forms take 0x7F090077 to 0x7F09007A.
	 */
	public static final int COCKPIT_TRANSACTIONS = 0x7F090077;
	public static final int COCKPIT_TRANSACTIONS_CURRENT_YEAR = 0x7F090078;
	public static final int COCKPIT_TRANSACTIONS_OPEN_SHOPPING_BALANCE = 0x7F090079;
	public static final int COCKPIT_TRANSACTIONS_SHOPPING_BALANCE = 0x7F09007A;
	/**
	 * Whatever the KEY ending suggests, these two hold sequence values like every other field,
	 * 0x7F09007B and 0x7F09007C.
	 */
	public static final int COCKPIT_TREASURE_MONTHKEY = 0x7F09007B;
	public static final int COCKPIT_TREASURE_YEARKEY = 0x7F09007C;
	public static final int COCKPIT_WEBCOCKPIT = 0x7F09007D;
	/**
	 * This upper-case name and the mixed-case MobileShoppingTutorialVideoUrl further down are
	 * separate fields with different values, 0x7F09007E and 0x7F09023D. A comparison against one
	 * of them will not match the other.
	 */
	public static final int CONFIG_MOBILESHOPPING_TUTORIAL_VIDEOURL = 0x7F09007E;
	/**
	 * The CONTACTS_ and CONTACT_ names together take 31 fields, 0x7F09007F to 0x7F09009D. The two
	 * CONTACTS_ names come first because 'S' precedes '_' in character order.
	 */
	public static final int CONTACTS_MENU_TITLE = 0x7F09007F;
	public static final int CONTACTS_TITLE = 0x7F090080;
	public static final int CONTACT_DETAILS_TITLE = 0x7F090081;
	public static final int CONTACT_FILTER_ALL = 0x7F090082;
	public static final int CONTACT_FILTER_LIFELINE = 0x7F090083;
	public static final int CONTACT_FILTER_OTHERS = 0x7F090084;
	public static final int CONTACT_FILTER_PROSPECTS = 0x7F090085;
	public static final int CONTACT_FILTER_PROSPECTS_AND_LIFELINE = 0x7F090086;
	public static final int CONTACT_FIRST_NAME = 0x7F090087;
	public static final int CONTACT_LAST_NAME = 0x7F090088;
	public static final int CONTACT_NEW_MESSAGE = 0x7F090089;
	public static final int CONTACT_NICKNAME = 0x7F09008A;
	/**
	 * The eleven CONTACT_RECORD_ names fill 0x7F09008B to 0x7F090095. Where one suffix extends
	 * another, as with HOME and HOME_FAX, PHONE and PHONE_MAIN, or WORK and WORK_FAX, the longer
	 * name comes right after the shorter one and gets the next value.
	 */
	public static final int CONTACT_RECORD_HOME = 0x7F09008B;
	public static final int CONTACT_RECORD_HOME_FAX = 0x7F09008C;
	public static final int CONTACT_RECORD_IPHONE = 0x7F09008D;
	public static final int CONTACT_RECORD_MAIL = 0x7F09008E;
	public static final int CONTACT_RECORD_MOBILE = 0x7F09008F;
	public static final int CONTACT_RECORD_OTHER = 0x7F090090;
	public static final int CONTACT_RECORD_PAGER = 0x7F090091;
	public static final int CONTACT_RECORD_PHONE = 0x7F090092;
	public static final int CONTACT_RECORD_PHONE_MAIN = 0x7F090093;
	public static final int CONTACT_RECORD_WORK = 0x7F090094;
	public static final int CONTACT_RECORD_WORK_FAX = 0x7F090095;
	public static final int CONTACT_SECOND_NAME = 0x7F090096;
	public static final int CONTACT_SELECTION_MAXIMUM_REACHED = 0x7F090097;
	public static final int CONTACT_SELECTION_TITLE = 0x7F090098;
	public static final int CONTACT_SUFFIX = 0x7F090099;
	/**
	 * CONTACT_TITLE (0x7F09009A) and CONTACTS_TITLE (0x7F090080) differ by one letter and by 26 in
	 * value. Both compile wherever an int is expected, so a slip between them yields the other
	 * field without any error.
	 */
	public static final int CONTACT_TITLE = 0x7F09009A;
	/**
	 * CONTACT_TYPE and its two longer forms, _ORGANIZATION and _PERSON, are three separate
	 * consecutive values, 0x7F09009B to 0x7F09009D.
	 */
	public static final int CONTACT_TYPE = 0x7F09009B;
	public static final int CONTACT_TYPE_ORGANIZATION = 0x7F09009C;
	public static final int CONTACT_TYPE_PERSON = 0x7F09009D;
	/**
	 * The eleven CONTENT_ names span 0x7F09009E to 0x7F0900A8. CONTENT_FAQS and CONTENT_FAQS_TEST
	 * are separate neighbours, 0x7F0900A0 and 0x7F0900A1.
	 */
	public static final int CONTENT_CONTACT = 0x7F09009E;
	public static final int CONTENT_ERROR = 0x7F09009F;
	public static final int CONTENT_FAQS = 0x7F0900A0;
	public static final int CONTENT_FAQS_TEST = 0x7F0900A1;
	public static final int CONTENT_GTC = 0x7F0900A2;
	public static final int CONTENT_IDEA = 0x7F0900A3;
	public static final int CONTENT_IMPRINT = 0x7F0900A4;
	public static final int CONTENT_PHILOSOPHY = 0x7F0900A5;
	public static final int CONTENT_TERMSANDCONDITIONS = 0x7F0900A6;
	public static final int CONTENT_TERMSOFUSE = 0x7F0900A7;
	public static final int CONTENT_VISION = 0x7F0900A8;
	/**
	 * COUNTRY_SELECTION_HEADER, at 0x7F0900A9, and LANGUAGE_SELECTION_HEADER, at 0x7F0901D9, are
	 * 304 apart, because each is placed by its first letter rather than the two being kept
	 * together.
	 */
	public static final int COUNTRY_SELECTION_HEADER = 0x7F0900A9;
	/**
	 * The DASHBOARD_ run has 50 fields, 0x7F0900AA through 0x7F0900DB. They are grouped by the
	 * segment after DASHBOARD_: BONUSDISCOUNT, CONTACT, DEALERSEARCH, EDIT, EVENTS, FOOTERCFF,
	 * MOBILESHOPPING, NEWS, PHOTOS, PRESENTATION and VIDEOS.
	 */
	public static final int DASHBOARD_BONUSDISCOUNT_LISTBUTTON_TITLE = 0x7F0900AA;
	public static final int DASHBOARD_BONUSDISCOUNT_OFFLINEBUTTON_SUBTITLE = 0x7F0900AB;
	public static final int DASHBOARD_BONUSDISCOUNT_OFFLINEBUTTON_TITLE = 0x7F0900AC;
	public static final int DASHBOARD_BONUSDISCOUNT_ONLINEBUTTON_SUBTITLE = 0x7F0900AD;
	public static final int DASHBOARD_BONUSDISCOUNT_ONLINEBUTTON_TITLE = 0x7F0900AE;
	public static final int DASHBOARD_BONUSDISCOUNT_SUBTITLE = 0x7F0900AF;
	public static final int DASHBOARD_BONUSDISCOUNT_TITLE = 0x7F0900B0;
	public static final int DASHBOARD_CONTACT_EDITCONTACTTITLE = 0x7F0900B1;
	public static final int DASHBOARD_CONTACT_SENDMESSAGETITLE = 0x7F0900B2;
	public static final int DASHBOARD_CONTACT_SUBTITLE = 0x7F0900B3;
	public static final int DASHBOARD_CONTACT_TITLE = 0x7F0900B4;
	public static final int DASHBOARD_DEALERSEARCH_CARDSHOPTAB_TITLE = 0x7F0900B5;
	public static final int DASHBOARD_DEALERSEARCH_ONLINESHOPTAB_TITLE = 0x7F0900B6;
	/**
	 * Java identifiers are case-sensitive, so the lower-case segment in the next name makes it a
	 * field of its own. The two take 0x7F0900B7 and 0x7F0900B8, and the lower-case one comes
	 * second because lower-case letters follow every upper-case letter in character order.
	 */
	public static final int DASHBOARD_DEALERSEARCH_REGIONALPARTNERSTAB_TITLE = 0x7F0900B7;
	public static final int DASHBOARD_DEALERSEARCH_REGIONALmerchantSTAB_TITLE = 0x7F0900B8;
	public static final int DASHBOARD_DEALERSEARCH_SHOWDEALERSEARCHBUTTON_TITLE = 0x7F0900B9;
	public static final int DASHBOARD_DEALERSEARCH_SUBTITLE = 0x7F0900BA;
	public static final int DASHBOARD_DEALERSEARCH_TITLE = 0x7F0900BB;
	public static final int DASHBOARD_DEALERSEARCH_VOUCHERSHOPTAB_TITLE = 0x7F0900BC;
	public static final int DASHBOARD_EDIT_REMOVEWARNING_TEXT = 0x7F0900BD;
	public static final int DASHBOARD_EDIT_REMOVEWARNING_TITLE = 0x7F0900BE;
	public static final int DASHBOARD_EDIT_TITLE = 0x7F0900BF;
	public static final int DASHBOARD_EVENTS_DATETITLE = 0x7F0900C0;
	public static final int DASHBOARD_EVENTS_LOCATIONTITLE = 0x7F0900C1;
	public static final int DASHBOARD_EVENTS_SHOWEVENTSBUTTONTITLE = 0x7F0900C2;
	public static final int DASHBOARD_EVENTS_SUBTITLE = 0x7F0900C3;
	public static final int DASHBOARD_EVENTS_TITLE = 0x7F0900C4;
	public static final int DASHBOARD_FOOTERCFF_BUTTONTITLE = 0x7F0900C5;
	public static final int DASHBOARD_FOOTERCFF_TITLE = 0x7F0900C6;
	public static final int DASHBOARD_MOBILESHOPPING_CONTENTTITLE = 0x7F0900C7;
	/**
	 * The four INFOBOX_PTnTITLE names are consecutive, 0x7F0900C8 to 0x7F0900CB. For n from 1 to
	 * 4, the field for PTn equals DASHBOARD_MOBILESHOPPING_INFOBOX_PT1TITLE + (n − 1), so n = 3
	 * gives 0x7F0900CA. This holds only while the four literals stay consecutive, because no field
	 * is derived from another.
	 */
	public static final int DASHBOARD_MOBILESHOPPING_INFOBOX_PT1TITLE = 0x7F0900C8;
	public static final int DASHBOARD_MOBILESHOPPING_INFOBOX_PT2TITLE = 0x7F0900C9;
	public static final int DASHBOARD_MOBILESHOPPING_INFOBOX_PT3TITLE = 0x7F0900CA;
	public static final int DASHBOARD_MOBILESHOPPING_INFOBOX_PT4TITLE = 0x7F0900CB;
	public static final int DASHBOARD_MOBILESHOPPING_SHOWMOBILEVOUCHERBUTTONTITLE = 0x7F0900CC;
	public static final int DASHBOARD_MOBILESHOPPING_SUBTITLE = 0x7F0900CD;
	public static final int DASHBOARD_MOBILESHOPPING_TITLE = 0x7F0900CE;
	/**
	 * The NEWS, PHOTOS and VIDEOS groups each declare a SHOW…BUTTONTITLE, SUBTITLE and TITLE
	 * triple in that order, starting at 0x7F0900CF, 0x7F0900D2 and 0x7F0900D9, and the values step
	 * by one within each triple.
	 */
	public static final int DASHBOARD_NEWS_SHOWNEWSBUTTONTITLE = 0x7F0900CF;
	public static final int DASHBOARD_NEWS_SUBTITLE = 0x7F0900D0;
	public static final int DASHBOARD_NEWS_TITLE = 0x7F0900D1;
	public static final int DASHBOARD_PHOTOS_SHOWPHOTOSBUTTONTITLE = 0x7F0900D2;
	public static final int DASHBOARD_PHOTOS_SUBTITLE = 0x7F0900D3;
	public static final int DASHBOARD_PHOTOS_TITLE = 0x7F0900D4;
	public static final int DASHBOARD_PRESENTATION_BUTTONLINKTITLE = 0x7F0900D5;
	public static final int DASHBOARD_PRESENTATION_BUTTONTITLE = 0x7F0900D6;
	public static final int DASHBOARD_PRESENTATION_SUBTITLE = 0x7F0900D7;
	public static final int DASHBOARD_PRESENTATION_TITLE = 0x7F0900D8;
	public static final int DASHBOARD_VIDEOS_SHOWVIDEOSBUTTONTITLE = 0x7F0900D9;
	public static final int DASHBOARD_VIDEOS_SUBTITLE = 0x7F0900DA;
	public static final int DASHBOARD_VIDEOS_TITLE = 0x7F0900DB;
	/**
	 * The DEALER_DETAILS_ run has 39 fields, 0x7F0900DC through 0x7F090102.
	 */
	public static final int DEALER_DETAILS_ADDRESS = 0x7F0900DC;
	public static final int DEALER_DETAILS_BUY_MOBILE_COUPON = 0x7F0900DD;
	public static final int DEALER_DETAILS_BUY_ONLINE = 0x7F0900DE;
	public static final int DEALER_DETAILS_CASHBACK = 0x7F0900DF;
	/**
	 * DEALER_DETAILS_CASHBACK (0x7F0900DF) and its _ANDROID form (0x7F0900E0) are separate fields.
	 * Nothing here picks one of them by platform; a reader names the one it wants.
	 */
	public static final int DEALER_DETAILS_CASHBACK_ANDROID = 0x7F0900E0;
	public static final int DEALER_DETAILS_CASHBACK_INFO = 0x7F0900E1;
	/**
	 * LEVEL_n, for n of 1 or 2, equals the bare FRIENDSHIP_BONUS field plus n: 0x7F0900E2 + 2 =
	 * 0x7F0900E4 for LEVEL_2.
	 */
	public static final int DEALER_DETAILS_CASHBACK_INFO_FRIENDSHIP_BONUS = 0x7F0900E2;
	public static final int DEALER_DETAILS_CASHBACK_INFO_FRIENDSHIP_BONUS_LEVEL_1 = 0x7F0900E3;
	public static final int DEALER_DETAILS_CASHBACK_INFO_FRIENDSHIP_BONUS_LEVEL_2 = 0x7F0900E4;
	public static final int DEALER_DETAILS_CASHBACK_INFO_INSTANT_REIMBURSEMENT = 0x7F0900E5;
	public static final int DEALER_DETAILS_CASHBACK_INFO_MEMBER_BONUS = 0x7F0900E6;
	public static final int DEALER_DETAILS_CASHBACK_INFO_MVC = 0x7F0900E7;
	public static final int DEALER_DETAILS_CASHBACK_INFO_REMAINING_DISCOUNT = 0x7F0900E8;
	public static final int DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS = 0x7F0900E9;
	public static final int DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS_DESCRIPTION_ANDROID = 0x7F0900EA;
	public static final int DEALER_DETAILS_CASHBACK_INFO_TOTAL_BONUS = 0x7F0900EB;
	public static final int DEALER_DETAILS_CASHBACK_VARIANTS = 0x7F0900EC;
	/**
	 * The five CASHBACK_VARIANT_ names fill 0x7F0900ED to 0x7F0900F1, with endings in the same
	 * order as the DEALER_SEARCH_SEARCH_FOR_ names below.
	 */
	public static final int DEALER_DETAILS_CASHBACK_VARIANT_CASHBACK_CARD = 0x7F0900ED;
	public static final int DEALER_DETAILS_CASHBACK_VARIANT_COUPON_SELLINGPOINT = 0x7F0900EE;
	public static final int DEALER_DETAILS_CASHBACK_VARIANT_MOBILE_COUPON = 0x7F0900EF;
	public static final int DEALER_DETAILS_CASHBACK_VARIANT_ONLINE_SHOPPING = 0x7F0900F0;
	public static final int DEALER_DETAILS_CASHBACK_VARIANT_ORIGINAL_COUPON = 0x7F0900F1;
	public static final int DEALER_DETAILS_CONTACT = 0x7F0900F2;
	public static final int DEALER_DETAILS_DESCRIPTION = 0x7F0900F3;
	public static final int DEALER_DETAILS_DOWNLOADS = 0x7F0900F4;
	public static final int DEALER_DETAILS_DOWNLOADS_ANDROID_APPNOTFOUND = 0x7F0900F5;
	public static final int DEALER_DETAILS_EMAIL = 0x7F0900F6;
	/**
	 * FAVOURITE_ADD and FAVOURITE_REMOVE are adjacent, 0x7F0900F7 and 0x7F0900F8, and a toggle
	 * between them has to test both, because the class has no shared flag.
	 */
	public static final int DEALER_DETAILS_FAVOURITE_ADD = 0x7F0900F7;
	public static final int DEALER_DETAILS_FAVOURITE_REMOVE = 0x7F0900F8;
	public static final int DEALER_DETAILS_INFO_AND_CONTACT = 0x7F0900F9;
	public static final int DEALER_DETAILS_LOCATIONS = 0x7F0900FA;
	public static final int DEALER_DETAILS_MAP = 0x7F0900FB;
	/**
	 * DEALER_DETAILS_PARTNERID (0x7F0900FC) and DEALER_DETAILS_merchantID (0x7F090102) are
	 * unrelated fields six apart. The lower-case segment puts the second one at the end of this
	 * run, after DEALER_DETAILS_WEB.
	 */
	public static final int DEALER_DETAILS_PARTNERID = 0x7F0900FC;
	/**
	 * DEALER_DETAILS_PHONE (0x7F0900FD) and DEALER_DETAILS_TELEPHONE (0x7F0900FF) are two distinct
	 * fields, two apart.
	 */
	public static final int DEALER_DETAILS_PHONE = 0x7F0900FD;
	public static final int DEALER_DETAILS_SHORT_DESCRIPTION = 0x7F0900FE;
	public static final int DEALER_DETAILS_TELEPHONE = 0x7F0900FF;
	public static final int DEALER_DETAILS_VIEW = 0x7F090100;
	public static final int DEALER_DETAILS_WEB = 0x7F090101;
	public static final int DEALER_DETAILS_merchantID = 0x7F090102;
	/**
	 * The DEALER_MAP_ROUTING pair, 0x7F090104 and 0x7F090105, is separate from
	 * EVENT_MAP_ROUTING_INFO at 0x7F090160.
	 */
	public static final int DEALER_FAVOURITES_LIST_TITLE = 0x7F090103;
	public static final int DEALER_MAP_ROUTING = 0x7F090104;
	public static final int DEALER_MAP_ROUTING_INFO = 0x7F090105;
	/**
	 * The DEALER_SEARCH_ run has 26 fields, 0x7F090106 through 0x7F09011F.
	 */
	public static final int DEALER_SEARCH_COUNTRY = 0x7F090106;
	public static final int DEALER_SEARCH_DEALER_CATEGORY = 0x7F090107;
	public static final int DEALER_SEARCH_DEALER_CATEGORY_ALL = 0x7F090108;
	public static final int DEALER_SEARCH_LANGUAGE = 0x7F090109;
	public static final int DEALER_SEARCH_LOCATION = 0x7F09010A;
	public static final int DEALER_SEARCH_LOCATION_PLACEHOLDER = 0x7F09010B;
	public static final int DEALER_SEARCH_MOBILE_SHOPPING_TITLE = 0x7F09010C;
	public static final int DEALER_SEARCH_RADIUS = 0x7F09010D;
	public static final int DEALER_SEARCH_RADIUS_INDEFINITE = 0x7F09010E;
	public static final int DEALER_SEARCH_RESULT = 0x7F09010F;
	/**
	 * DEALER_SEARCH_RESULT_COUNT and its _ANDROID form hold the consecutive values 0x7F090110 and
	 * 0x7F090111.
	 */
	public static final int DEALER_SEARCH_RESULT_COUNT = 0x7F090110;
	public static final int DEALER_SEARCH_RESULT_COUNT_ANDROID = 0x7F090111;
	public static final int DEALER_SEARCH_RESULT_LIST = 0x7F090112;
	public static final int DEALER_SEARCH_RESULT_MAP = 0x7F090113;
	/**
	 * These five names keep the ending order of the CASHBACK_VARIANT_ names, so each equals its
	 * counterpart plus 0x27 (39). For example, 0x7F0900ED + 0x27 = 0x7F090114, and 0x7F0900F1 +
	 * 0x27 = 0x7F090118. The relation holds only while both sets keep their current literals.
	 */
	public static final int DEALER_SEARCH_SEARCH_FOR_CASHBACK_CARD = 0x7F090114;
	public static final int DEALER_SEARCH_SEARCH_FOR_COUPON_SELLING_POINT = 0x7F090115;
	public static final int DEALER_SEARCH_SEARCH_FOR_MOBILE_COUPON = 0x7F090116;
	public static final int DEALER_SEARCH_SEARCH_FOR_ONLINE_SHOPPING = 0x7F090117;
	public static final int DEALER_SEARCH_SEARCH_FOR_ORIGINAL_COUPON = 0x7F090118;
	public static final int DEALER_SEARCH_SEARCH_STRING = 0x7F090119;
	public static final int DEALER_SEARCH_SEARCH_STRING_PLACEHOLDER = 0x7F09011A;
	public static final int DEALER_SEARCH_SEARCH_TITLE = 0x7F09011B;
	/**
	 * The three SEARCH_TYPE_ names take 0x7F09011C to 0x7F09011E. DEALER_SEARCH_SEARCH_TYPE_RADIUS
	 * is a different field from DEALER_SEARCH_RADIUS at 0x7F09010D.
	 */
	public static final int DEALER_SEARCH_SEARCH_TYPE_CITY = 0x7F09011C;
	public static final int DEALER_SEARCH_SEARCH_TYPE_RADIUS = 0x7F09011D;
	public static final int DEALER_SEARCH_SEARCH_TYPE_TITLE = 0x7F09011E;
	public static final int DEALER_SEARCH_START_SEARCH = 0x7F09011F;
	public static final int DEALER_SPECIAL_HINTS = 0x7F090120;
	/**
	 * The DEALLIST_ and DEAL_ names take 24 fields, 0x7F090121 through 0x7F090138. DEALLIST_ comes
	 * first because 'L' precedes '_'.
	 */
	public static final int DEALLIST_EMPTY = 0x7F090121;
	public static final int DEALLIST_REFRESH_BUTTON = 0x7F090122;
	public static final int DEALLIST_TITLE = 0x7F090123;
	public static final int DEALLIST_VALIDE_UNTIL = 0x7F090124;
	/**
	 * The thirteen DEAL_DETAIL_ names fill 0x7F090125 to 0x7F090131 and open with four CHECKOUT_
	 * names at 0x7F090125 to 0x7F090128.
	 */
	public static final int DEAL_DETAIL_CHECKOUT_AMOUNT_TITLE = 0x7F090125;
	public static final int DEAL_DETAIL_CHECKOUT_DEAL_TITLE = 0x7F090126;
	public static final int DEAL_DETAIL_CHECKOUT_REDEEM_BUTTON = 0x7F090127;
	public static final int DEAL_DETAIL_CHECKOUT_TITLE = 0x7F090128;
	public static final int DEAL_DETAIL_IS_REDEEMED = 0x7F090129;
	public static final int DEAL_DETAIL_MORECONTACT_BUTTON = 0x7F09012A;
	public static final int DEAL_DETAIL_MORECONTACT_PHONE = 0x7F09012B;
	public static final int DEAL_DETAIL_MOREINFO_BUTTON = 0x7F09012C;
	public static final int DEAL_DETAIL_REDEEM_BUTTON = 0x7F09012D;
	public static final int DEAL_DETAIL_VALID_AT_TIME = 0x7F09012E;
	public static final int DEAL_DETAIL_VALID_ON_DAYS = 0x7F09012F;
	public static final int DEAL_DETAIL_VALID_TO_DATE = 0x7F090130;
	public static final int DEAL_DETAIL_VOUCHER_NUMBER = 0x7F090131;
	/**
	 * DEAL_LIST_TITLE, at 0x7F090133, and DEALLIST_TITLE, at 0x7F090123, differ only by an
	 * underscore and are 16 apart.
	 */
	public static final int DEAL_LIST_REDEEM_TITLE = 0x7F090132;
	public static final int DEAL_LIST_TITLE = 0x7F090133;
	public static final int DEAL_SEARCH_TITLE = 0x7F090134;
	public static final int DEAL_SELECTION_BUY_DEALS_BUTTON = 0x7F090135;
	public static final int DEAL_SELECTION_MY_DEALS_BUTTON = 0x7F090136;
	public static final int DEAL_SELECTION_TITLE = 0x7F090137;
	public static final int DEAL_SHOPPING_POINT_ABBREVIATION = 0x7F090138;
	public static final int DOCUMENTS_TITLE = 0x7F090139;
	public static final int Deutschland = 0x7F09013A;
	public static final int EDIT = 0x7F09013B;
	/**
	 * The seven ERROR_ names take 0x7F09013C to 0x7F090142. ERROR_OK, at 0x7F090140, is distinct
	 * from every other field whose name ends in OK.
	 */
	public static final int ERROR_AUTHENTICATION_FAILED = 0x7F09013C;
	public static final int ERROR_CONNECTION_GENERAL = 0x7F09013D;
	public static final int ERROR_DEFAULT = 0x7F09013E;
	public static final int ERROR_JSON_PARSE = 0x7F09013F;
	public static final int ERROR_OK = 0x7F090140;
	public static final int ERROR_SERVER_GENERAL = 0x7F090141;
	public static final int ERROR_TITLE = 0x7F090142;
	/**
	 * The EVENT run, covering EVENTDETAILS_, EVENTS_, EVENT_DETAILS_, EVENT_DETAIL_ and
	 * EVENT_MAP_, has 30 fields, 0x7F090143 through 0x7F090160.
	 */
	public static final int EVENTDETAILS_BUY_TICKET_AVAILABLE_SEATS = 0x7F090143;
	public static final int EVENTDETAILS_BUY_TICKET_AVAILABLE_SEATS_ANDROID = 0x7F090144;
	public static final int EVENTDETAILS_BUY_TICKET_BUTTON = 0x7F090145;
	public static final int EVENTDETAILS_BUY_TICKET_SEATS_ARE_AVAILABLE = 0x7F090146;
	public static final int EVENTDETAILS_BUY_TICKET_UNTIL_DATETIME = 0x7F090147;
	public static final int EVENTDETAILS_CITY = 0x7F090148;
	public static final int EVENTDETAILS_CONTACT = 0x7F090149;
	public static final int EVENTDETAILS_DATE = 0x7F09014A;
	public static final int EVENTDETAILS_ENDTIME = 0x7F09014B;
	public static final int EVENTDETAILS_EVENT_LANGUAGE = 0x7F09014C;
	public static final int EVENTDETAILS_INFO = 0x7F09014D;
	public static final int EVENTDETAILS_JOURNEYDESCRIPTION = 0x7F09014E;
	public static final int EVENTDETAILS_LOCATION = 0x7F09014F;
	public static final int EVENTDETAILS_OPENINGTIME = 0x7F090150;
	public static final int EVENTDETAILS_STARTTIME = 0x7F090151;
	/**
	 * The seven EVENTS_ names fill 0x7F090152 to 0x7F090158. EVENTS_CATEGORY_ALL is distinct from
	 * GALLERIES_CATEGORY_ALL (0x7F090167) and DEALER_SEARCH_DEALER_CATEGORY_ALL (0x7F090108).
	 */
	public static final int EVENTS_CATEGORY_ALL = 0x7F090152;
	public static final int EVENTS_NO_RESULTS_FOUND = 0x7F090153;
	public static final int EVENTS_SEARCH_STRING = 0x7F090154;
	public static final int EVENTS_SELECT_CATEGORY = 0x7F090155;
	public static final int EVENTS_SELECT_COUNTRY = 0x7F090156;
	public static final int EVENTS_SELECT_LANGUAGE = 0x7F090157;
	public static final int EVENTS_TITLE = 0x7F090158;
	/**
	 * EVENT_DETAILS_ (0x7F090159 and 0x7F09015A) is declared before EVENT_DETAIL_ (from
	 * 0x7F09015B) because 'S' precedes '_'. The two prefixes differ by one letter but share no
	 * values.
	 */
	public static final int EVENT_DETAILS_MAP = 0x7F090159;
	public static final int EVENT_DETAILS_VIEW = 0x7F09015A;
	/**
	 * The EMAIL_BODY and SMS_BODY fields each sit directly before their _ANDROID forms: 0x7F09015B
	 * and 0x7F09015C, then 0x7F09015E and 0x7F09015F.
	 */
	public static final int EVENT_DETAIL_EMAIL_BODY = 0x7F09015B;
	public static final int EVENT_DETAIL_EMAIL_BODY_ANDROID = 0x7F09015C;
	public static final int EVENT_DETAIL_EMAIL_SUBJECT = 0x7F09015D;
	public static final int EVENT_DETAIL_SMS_BODY = 0x7F09015E;
	public static final int EVENT_DETAIL_SMS_BODY_ANDROID = 0x7F09015F;
	public static final int EVENT_MAP_ROUTING_INFO = 0x7F090160;
	public static final int Estland = 0x7F090161;
	public static final int FACEBOOK_POSTED_TO_WALL = 0x7F090162;
	public static final int FRIDAY = 0x7F090163;
	public static final int Finnland = 0x7F090164;
	public static final int Frankreich = 0x7F090165;
	public static final int Freundschaftsvorteilskonto = 0x7F090166;
	/**
	 * The four GALLERIES_ names take 0x7F090167 to 0x7F09016A. Their endings match EVENTS_ fields,
	 * but the gaps differ, 21 for CATEGORY_ALL and 19 for SELECT_CATEGORY, so no single offset
	 * maps one set onto the other.
	 */
	public static final int GALLERIES_CATEGORY_ALL = 0x7F090167;
	public static final int GALLERIES_SELECT_CATEGORY = 0x7F090168;
	public static final int GALLERIES_SELECT_COUNTRY = 0x7F090169;
	public static final int GALLERIES_SELECT_LANGUAGE = 0x7F09016A;
	/**
	 * The GIFTVOUCHER_ run has 66 fields, 0x7F09016B through 0x7F0901AC.
	 */
	public static final int GIFTVOUCHER_BUY_BUTTON = 0x7F09016B;
	/**
	 * The fourteen BUY_STEP1_ names take 0x7F09016C to 0x7F090179, and the eleven BUY_STEP2_ names
	 * follow at 0x7F09017A to 0x7F090184, so every step-1 value is below every step-2 value.
	 */
	public static final int GIFTVOUCHER_BUY_STEP1_AVAILABLE_AMOUNT = 0x7F09016C;
	public static final int GIFTVOUCHER_BUY_STEP1_BALANCE = 0x7F09016D;
	public static final int GIFTVOUCHER_BUY_STEP1_LABEL_ALLOW_LOYALTY_VOUCHER = 0x7F09016E;
	public static final int GIFTVOUCHER_BUY_STEP1_LABEL_ALLOW_SHOPPING_VOUCHER = 0x7F09016F;
	public static final int GIFTVOUCHER_BUY_STEP1_LOYALTY_INFOTEXT = 0x7F090170;
	public static final int GIFTVOUCHER_BUY_STEP1_NEXT_BUTTON = 0x7F090171;
	public static final int GIFTVOUCHER_BUY_STEP1_QUANTITY_SUBTEXT = 0x7F090172;
	public static final int GIFTVOUCHER_BUY_STEP1_QUANTITY_TEXT = 0x7F090173;
	public static final int GIFTVOUCHER_BUY_STEP1_SHOPPING_INFOTEXT = 0x7F090174;
	public static final int GIFTVOUCHER_BUY_STEP1_TITLE = 0x7F090175;
	public static final int GIFTVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT = 0x7F090176;
	public static final int GIFTVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT_ANDROID = 0x7F090177;
	public static final int GIFTVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_TEXT = 0x7F090178;
	public static final int GIFTVOUCHER_BUY_STEP1_VOUCHER_DESIGN_TEXT = 0x7F090179;
	public static final int GIFTVOUCHER_BUY_STEP2_AMOUNT_TEXT = 0x7F09017A;
	public static final int GIFTVOUCHER_BUY_STEP2_COMMIT_ORDER_BUTTON = 0x7F09017B;
	public static final int GIFTVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_BUTTON = 0x7F09017C;
	public static final int GIFTVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_TEXT = 0x7F09017D;
	public static final int GIFTVOUCHER_BUY_STEP2_PIN_CODE_TEXT = 0x7F09017E;
	public static final int GIFTVOUCHER_BUY_STEP2_QUANTITY_SUFFIX = 0x7F09017F;
	public static final int GIFTVOUCHER_BUY_STEP2_QUANTITY_TEXT = 0x7F090180;
	public static final int GIFTVOUCHER_BUY_STEP2_TERMS_OF_USE_TEXT = 0x7F090181;
	public static final int GIFTVOUCHER_BUY_STEP2_TERMS_OF_USE_TEXT_ANDROID = 0x7F090182;
	public static final int GIFTVOUCHER_BUY_STEP2_TITLE = 0x7F090183;
	public static final int GIFTVOUCHER_BUY_STEP2_TOAL_AMOUNT_TEXT = 0x7F090184;
	/**
	 * The 21 GIFTVOUCHER_DETAIL_ names fill 0x7F090185 to 0x7F090199.
	 */
	public static final int GIFTVOUCHER_DETAIL_CREATED_ON = 0x7F090185;
	public static final int GIFTVOUCHER_DETAIL_DRAWER = 0x7F090186;
	/**
	 * The EMAIL_BODY and SMS_BODY pairs in this group each have the _ANDROID form one above the
	 * plain one: 0x7F090187 and 0x7F090188, then 0x7F090193 and 0x7F090194.
	 */
	public static final int GIFTVOUCHER_DETAIL_EMAIL_BODY = 0x7F090187;
	public static final int GIFTVOUCHER_DETAIL_EMAIL_BODY_ANDROID = 0x7F090188;
	public static final int GIFTVOUCHER_DETAIL_EMAIL_BUTTON = 0x7F090189;
	public static final int GIFTVOUCHER_DETAIL_EMAIL_ERROR = 0x7F09018A;
	public static final int GIFTVOUCHER_DETAIL_EMAIL_SUBJECT = 0x7F09018B;
	/**
	 * GIFTVOUCHER_DETAIL_ERROR_CANSENDMAIL, at 0x7F09018C, and SHARING_ERROR_CANSENDMAIL, at
	 * 0x7F090283, are separate fields with the same ending.
	 */
	public static final int GIFTVOUCHER_DETAIL_ERROR_CANSENDMAIL = 0x7F09018C;
	public static final int GIFTVOUCHER_DETAIL_ERROR_CANSENDSMS = 0x7F09018D;
	public static final int GIFTVOUCHER_DETAIL_FORWARD_GIFTVOUCHER_TO = 0x7F09018E;
	/**
	 * Three fields about redemption are unrelated values: this one at 0x7F09018F,
	 * GIFTVOUCHER_OVERVIEW_ISREDEEMED at 0x7F09019C and DEAL_DETAIL_IS_REDEEMED at 0x7F090129.
	 */
	public static final int GIFTVOUCHER_DETAIL_ISREDEEMED = 0x7F09018F;
	public static final int GIFTVOUCHER_DETAIL_ORDER_MORE_BUTTON = 0x7F090190;
	public static final int GIFTVOUCHER_DETAIL_REDEEMED_ON = 0x7F090191;
	public static final int GIFTVOUCHER_DETAIL_REDEEMED_SUCCESS = 0x7F090192;
	public static final int GIFTVOUCHER_DETAIL_SMS_BODY = 0x7F090193;
	public static final int GIFTVOUCHER_DETAIL_SMS_BODY_ANDROID = 0x7F090194;
	public static final int GIFTVOUCHER_DETAIL_SMS_BUTTON = 0x7F090195;
	public static final int GIFTVOUCHER_DETAIL_SMS_ERROR = 0x7F090196;
	public static final int GIFTVOUCHER_DETAIL_TITLE = 0x7F090197;
	public static final int GIFTVOUCHER_DETAIL_VALID_TO = 0x7F090198;
	public static final int GIFTVOUCHER_DETAIL_VOUCHER_NUMBER = 0x7F090199;
	public static final int GIFTVOUCHER_MOREINFO_TEXT = 0x7F09019A;
	public static final int GIFTVOUCHER_MY_VOUCHERS = 0x7F09019B;
	public static final int GIFTVOUCHER_OVERVIEW_ISREDEEMED = 0x7F09019C;
	public static final int GIFTVOUCHER_OVERVIEW_NO_RESULTS_FOUND = 0x7F09019D;
	public static final int GIFTVOUCHER_OVERVIEW_ORDER_MORE_BUTTON = 0x7F09019E;
	public static final int GIFTVOUCHER_OVERVIEW_TITLE = 0x7F09019F;
	/**
	 * The twelve GIFTVOUCHER_REDEEM_ names take 0x7F0901A0 to 0x7F0901AB, with the STEP1_ names
	 * before the STEP2_ names.
	 */
	public static final int GIFTVOUCHER_REDEEM_BUTTON = 0x7F0901A0;
	public static final int GIFTVOUCHER_REDEEM_STEP1_DESCRIPTION = 0x7F0901A1;
	public static final int GIFTVOUCHER_REDEEM_STEP1_GIFTCODE = 0x7F0901A2;
	public static final int GIFTVOUCHER_REDEEM_STEP1_REDEEM_BUTTON = 0x7F0901A3;
	public static final int GIFTVOUCHER_REDEEM_STEP1_TITLE = 0x7F0901A4;
	public static final int GIFTVOUCHER_REDEEM_STEP2_BALANCE = 0x7F0901A5;
	public static final int GIFTVOUCHER_REDEEM_STEP2_GIFTVOUCHER = 0x7F0901A6;
	public static final int GIFTVOUCHER_REDEEM_STEP2_MOBILEVOUCHER = 0x7F0901A7;
	public static final int GIFTVOUCHER_REDEEM_STEP2_REDEEMED_VOUCHER_VALUE = 0x7F0901A8;
	public static final int GIFTVOUCHER_REDEEM_STEP2_REDEEM_MORE_BUTTON = 0x7F0901A9;
	public static final int GIFTVOUCHER_REDEEM_STEP2_TITLE = 0x7F0901AA;
	public static final int GIFTVOUCHER_REDEEM_STEP2_USE_FOR = 0x7F0901AB;
	public static final int GIFTVOUCHER_TITLE = 0x7F0901AC;
	/**
	 * The GRID_ run has 23 fields, 0x7F0901AD through 0x7F0901C3.
	 */
	public static final int GRID_BONUSDISCOUNTS = 0x7F0901AD;
	public static final int GRID_CASHBACK_CARD = 0x7F0901AE;
	public static final int GRID_CFF = 0x7F0901AF;
	public static final int GRID_COCKPIT = 0x7F0901B0;
	public static final int GRID_DASHBOARD = 0x7F0901B1;
	public static final int GRID_DEALER_SEARCH = 0x7F0901B2;
	public static final int GRID_DOCUMENTS = 0x7F0901B3;
	public static final int GRID_EDITING_DONE = 0x7F0901B4;
	public static final int GRID_EVENTS = 0x7F0901B5;
	public static final int GRID_FAVOURITES = 0x7F0901B6;
	public static final int GRID_HIGHLIGHTS = 0x7F0901B7;
	/**
	 * Values follow declaration position, not the alphabetical place of a name. GRID_VALMERIA is
	 * declared here, so it takes 0x7F0901B8, between GRID_HIGHLIGHTS at 0x7F0901B7 and the next
	 * field at 0x7F0901B9.
	 */
	public static final int GRID_VALMERIA = 0x7F0901B8;
	public static final int GRID_LYONESSSTORE = 0x7F0901B9;
	public static final int GRID_LYONESSTELLAFRIEND = 0x7F0901BA;
	public static final int GRID_VALMERIA_TV = 0x7F0901BB;
	public static final int GRID_MOBILESHOPPING = 0x7F0901BC;
	public static final int GRID_MOBILEVOUCHER = 0x7F0901BD;
	public static final int GRID_NEWS = 0x7F0901BE;
	public static final int GRID_PHOTOGALLERIES = 0x7F0901BF;
	public static final int GRID_PRESENTATIONS = 0x7F0901C0;
	public static final int GRID_SERVICECONTACT = 0x7F0901C1;
	public static final int GRID_SETTINGS = 0x7F0901C2;
	public static final int GRID_VIDEOGALLERIES = 0x7F0901C3;
	/**
	 * Gastronomie, Griechenland and Gutscheinnummer take 0x7F0901C4 to 0x7F0901C6, directly after
	 * the last GRID_ value.
	 */
	public static final int Gastronomie = 0x7F0901C4;
	public static final int Griechenland = 0x7F0901C5;
	public static final int Gutscheinnummer = 0x7F0901C6;
	/**
	 * The six HIGHLIGHTS_ names hold 0x7F0901C7 to 0x7F0901CC.
	 */
	public static final int HIGHLIGHTS_BONUSDISCOUNTS = 0x7F0901C7;
	public static final int HIGHLIGHTS_EVENTS = 0x7F0901C8;
	public static final int HIGHLIGHTS_MOBILEBANNERS = 0x7F0901C9;
	public static final int HIGHLIGHTS_NEWS = 0x7F0901CA;
	public static final int HIGHLIGHTS_PHOTOS = 0x7F0901CB;
	public static final int HIGHLIGHTS_VIDEOS = 0x7F0901CC;
	public static final int Herr = 0x7F0901CD;
	public static final int Hongkong = 0x7F0901CE;
	/**
	 * The five INCENTIVE_STATUS_n names are consecutive, so for n from 0 to 4, INCENTIVE_STATUS_0
	 * + n equals INCENTIVE_STATUS_n: 0x7F0901CF + 3 = 0x7F0901D2, which is INCENTIVE_STATUS_3. An
	 * n of 5 would give 0x7F0901D4, which belongs to International, so the sum is only meaningful
	 * inside that range.
	 */
	public static final int INCENTIVE_STATUS_0 = 0x7F0901CF;
	public static final int INCENTIVE_STATUS_1 = 0x7F0901D0;
	public static final int INCENTIVE_STATUS_2 = 0x7F0901D1;
	public static final int INCENTIVE_STATUS_3 = 0x7F0901D2;
	public static final int INCENTIVE_STATUS_4 = 0x7F0901D3;
	public static final int International = 0x7F0901D4;
	public static final int Irland = 0x7F0901D5;
	public static final int Italien = 0x7F0901D6;
	public static final int Kanada = 0x7F0901D7;
	public static final int Kroatien = 0x7F0901D8;
	public static final int LANGUAGE_SELECTION_HEADER = 0x7F0901D9;
	public static final int LAUNCHER_SEARCH_PLACEHOLDER = 0x7F0901DA;
	public static final int LIFELINE = 0x7F0901DB;
	public static final int LOADING_INDICATOR = 0x7F0901DC;
	public static final int LOCATION_PROVIDER_REASON = 0x7F0901DD;
	/**
	 * The eight LOGIN_ names take 0x7F0901DE to 0x7F0901E5. LOGIN_BUTTON_ANDROID (0x7F0901DE) and
	 * LOGIN_LOGIN_BUTTON (0x7F0901E1) are separate fields three apart.
	 */
	public static final int LOGIN_BUTTON_ANDROID = 0x7F0901DE;
	public static final int LOGIN_CANCEL = 0x7F0901DF;
	public static final int LOGIN_INPUT_ERROR = 0x7F0901E0;
	public static final int LOGIN_LOGIN_BUTTON = 0x7F0901E1;
	public static final int LOGIN_ONLINEREGISTRATION = 0x7F0901E2;
	public static final int LOGIN_PASSWORD = 0x7F0901E3;
	public static final int LOGIN_PASSWORD_LOST = 0x7F0901E4;
	public static final int LOGIN_USERNAME = 0x7F0901E5;
	/**
	 * The five names declared here come after LOGIN_USERNAME and before Landwirtschaft, so they
	 * take 0x7F0901E6 to 0x7F0901EA from that position.
	 */
	public static final int VALMERIA_MENU_IDEA = 0x7F0901E6;
	public static final int VALMERIA_MENU_PHILOSOPHY = 0x7F0901E7;
	public static final int VALMERIA_MENU_VISION = 0x7F0901E8;
	public static final int VALMERIA_TITLE = 0x7F0901E9;
	public static final int VALMERIA_TV_TITLE = 0x7F0901EA;
	/**
	 * Landwirtschaft, Lebensmittel, Lettland and Litauen take 0x7F0901EB to 0x7F0901EE.
	 */
	public static final int Landwirtschaft = 0x7F0901EB;
	public static final int Lebensmittel = 0x7F0901EC;
	public static final int Lettland = 0x7F0901ED;
	public static final int Litauen = 0x7F0901EE;
	public static final int MESSAGE_HISTORY = 0x7F0901EF;
	/**
	 * The MOBILEVOUCHER_ run has 65 fields, 0x7F0901F0 through 0x7F090230.
	 */
	public static final int MOBILEVOUCHER_AMOUNT_DESCRIPTION = 0x7F0901F0;
	public static final int MOBILEVOUCHER_AMOUNT_TITLE = 0x7F0901F1;
	public static final int MOBILEVOUCHER_ARCHIVED_TITLE = 0x7F0901F2;
	public static final int MOBILEVOUCHER_ARCHIVED_VOUCHER = 0x7F0901F3;
	public static final int MOBILEVOUCHER_BUY_BUTTON = 0x7F0901F4;
	public static final int MOBILEVOUCHER_CANCELED_TITLE = 0x7F0901F5;
	/**
	 * The eleven CHECKOUT_ names fill 0x7F0901F6 to 0x7F090200.
	 */
	public static final int MOBILEVOUCHER_CHECKOUT_ACCOUNT_BALANCE_INFO = 0x7F0901F6;
	public static final int MOBILEVOUCHER_CHECKOUT_ACCOUNT_BALANCE_TITLE = 0x7F0901F7;
	public static final int MOBILEVOUCHER_CHECKOUT_AMOUNT = 0x7F0901F8;
	public static final int MOBILEVOUCHER_CHECKOUT_AMOUNT_CHANGE = 0x7F0901F9;
	public static final int MOBILEVOUCHER_CHECKOUT_COLLAPSE_TITLE = 0x7F0901FA;
	public static final int MOBILEVOUCHER_CHECKOUT_DISCLAIMER = 0x7F0901FB;
	public static final int MOBILEVOUCHER_CHECKOUT_PIN_TITLE = 0x7F0901FC;
	public static final int MOBILEVOUCHER_CHECKOUT_SUBMIT = 0x7F0901FD;
	public static final int MOBILEVOUCHER_CHECKOUT_SUCCESS = 0x7F0901FE;
	public static final int MOBILEVOUCHER_CHECKOUT_TITLE = 0x7F0901FF;
	public static final int MOBILEVOUCHER_CHECKOUT_WRONG_PIN = 0x7F090200;
	/**
	 * The four DATE_ names, ARCHIVED, CANCELED, REDEEMED and VALID, take 0x7F090201 to 0x7F090204.
	 */
	public static final int MOBILEVOUCHER_DATE_ARCHIVED_TEXT = 0x7F090201;
	public static final int MOBILEVOUCHER_DATE_CANCELED_TEXT = 0x7F090202;
	public static final int MOBILEVOUCHER_DATE_REDEEMED_TEXT = 0x7F090203;
	public static final int MOBILEVOUCHER_DATE_VALID_TEXT = 0x7F090204;
	public static final int MOBILEVOUCHER_DEALER_ADDRESS = 0x7F090205;
	public static final int MOBILEVOUCHER_DEALER_REBUY_MOBILE_COUPON = 0x7F090206;
	/**
	 * The seven EDIT_OFFER_ names take 0x7F090207 to 0x7F09020D.
	 */
	public static final int MOBILEVOUCHER_EDIT_OFFER_ACTION_TEXT = 0x7F090207;
	public static final int MOBILEVOUCHER_EDIT_OFFER_CLOSEST_AMOUNT = 0x7F090208;
	public static final int MOBILEVOUCHER_EDIT_OFFER_ENTERED_AMOUNT = 0x7F090209;
	public static final int MOBILEVOUCHER_EDIT_OFFER_SUBMIT = 0x7F09020A;
	public static final int MOBILEVOUCHER_EDIT_OFFER_TEXT = 0x7F09020B;
	public static final int MOBILEVOUCHER_EDIT_OFFER_TITLE = 0x7F09020C;
	public static final int MOBILEVOUCHER_EDIT_OFFER_UNIT = 0x7F09020D;
	public static final int MOBILEVOUCHER_EMPTY_AMOUNT = 0x7F09020E;
	public static final int MOBILEVOUCHER_EMPTY_PIN = 0x7F09020F;
	public static final int MOBILEVOUCHER_FIX_VOUCHER_ARCHIVE_TEXT = 0x7F090210;
	public static final int MOBILEVOUCHER_FIX_VOUCHER_NUMBER_TEXT = 0x7F090211;
	public static final int MOBILEVOUCHER_FIX_VOUCHER_UNARCHIVE_TEXT = 0x7F090212;
	/**
	 * The nine FLEX_ names fill 0x7F090213 to 0x7F09021B, with the four STATEINFO_ names in the
	 * middle, at 0x7F090216 to 0x7F090219.
	 */
	public static final int MOBILEVOUCHER_FLEX_BUTTON_RENEW_TEXT = 0x7F090213;
	public static final int MOBILEVOUCHER_FLEX_INFOTEXT = 0x7F090214;
	public static final int MOBILEVOUCHER_FLEX_NOTAN = 0x7F090215;
	public static final int MOBILEVOUCHER_FLEX_STATEINFO_NOTAN = 0x7F090216;
	public static final int MOBILEVOUCHER_FLEX_STATEINFO_TAN = 0x7F090217;
	public static final int MOBILEVOUCHER_FLEX_STATEINFO_TANCANCELED = 0x7F090218;
	public static final int MOBILEVOUCHER_FLEX_STATEINFO_TANREDEEMED = 0x7F090219;
	public static final int MOBILEVOUCHER_FLEX_TAN_CANCELED = 0x7F09021A;
	public static final int MOBILEVOUCHER_FLEX_TAN_REDEEMED = 0x7F09021B;
	/**
	 * GROUP_TEXT and ITEM_TEXT each sit directly before their _ANDROID forms: 0x7F09021C and
	 * 0x7F09021D, then 0x7F09021F and 0x7F090220.
	 */
	public static final int MOBILEVOUCHER_GROUP_TEXT = 0x7F09021C;
	public static final int MOBILEVOUCHER_GROUP_TEXT_ANDROID = 0x7F09021D;
	public static final int MOBILEVOUCHER_INITIALORDER = 0x7F09021E;
	public static final int MOBILEVOUCHER_ITEM_TEXT = 0x7F09021F;
	public static final int MOBILEVOUCHER_ITEM_TEXT_ANDROID = 0x7F090220;
	public static final int MOBILEVOUCHER_ITEM_TITLE = 0x7F090221;
	public static final int MOBILEVOUCHER_MOREINFO_BUTTON = 0x7F090222;
	public static final int MOBILEVOUCHER_MOREINFO_TEXT = 0x7F090223;
	public static final int MOBILEVOUCHER_NO_RESULTS_FOUND = 0x7F090224;
	public static final int MOBILEVOUCHER_ORDER_BUTTON = 0x7F090225;
	public static final int MOBILEVOUCHER_REDEEMED_TITLE = 0x7F090226;
	/**
	 * Adding 0x26 (38) to a DATE_ field gives the STATE_ field with the same ending for ARCHIVED,
	 * CANCELED and REDEEMED, for example 0x7F090201 + 0x26 = 0x7F090227. For VALID, the sum is
	 * 0x7F09022A, which is MOBILEVOUCHER_STATE_TEXT, because STATE_TEXT is declared before
	 * STATE_VALID.
	 */
	public static final int MOBILEVOUCHER_STATE_ARCHIVED = 0x7F090227;
	public static final int MOBILEVOUCHER_STATE_CANCELED = 0x7F090228;
	public static final int MOBILEVOUCHER_STATE_REDEEMED = 0x7F090229;
	public static final int MOBILEVOUCHER_STATE_TEXT = 0x7F09022A;
	public static final int MOBILEVOUCHER_STATE_VALID = 0x7F09022B;
	public static final int MOBILEVOUCHER_TITLE = 0x7F09022C;
	public static final int MOBILEVOUCHER_VALID_TITLE = 0x7F09022D;
	public static final int MOBILEVOUCHER_VALID_VOUCHER = 0x7F09022E;
	public static final int MOBILEVOUCHER_VOUCHERINFO = 0x7F09022F;
	public static final int MOBILEVOUCHER_VOUCHERPARTIALLYREDEEMABLE = 0x7F090230;
	/**
	 * The day names are spread out by their first letters rather than kept in weekday order:
	 * MONDAY 0x7F090231, TUESDAY 0x7F0902AE, WEDNESDAY 0x7F0902BC, THIRSDAY 0x7F0902AC, FRIDAY
	 * 0x7F090163, SATURDAY 0x7F09026E and SUNDAY 0x7F0902A3. A day index therefore cannot be
	 * turned into one of these by adding an offset.
	 */
	public static final int MONDAY = 0x7F090231;
	/**
	 * The nine MYVOUCHERS_ names take 0x7F090232 to 0x7F09023A.
	 */
	public static final int MYVOUCHERS_MY_AVAILABLE_BALANCE_TEXT = 0x7F090232;
	public static final int MYVOUCHERS_MY_DEALS_AND_OFFERS_BUTTON = 0x7F090233;
	public static final int MYVOUCHERS_MY_GIFT_BUTTON = 0x7F090234;
	public static final int MYVOUCHERS_MY_LOYALITY_BUTTON = 0x7F090235;
	public static final int MYVOUCHERS_MY_MOBILEVOUCHER_BUTTON = 0x7F090236;
	public static final int MYVOUCHERS_MY_NOT_ASSIGNED_BALANCE_TEXT = 0x7F090237;
	public static final int MYVOUCHERS_MY_ORDER_SHOPPING_BUTTON = 0x7F090238;
	public static final int MYVOUCHERS_MY_ORIGINAL_BUTTON = 0x7F090239;
	public static final int MYVOUCHERS_MY_SHOPPING_BUTTON = 0x7F09023A;
	/**
	 * Macao, Mazedonien, MobileShoppingTutorialVideoUrl and Montenegro take 0x7F09023B to
	 * 0x7F09023E.
	 */
	public static final int Macao = 0x7F09023B;
	public static final int Mazedonien = 0x7F09023C;
	public static final int MobileShoppingTutorialVideoUrl = 0x7F09023D;
	public static final int Montenegro = 0x7F09023E;
	/**
	 * The NEARBYDEALER pair is consecutive, 0x7F09023F and its _ANDROID form 0x7F090240.
	 */
	public static final int NEARBYDEALER_BUTTON_TITLE = 0x7F09023F;
	public static final int NEARBYDEALER_BUTTON_TITLE_ANDROID = 0x7F090240;
	public static final int NEWS_NO_RESULTS_FOUND = 0x7F090241;
	public static final int NEWS_TITLE = 0x7F090242;
	public static final int NEW_APP_INFO = 0x7F090243;
	public static final int NO = 0x7F090244;
	/**
	 * The four names that start with NO_ take 0x7F090245 to 0x7F090248.
	 */
	public static final int NO_BUSINESS_VIDEOS_FOUND = 0x7F090245;
	public static final int NO_CONTACT_STATUS = 0x7F090246;
	public static final int NO_DOCUMENTS_RESULTS_FOUND = 0x7F090247;
	public static final int NO_PRESENTATION_RESULTS_FOUND = 0x7F090248;
	public static final int Neuseeland = 0x7F090249;
	public static final int Niederlande = 0x7F09024A;
	public static final int Norwegen = 0x7F09024B;
	public static final int OK = 0x7F09024C;
	/**
	 * The six PADMENU_SECTION_ names take 0x7F09024D to 0x7F090252.
	 */
	public static final int PADMENU_SECTION_ABOUT = 0x7F09024D;
	public static final int PADMENU_SECTION_MOBILESHOPPING = 0x7F09024E;
	public static final int PADMENU_SECTION_MULTIMEDIA = 0x7F09024F;
	public static final int PADMENU_SECTION_MY_VALMERIA = 0x7F090250;
	public static final int PADMENU_SECTION_NEWS = 0x7F090251;
	public static final int PADMENU_SECTION_SHOPPING = 0x7F090252;
	/**
	 * The four PERSONALIZEDHEADER_STATUS_ names take 0x7F090253 to 0x7F090256. They are unrelated
	 * by value to the INCENTIVE_STATUS_ fields.
	 */
	public static final int PERSONALIZEDHEADER_STATUS_BUSINESS = 0x7F090253;
	public static final int PERSONALIZEDHEADER_STATUS_LEADER = 0x7F090254;
	public static final int PERSONALIZEDHEADER_STATUS_MEMBER = 0x7F090255;
	public static final int PERSONALIZEDHEADER_STATUS_PRESIDENT = 0x7F090256;
	/**
	 * PHOTOGALLERY_TITLE, at 0x7F090258, is distinct from DASHBOARD_PHOTOS_TITLE at 0x7F0900D4.
	 */
	public static final int PHOTOGALLERY_NO_RESULTS_FOUND = 0x7F090257;
	public static final int PHOTOGALLERY_TITLE = 0x7F090258;
	/**
	 * PIN and PIN_LOST are consecutive, 0x7F090259 and 0x7F09025A.
	 */
	public static final int PIN = 0x7F090259;
	public static final int PIN_LOST = 0x7F09025A;
	public static final int PRESENTATIONS_TITLE = 0x7F09025B;
	/**
	 * PROSPECT and PROSPECTS are separate neighbours, 0x7F09025C and 0x7F09025D, and both differ
	 * from BUSINESS_MAIL_PROSPECTS at 0x7F09002B.
	 */
	public static final int PROSPECT = 0x7F09025C;
	public static final int PROSPECTS = 0x7F09025D;
	/**
	 * The two PUSH_NOTIFICATION_ names are adjacent, 0x7F09025E and 0x7F09025F.
	 */
	public static final int PUSH_NOTIFICATION_DISMISS = 0x7F09025E;
	public static final int PUSH_NOTIFICATION_SHOW = 0x7F09025F;
	public static final int Philippinen = 0x7F090260;
	public static final int Polen = 0x7F090261;
	public static final int Portugal = 0x7F090262;
	/**
	 * The eleven RECRUIT_ names take 0x7F090263 to 0x7F09026D, with the four FILTER_ names at
	 * 0x7F090264 to 0x7F090267.
	 */
	public static final int RECRUIT_ENABLED = 0x7F090263;
	public static final int RECRUIT_FILTER_ALL = 0x7F090264;
	public static final int RECRUIT_FILTER_LINKS = 0x7F090265;
	public static final int RECRUIT_FILTER_NEAR = 0x7F090266;
	public static final int RECRUIT_FILTER_SELECTED = 0x7F090267;
	public static final int RECRUIT_MENU_TITLE = 0x7F090268;
	public static final int RECRUIT_MESSAGE_TITLE = 0x7F090269;
	public static final int RECRUIT_NEW_MESSAGE = 0x7F09026A;
	public static final int RECRUIT_SEARCH_PLACEHOLDER = 0x7F09026B;
	public static final int RECRUIT_SEARCH_TITLE = 0x7F09026C;
	public static final int RECRUIT_TITLE = 0x7F09026D;
	public static final int SATURDAY = 0x7F09026E;
	public static final int SELECT = 0x7F09026F;
	/**
	 * The eight SERVICECONTACT_ names take 0x7F090270 to 0x7F090277.
	 */
	public static final int SERVICECONTACT_MENU_AGB = 0x7F090270;
	public static final int SERVICECONTACT_MENU_CONTACT = 0x7F090271;
	public static final int SERVICECONTACT_MENU_FACEBOOK = 0x7F090272;
	public static final int SERVICECONTACT_MENU_FAQ = 0x7F090273;
	public static final int SERVICECONTACT_MENU_IMPRESSUM = 0x7F090274;
	public static final int SERVICECONTACT_MENU_TWITTER = 0x7F090275;
	public static final int SERVICECONTACT_MENU_YOUTUBE = 0x7F090276;
	public static final int SERVICECONTACT_TITLE = 0x7F090277;
	/**
	 * The two SERVICE_OUT_OF_DATE_ names, 0x7F090278 and 0x7F090279, are separate from the
	 * ALERTVIEW_APPSTATE_ fields at the start of the class.
	 */
	public static final int SERVICE_OUT_OF_DATE_AND_NOT_SUPPORTED = 0x7F090278;
	public static final int SERVICE_OUT_OF_DATE_BUT_SUPPORTED = 0x7F090279;
	/**
	 * The seven SETTINGS_ names take 0x7F09027A to 0x7F090280. SETTINGS_LOGOUT and its
	 * CONFIRMATION and SUCCESS forms are consecutive, 0x7F09027C to 0x7F09027E.
	 */
	public static final int SETTINGS_LANGUAGE = 0x7F09027A;
	public static final int SETTINGS_LOGIN = 0x7F09027B;
	public static final int SETTINGS_LOGOUT = 0x7F09027C;
	public static final int SETTINGS_LOGOUT_CONFIRMATION = 0x7F09027D;
	public static final int SETTINGS_LOGOUT_SUCCESS = 0x7F09027E;
	public static final int SETTINGS_SHOW_FIRST_TIME_VIDEO = 0x7F09027F;
	public static final int SETTINGS_TITLE = 0x7F090280;
	/**
	 * The nine SHARING_ names take 0x7F090281 to 0x7F090289.
	 */
	public static final int SHARING_DEALER_MAILSUBJECT = 0x7F090281;
	public static final int SHARING_DEALER_MAILSUBJECT_ANDROID = 0x7F090282;
	public static final int SHARING_ERROR_CANSENDMAIL = 0x7F090283;
	public static final int SHARING_ERROR_MAILFAILED = 0x7F090284;
	public static final int SHARING_MENU_CANCEL = 0x7F090285;
	public static final int SHARING_MENU_EMAIL = 0x7F090286;
	public static final int SHARING_MENU_FACEBOOK = 0x7F090287;
	public static final int SHARING_MENU_TITLE = 0x7F090288;
	public static final int SHARING_MENU_TWITTER = 0x7F090289;
	/**
	 * The SHOPPINGVOUCHER_ run has 22 fields, 0x7F09028A through 0x7F09029F. BUY_STEP1_ uses six
	 * of them, BUY_STEP2_ eight and BUY_STEP3_ five.
	 */
	public static final int SHOPPINGVOUCHER_BUY_STEP1_BALANCE = 0x7F09028A;
	public static final int SHOPPINGVOUCHER_BUY_STEP1_NEXT_BUTTON = 0x7F09028B;
	public static final int SHOPPINGVOUCHER_BUY_STEP1_TITLE = 0x7F09028C;
	public static final int SHOPPINGVOUCHER_BUY_STEP1_VOUCHER_AMOUNT = 0x7F09028D;
	public static final int SHOPPINGVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT = 0x7F09028E;
	public static final int SHOPPINGVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT_ANDROID = 0x7F09028F;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_AMOUNT = 0x7F090290;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_COMMIT_ORDER_BUTTON = 0x7F090291;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_NOT_ASSIGNED_AMOUNT = 0x7F090292;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_BUTTON = 0x7F090293;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_TEXT = 0x7F090294;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_PIN_CODE_TEXT = 0x7F090295;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_TERMS_OF_USE_TEXT_ANDROID = 0x7F090296;
	public static final int SHOPPINGVOUCHER_BUY_STEP2_TITLE = 0x7F090297;
	public static final int SHOPPINGVOUCHER_BUY_STEP3_GIFTVOUCHER = 0x7F090298;
	public static final int SHOPPINGVOUCHER_BUY_STEP3_MOBILEVOUCHER = 0x7F090299;
	public static final int SHOPPINGVOUCHER_BUY_STEP3_SUCCESS_TEXT = 0x7F09029A;
	public static final int SHOPPINGVOUCHER_BUY_STEP3_TITLE = 0x7F09029B;
	public static final int SHOPPINGVOUCHER_BUY_STEP3_USE_FOR = 0x7F09029C;
	public static final int SHOPPINGVOUCHER_MOREINFO_TEXT = 0x7F09029D;
	public static final int SHOPPINGVOUCHER_SHOPPING_BUY_BUTTON = 0x7F09029E;
	public static final int SHOPPINGVOUCHER_TITLE = 0x7F09029F;
	/**
	 * STEP1_TEXT to STEP3_TEXT are consecutive, so STEP1_TEXT + (n − 1) gives STEPn_TEXT for n
	 * from 1 to 3: 0x7F0902A0 + 2 = 0x7F0902A2.
	 */
	public static final int STEP1_TEXT = 0x7F0902A0;
	public static final int STEP2_TEXT = 0x7F0902A1;
	public static final int STEP3_TEXT = 0x7F0902A2;
	public static final int SUNDAY = 0x7F0902A3;
	public static final int Schweden = 0x7F0902A4;
	public static final int Schweiz = 0x7F0902A5;
	public static final int Sensation = 0x7F0902A6;
	public static final int Serbien = 0x7F0902A7;
	public static final int Slowakei = 0x7F0902A8;
	public static final int Slowenien = 0x7F0902A9;
	public static final int Spanien = 0x7F0902AA;
	/**
	 * TEXT_ACCEPT_NEW_AGB (0x7F0902AB) and TITLE_ACCEPT_NEW_AGB (0x7F0902AD) are two apart,
	 * because THIRSDAY is declared between them.
	 */
	public static final int TEXT_ACCEPT_NEW_AGB = 0x7F0902AB;
	public static final int THIRSDAY = 0x7F0902AC;
	public static final int TITLE_ACCEPT_NEW_AGB = 0x7F0902AD;
	public static final int TUESDAY = 0x7F0902AE;
	public static final int TWITTER_POSTED_TWEET = 0x7F0902AF;
	public static final int Thailand = 0x7F0902B0;
	public static final int Ticketservice = 0x7F0902B1;
	public static final int Tierbedarf = 0x7F0902B2;
	public static final int Ungarn = 0x7F0902B3;
	/**
	 * VIDEOS_NO_RESULTS_FOUND and VIDEOS_TITLE take 0x7F0902B4 and 0x7F0902B5. They are unrelated
	 * to DASHBOARD_VIDEOS_TITLE at 0x7F0900DB.
	 */
	public static final int VIDEOS_NO_RESULTS_FOUND = 0x7F0902B4;
	public static final int VIDEOS_TITLE = 0x7F0902B5;
	/**
	 * The four VIRTUAL_CASHBACK_CARD_ names take 0x7F0902B6 to 0x7F0902B9 in declaration order.
	 */
	public static final int VIRTUAL_CASHBACK_CARD_CARD_NUMBER = 0x7F0902B6;
	public static final int VIRTUAL_CASHBACK_CARD_VALMERIA_ID = 0x7F0902B7;
	public static final int VIRTUAL_CASHBACK_CARD_NAME = 0x7F0902B8;
	public static final int VIRTUAL_CASHBACK_CARD_TITLE = 0x7F0902B9;
	/**
	 * The two WEB_ names are adjacent, 0x7F0902BA and 0x7F0902BB.
	 */
	public static final int WEB_COPY_LINK_TO_CLIPBOARD = 0x7F0902BA;
	public static final int WEB_OPEN_IN_SAFARI = 0x7F0902BB;
	public static final int WEDNESDAY = 0x7F0902BC;
	public static final int Weitere = 0x7F0902BD;
	public static final int YES = 0x7F0902BE;
	public static final int Zypern = 0x7F0902BF;
	/**
	 * The ten lower-case-initial names close the class at 0x7F0902C0 to 0x7F0902C9. The last
	 * value, 0x7F0902C9, is 2131296256 + 713, which is 2131296969.
	 */
	public static final int app_name = 0x7F0902C0;
	public static final int googleMapsInstallRequired = 0x7F0902C1;
	public static final int googleMapsUpdateRequired = 0x7F0902C2;
	public static final int googleNavigationNotAvailable = 0x7F0902C3;
	public static final int helper_exit_warning = 0x7F0902C4;
	public static final int katar = 0x7F0902C5;
	public static final int marketNotFoundButtonText = 0x7F0902C6;
	public static final int marketNotFoundText = 0x7F0902C7;
	public static final int marketNotFoundTitle = 0x7F0902C8;
	/**
	 * This last declaration holds the highest value. Because the values have no gaps, every int
	 * from 0x7F090000 to 0x7F0902C9 already names exactly one field, and 0x7F0902CA is the first
	 * value above that range not held here.
	 */
	public static final int storniert = 0x7F0902C9;
}
