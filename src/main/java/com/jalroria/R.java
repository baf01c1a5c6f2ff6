package com.jalroria;

public final class R {
    public static final class array {
        public static final int channel_array=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int activated_value=0x7f060001;
        public static final int bandwidth_label=0x7f06001f;
        public static final int bandwidth_value=0x7f060020;
        public static final int btn_discard=0x7f060018;
        public static final int btn_done=0x7f060017;
        public static final int button_ok=0x7f060030;
        public static final int bwidth=0x7f06002e;
        public static final int cancel=0x7f06000e;
        public static final int cf_1=0x7f06002b;
        public static final int cf_2=0x7f06002c;
        public static final int cf_3=0x7f06002d;
        public static final int channel_label1=0x7f060019;
        public static final int channel_label2=0x7f06001b;
        public static final int channel_label3=0x7f06001d;
        public static final int channel_value1=0x7f06001a;
        public static final int channel_value2=0x7f06001c;
        public static final int channel_value3=0x7f06001e;
        public static final int eapMac_title=0x7f060008;
        public static final int eapMac_value=0x7f060009;
        public static final int eapmethod_title=0x7f060002;
        public static final int eapmethod_value=0x7f060003;
        public static final int eapname_title=0x7f06000a;
        public static final int eapname_value=0x7f06000b;
        public static final int eappswd_title=0x7f060006;
        public static final int eappswd_value=0x7f060007;
        public static final int eapusrid_title=0x7f060004;
        public static final int eapusrid_value=0x7f060005;
        public static final int ext_label=0x7f060015;
        public static final int ext_value=0x7f060016;
        public static final int ff_label=0x7f060021;
        public static final int ff_value=0x7f060022;
        public static final int fft=0x7f06002f;
        public static final int id_act_Text=0x7f06000f;
        public static final int id_eap_Text=0x7f060010;
        public static final int id_eap_type_Text=0x7f060011;
        public static final int id_nap_Text=0x7f06000c;
        public static final int id_rlm_Text=0x7f060013;
        public static final int id_wm_Text=0x7f060014;
        public static final int id_wrt_Text=0x7f060012;
        public static final int jalroria_label=0x7f060023;
        public static final int jalroria_value=0x7f060024;
        public static final int ok=0x7f06000d;
        public static final int prt_label=0x7f060025;
        public static final int prt_value=0x7f060026;
        public static final int rm_title=0x7f060000;
        public static final int rm_value=0x7f060027;
        public static final int workmode_set_btn=0x7f06002a;
        public static final int workmode_title=0x7f060028;
        public static final int workmode_value=0x7f060029;
    }
    public static final class layout {
        public static final int activated=0x7f030000;
        public static final int eapmethodtype=0x7f030001;
        public static final int eapnodename=0x7f030002;
        public static final int edit_dlg=0x7f030003;
        public static final int edit_dlg_act=0x7f030004;
        public static final int edit_dlg_eap=0x7f030005;
        public static final int edit_dlg_eaptype=0x7f030006;
        public static final int edit_dlg_ext=0x7f030007;
        public static final int edit_dlg_rlm=0x7f030008;
        public static final int edit_dlg_wm=0x7f030009;
        public static final int ext_list_item=0x7f03000a;
        public static final int extensions=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int mainlist=0x7f03000d;
        public static final int mru=0x7f03000e;
        public static final int mru_list_item=0x7f03000f;
        public static final int jalroria=0x7f030010;
        public static final int jalroria_list_item=0x7f030011;
        public static final int realmv=0x7f030012;
        public static final int spinner_drop_down_item=0x7f030013;
        public static final int workmode=0x7f030014;
        public static final int write_mru=0x7f030015;
    }
    public static final class string {
        public static final int activated=0x7f040019;
        public static final int activated_name=0x7f040007;
        public static final int app_name=0x7f040001;
        public static final int bwidth_label=0x7f040015;
        public static final int cancel=0x7f040006;
        public static final int cf_1=0x7f040012;
        public static final int cf_2=0x7f040013;
        public static final int cf_3=0x7f040014;
        public static final int do_not_save=0x7f040004;
        public static final int done=0x7f040005;
        public static final int eap_method_Mac_label=0x7f04001f;
        public static final int eap_method_lebel=0x7f04000f;
        public static final int eap_method_pswd_label=0x7f040018;
        public static final int eap_method_usrid_label=0x7f040017;
        public static final int eap_method_value=0x7f040010;
        public static final int eap_node_name=0x7f04001c;
        public static final int eapnode_name=0x7f04000c;
        public static final int eapnode_type=0x7f04000d;
        public static final int empty=0x7f04001a;
        public static final int fft_label=0x7f040016;
        public static final int hello=0x7f040000;
        public static final int hint=0x7f040002;
        public static final int hint_act=0x7f04000b;
        public static final int hint_eap=0x7f04000e;
        public static final int hint_eap_type=0x7f040011;
        public static final int hint_jalroria=0x7f040009;
        public static final int hint_rlm=0x7f040008;
        public static final int realm=0x7f04001d;
        public static final int realm_name=0x7f04000a;
        public static final int save=0x7f040003;
        public static final int set_workmode=0x7f04001b;
        public static final int work_title=0x7f04001e;
    }
}
