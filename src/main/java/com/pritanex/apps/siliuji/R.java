package com.pritanex.apps.siliuji;

public final class R {
	public static final class anim {
		public static final int layout_wave_scale = 0x7f040000;
		public static final int popup_enter = 0x7f040001;
		public static final int popup_exit = 0x7f040002;
		public static final int wave_scale = 0x7f040003;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int addgray = 0x7f06000d;
		public static final int black = 0x7f060008;
		public static final int blue = 0x7f060006;
		public static final int gray = 0x7f060009;
		public static final int green = 0x7f060005;
		public static final int listview_interval = 0x7f06000c;
		public static final int red = 0x7f060004;
		public static final int solid_blue = 0x7f060001;
		public static final int solid_green = 0x7f060002;
		public static final int solid_red = 0x7f060000;
		public static final int solid_yellow = 0x7f060003;
		public static final int text_num_gray = 0x7f06000b;
		public static final int transparent = 0x7f06000a;
		public static final int white = 0x7f060007;
	}
	public static final class drawable {
		public static final int add = 0x7f020000;
		public static final int bg3 = 0x7f020001;
		public static final int bg_04 = 0x7f020002;
		public static final int blue = 0x7f020022;
		public static final int book1 = 0x7f020003;
		public static final int book2 = 0x7f020004;
		public static final int book3 = 0x7f020005;
		public static final int book4 = 0x7f020006;
		public static final int book5 = 0x7f020007;
		public static final int bookmark = 0x7f020008;
		public static final int button_back_normal = 0x7f020009;
		public static final int button_bg = 0x7f02000a;
		public static final int button_bg_read = 0x7f02000b;
		public static final int default_load = 0x7f02000c;
		public static final int delete = 0x7f02000d;
		public static final int dialog = 0x7f02000e;
		public static final int dialog_button_active = 0x7f02000f;
		public static final int dialog_button_normal = 0x7f020010;
		public static final int domobex_handle_bottom = 0x7f020011;
		public static final int download = 0x7f020012;
		public static final int exit_normal = 0x7f020013;
		public static final int exit_selete = 0x7f020014;
		public static final int eye = 0x7f020015;
		public static final int green = 0x7f020023;
		public static final int icon = 0x7f020016;
		public static final int icon_return_active = 0x7f020017;
		public static final int icon_return_normal = 0x7f020018;
		public static final int list_bg = 0x7f020019;
		public static final int loading = 0x7f02001a;
		public static final int progressbar = 0x7f02001b;
		public static final int read_flag = 0x7f02001c;
		public static final int reading_bg = 0x7f02001d;
		public static final int showdown_back = 0x7f02001e;
		public static final int top = 0x7f02001f;
		public static final int red = 0x7f020021;
		public static final int screen_background_black = 0x7f020025;
		public static final int welcome_bg = 0x7f020020;
		public static final int yellow = 0x7f020024;
		public static final int translucent_background = 0x7f020026;
		public static final int transparent_background = 0x7f020027;
		public static final int az = 0x7f020028;
		public static final int more = 0x7f020029;
		public static final int play = 0x7f02002a;
		public static final int search = 0x7f02002b;
	}
	public static final class id {
		public static final int chaping_delete = 0x7f08000a;
		public static final int chaping_viewpager = 0x7f080009;
		public static final int DailyReading_listView = 0x7f08000c;
		public static final int dailyreading_back = 0x7f08000b;
		public static final int dictionary_imageView = 0x7f080012;
		public static final int exit_listView = 0x7f080013;
		public static final int exit_itme_icon = 0x7f080015;
		public static final int exit_itme_seleteimg = 0x7f080014;
		public static final int exit_itme_msg = 0x7f080017;
		public static final int exit_itme_title = 0x7f080016;
		public static final int gallery_image = 0x7f080018;
		public static final int gridview_item_imageView = 0x7f080019;
		public static final int gridview_item_textView = 0x7f08001a;
		public static final int linearLayout1 = 0x7f08000f;
		public static final int main_gridview = 0x7f08001b;
		public static final int main_list_item_ch = 0x7f08000e;
		public static final int main_list_item_imageView = 0x7f08000d;
		public static final int main_list_item_chinese = 0x7f080011;
		public static final int main_list_item_engilsh = 0x7f080010;
		public static final int maingrid_imageView = 0x7f08001c;
		public static final int maingrid_textView = 0x7f08001d;
		public static final int moreapplist_itemName = 0x7f08001f;
		public static final int moreapplist_itemIcon = 0x7f08001e;
		public static final int moreapplist_itemSize = 0x7f080020;
		public static final int moreapplist_itemSummary = 0x7f080021;
		public static final int moreapp_back = 0x7f080000;
		public static final int moreapp_listView = 0x7f080002;
		public static final int moreapp_title = 0x7f080001;
		public static final int n_progress = 0x7f080024;
		public static final int n_text = 0x7f080023;
		public static final int n_title = 0x7f080022;
		public static final int reading_recomment = 0x7f08002b;
		public static final int reading_ad = 0x7f080026;
		public static final int reading_back = 0x7f080028;
		public static final int reading_navigation = 0x7f080027;
		public static final int reading_title = 0x7f080029;
		public static final int reading_vPager = 0x7f08002a;
		public static final int relativeLayout1 = 0x7f080025;
		public static final int searchlocation_ad = 0x7f08002c;
		public static final int searchlocation_editText = 0x7f08002e;
		public static final int searchlocation_imageView = 0x7f08002f;
		public static final int searchlocation_textView = 0x7f080030;
		public static final int searchnetwork_ad = 0x7f080031;
		public static final int searchnetwork_word = 0x7f080035;
		public static final int searchnetwork_sentence = 0x7f080039;
		public static final int searchnetwork_audioImage = 0x7f080037;
		public static final int searchnetwork_pron = 0x7f080036;
		public static final int searchnetwork_bookmarkImage = 0x7f080038;
		public static final int searchnetwork_liteitem_original = 0x7f08003b;
		public static final int searchnetwork_editText = 0x7f080033;
		public static final int searchnetwork_liteitem_translated = 0x7f08003c;
		public static final int searchnetwork_searchimageView = 0x7f080034;
		public static final int serchlocation_back = 0x7f08002d;
		public static final int searchnetwork_listView = 0x7f08003a;
		public static final int serchnetwork_back = 0x7f080032;
		public static final int showdownload_back = 0x7f080003;
		public static final int showdownload_title = 0x7f080004;
		public static final int showdownload_icon = 0x7f080005;
		public static final int showdownload_title2 = 0x7f080006;
		public static final int showdownload_msg = 0x7f080007;
		public static final int showdownload_viewpager = 0x7f080008;
		public static final int vocabulary_ad = 0x7f08003d;
		public static final int vocabulary_imageView = 0x7f08003e;
		public static final int vocabulary_back = 0x7f08003f;
		public static final int vocabulary_listView = 0x7f080040;
		public static final int vocabulary_listitem_imageView = 0x7f080041;
		public static final int vocabulary_listitem_textView1 = 0x7f080042;
	}
	public static final class layout {
		public static final int activity_moreapp = 0x7f030000;
		public static final int activity_shoudown = 0x7f030001;
		public static final int chaping = 0x7f030002;
		public static final int dailyreading = 0x7f030003;
		public static final int dailyreading_list_item = 0x7f030004;
		public static final int dictionary = 0x7f030005;
		public static final int exit_context = 0x7f030006;
		public static final int exit_contextitem = 0x7f030007;
		public static final int gridview_item = 0x7f030009;
		public static final int main = 0x7f03000a;
		public static final int maingrid_item = 0x7f03000b;
		public static final int moreapplist_item = 0x7f03000c;
		public static final int reading = 0x7f03000e;
		public static final int gallery_item = 0x7f030008;
		public static final int notification_version = 0x7f03000d;
		public static final int searchlocation = 0x7f03000f;
		public static final int searchnetwork = 0x7f030010;
		public static final int searchnetwork_listitem = 0x7f030011;
		public static final int vocabulary = 0x7f030012;
		public static final int vocabulary_galleryitem = 0x7f030013;
		public static final int vocabulary_listitem = 0x7f030014;
	}
	public static final class string {
		public static final int app_name = 0x7f050001;
		public static final int cancel = 0x7f05000d;
		public static final int exit = 0x7f050004;
		public static final int exit_msg = 0x7f05000b;
		public static final int exit_title = 0x7f05000a;
		public static final int hello = 0x7f050000;
		public static final int help = 0x7f050005;
		public static final int no_search = 0x7f050006;
		public static final int ok = 0x7f05000c;
		public static final int sentence = 0x7f050002;
		public static final int settingnetwork = 0x7f050003;
		public static final int update_dialog_remote_finish = 0x7f050009;
		public static final int update_dialog_remote_start = 0x7f050007;
		public static final int update_dialog_remote_updating = 0x7f050008;
	}
	public static final class style {
		public static final int more_style = 0x7f070001;
		public static final int PopupAnimation = 0x7f070003;
		public static final int StyleBarTitle = 0x7f070004;
		public static final int chaping_dialog_style = 0x7f070007;
		public static final int custom_dialog_style = 0x7f070005;
		public static final int top_navigation_title = 0x7f070000;
		public static final int list_item = 0x7f070002;
		public static final int testdialog = 0x7f070006;
	}
}
