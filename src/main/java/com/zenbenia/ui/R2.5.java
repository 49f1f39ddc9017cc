package com.zenbenia.ui;

/**
 * Every field here is a static final int initialized with a literal, so each one is a compile-time
 * constant. The compiler copies the number into any class that reads it. If a value changes here,
 * every class that uses it must be recompiled, or it keeps the old number. Being constants also
 * lets these fields appear in switch case labels and annotation arguments, where a non-final field
 * would not compile.
 */
public final class R2 {
    /**
     * The values in this class run from 15897 to 16444 with no gaps, which is 548 names and 548
     * distinct numbers. Because no two names share a value, any two of them can sit together as
     * case labels in one switch. A duplicate would make that switch fail to compile. Keep every
     * new value unique for the same reason.
     */
    public final static class string {
        
        
        /**
         * Values follow the names sorted as plain strings, each one higher than the one before.
         * Gaps in the name's number leave no gap in the value: hs_200002 is 15897 and hs_200004 is
         * 15898. Adding a name in the middle while keeping this pattern shifts every later value
         * up by one. Every class that reads a shifted value must then be recompiled.
         */
        public final static int hs_200002 = 15897;
        
        
        public final static int hs_200004 = 15898;
        
        
        public final static int hs_200029 = 15899;
        
        
        public final static int hs_200040 = 15900;
        
        
        public final static int hs_200042 = 15901;
        
        
        public final static int hs_200044 = 15902;
        
        
        public final static int hs_200045 = 15903;
        
        
        public final static int hs_200049 = 15904;
        
        
        public final static int hs_200050 = 15905;
        
        
        public final static int hs_200055 = 15906;
        
        
        public final static int hs_200057 = 15907;
        
        
        public final static int hs_200059 = 15908;
        
        
        public final static int hs_200069 = 15909;
        
        
        public final static int hs_200084 = 15910;
        
        
        public final static int hs_200089 = 15911;
        
        
        public final static int hs_200094 = 15912;
        
        
        public final static int hs_200500 = 15913;
        
        
        public final static int hs_200502 = 15914;
        
        
        public final static int hs_200503 = 15915;
        
        
        public final static int hs_200505 = 15916;
        
        
        public final static int hs_200507 = 15917;
        
        
        public final static int hs_200557 = 15918;
        
        
        public final static int hs_202500 = 15919;
        
        
        public final static int hs_202501 = 15920;
        
        
        public final static int hs_202502 = 15921;
        
        
        public final static int hs_202522 = 15922;
        
        
        public final static int hs_202523 = 15923;
        
        
        /**
         * String order, not numeric order, decides the position. hs_21 is 15924, hs_2106 is 15925,
         * hs_2117 is 15926, and only then does hs_22 get 15927. All names that start with "21"
         * come before "22".
         */
        public final static int hs_21 = 15924;
        
        
        public final static int hs_2106 = 15925;
        
        
        public final static int hs_2117 = 15926;
        
        
        public final static int hs_22 = 15927;
        
        
        public final static int hs_23 = 15928;
        
        
        public final static int hs_24 = 15929;
        
        
        public final static int hs_25 = 15930;
        
        
        /**
         * The six-digit hs_25xxxx names come after hs_25 (15930), starting with hs_250006 at
         * 15931. They come before hs_26, which is 16027, so 96 values lie between those two short
         * names.
         */
        public final static int hs_250006 = 15931;
        
        
        public final static int hs_250012 = 15932;
        
        
        public final static int hs_250018 = 15933;
        
        
        public final static int hs_250022 = 15934;
        
        
        public final static int hs_250024 = 15935;
        
        
        public final static int hs_250028 = 15936;
        
        
        public final static int hs_250040 = 15937;
        
        
        public final static int hs_250046 = 15938;
        
        
        public final static int hs_250070 = 15939;
        
        
        public final static int hs_250076 = 15940;
        
        
        public final static int hs_250082 = 15941;
        
        
        public final static int hs_250088 = 15942;
        
        
        public final static int hs_250095 = 15943;
        
        
        public final static int hs_250138 = 15944;
        
        
        public final static int hs_250142 = 15945;
        
        
        public final static int hs_250143 = 15946;
        
        
        public final static int hs_250144 = 15947;
        
        
        public final static int hs_250148 = 15948;
        
        
        public final static int hs_250166 = 15949;
        
        
        public final static int hs_250310 = 15950;
        
        
        public final static int hs_250444 = 15951;
        
        
        public final static int hs_250445 = 15952;
        
        
        public final static int hs_250447 = 15953;
        
        
        public final static int hs_250449 = 15954;
        
        
        public final static int hs_250468 = 15955;
        
        
        public final static int hs_250470 = 15956;
        
        
        public final static int hs_250474 = 15957;
        
        
        public final static int hs_250511 = 15958;
        
        
        public final static int hs_250512 = 15959;
        
        
        public final static int hs_250516 = 15960;
        
        
        public final static int hs_250522 = 15961;
        
        
        public final static int hs_250527 = 15962;
        
        
        public final static int hs_250583 = 15963;
        
        
        public final static int hs_250585 = 15964;
        
        
        public final static int hs_251000 = 15965;
        
        
        public final static int hs_251003 = 15966;
        
        
        public final static int hs_251005 = 15967;
        
        
        public final static int hs_251006 = 15968;
        
        
        public final static int hs_251008 = 15969;
        
        
        public final static int hs_251010 = 15970;
        
        
        public final static int hs_251011 = 15971;
        
        
        public final static int hs_251013 = 15972;
        
        
        public final static int hs_251014 = 15973;
        
        
        public final static int hs_251015 = 15974;
        
        
        public final static int hs_251016 = 15975;
        
        
        public final static int hs_251017 = 15976;
        
        
        public final static int hs_251018 = 15977;
        
        
        public final static int hs_251019 = 15978;
        
        
        public final static int hs_251020 = 15979;
        
        
        public final static int hs_251021 = 15980;
        
        
        public final static int hs_251022 = 15981;
        
        
        public final static int hs_251023 = 15982;
        
        
        public final static int hs_251024 = 15983;
        
        
        public final static int hs_251025 = 15984;
        
        
        public final static int hs_251027 = 15985;
        
        
        public final static int hs_251028 = 15986;
        
        
        public final static int hs_251029 = 15987;
        
        
        public final static int hs_251030 = 15988;
        
        
        public final static int hs_251031 = 15989;
        
        
        public final static int hs_251032 = 15990;
        
        
        public final static int hs_251033 = 15991;
        
        
        public final static int hs_251035 = 15992;
        
        
        public final static int hs_251051 = 15993;
        
        
        public final static int hs_251057 = 15994;
        
        
        public final static int hs_251058 = 15995;
        
        
        public final static int hs_251131 = 15996;
        
        
        public final static int hs_251132 = 15997;
        
        
        public final static int hs_251133 = 15998;
        
        
        public final static int hs_251168 = 15999;
        
        
        public final static int hs_251176 = 16000;
        
        
        public final static int hs_251178 = 16001;
        
        
        public final static int hs_251182 = 16002;
        
        
        public final static int hs_251183 = 16003;
        
        
        public final static int hs_251192 = 16004;
        
        
        public final static int hs_251212 = 16005;
        
        
        public final static int hs_251213 = 16006;
        
        
        public final static int hs_251214 = 16007;
        
        
        public final static int hs_251215 = 16008;
        
        
        public final static int hs_251216 = 16009;
        
        
        public final static int hs_251217 = 16010;
        
        
        public final static int hs_251218 = 16011;
        
        
        public final static int hs_251221 = 16012;
        
        
        public final static int hs_251229 = 16013;
        
        
        public final static int hs_251231 = 16014;
        
        
        public final static int hs_251232 = 16015;
        
        
        public final static int hs_251233 = 16016;
        
        
        public final static int hs_251250 = 16017;
        
        
        public final static int hs_251261 = 16018;
        
        
        public final static int hs_251265 = 16019;
        
        
        public final static int hs_251286 = 16020;
        
        
        public final static int hs_252032 = 16021;
        
        
        public final static int hs_254011 = 16022;
        
        
        public final static int hs_254012 = 16023;
        
        
        public final static int hs_254051 = 16024;
        
        
        public final static int hs_254056 = 16025;
        
        
        public final static int hs_254057 = 16026;
        
        
        public final static int hs_26 = 16027;
        
        
        public final static int hs_27 = 16028;
        
        
        public final static int hs_28 = 16029;
        
        
        public final static int hs_29 = 16030;
        
        
        /**
         * A one-digit name sorts before a longer name that starts with the same digit. hs_29 is
         * 16030, hs_3 is 16031 and hs_30 is 16032. hs_302519 follows at 16033, even though its
         * number is far larger.
         */
        public final static int hs_3 = 16031;
        
        
        public final static int hs_30 = 16032;
        
        
        public final static int hs_302519 = 16033;
        
        
        public final static int hs_312954 = 16034;
        
        
        /**
         * The digits in a name have no relation to the value. hs_319502802 holds 16035, and
         * hs_319503002 holds the very next value, 16036.
         */
        public final static int hs_319502802 = 16035;
        
        
        public final static int hs_319503002 = 16036;
        
        
        public final static int hs_330011 = 16037;
        
        
        public final static int hs_331004 = 16038;
        
        
        public final static int hs_331005 = 16039;
        
        
        public final static int hs_331006 = 16040;
        
        
        public final static int hs_331007 = 16041;
        
        
        public final static int hs_331008 = 16042;
        
        
        public final static int hs_331010 = 16043;
        
        
        public final static int hs_331011 = 16044;
        
        
        public final static int hs_331012 = 16045;
        
        
        public final static int hs_331014 = 16046;
        
        
        public final static int hs_331021 = 16047;
        
        
        public final static int hs_331022 = 16048;
        
        
        public final static int hs_331028 = 16049;
        
        
        public final static int hs_331036 = 16050;
        
        
        public final static int hs_331037 = 16051;
        
        
        public final static int hs_331042 = 16052;
        
        
        public final static int hs_331048 = 16053;
        
        
        public final static int hs_331056 = 16054;
        
        
        public final static int hs_331058 = 16055;
        
        
        public final static int hs_331060 = 16056;
        
        
        public final static int hs_331061 = 16057;
        
        
        public final static int hs_331072 = 16058;
        
        
        public final static int hs_331073 = 16059;
        
        
        public final static int hs_331074 = 16060;
        
        
        public final static int hs_331075 = 16061;
        
        
        public final static int hs_331076 = 16062;
        
        
        public final static int hs_331077 = 16063;
        
        
        public final static int hs_331078 = 16064;
        
        
        public final static int hs_331079 = 16065;
        
        
        public final static int hs_331081 = 16066;
        
        
        public final static int hs_331084 = 16067;
        
        
        public final static int hs_331085 = 16068;
        
        
        public final static int hs_341083 = 16069;
        
        
        public final static int hs_341218 = 16070;
        
        
        public final static int hs_341220 = 16071;
        
        
        public final static int hs_341222 = 16072;
        
        
        public final static int hs_341224 = 16073;
        
        
        public final static int hs_348226 = 16074;
        
        
        public final static int hs_348232 = 16075;
        
        
        public final static int hs_349002 = 16076;
        
        
        public final static int hs_349004 = 16077;
        
        
        public final static int hs_349008 = 16078;
        
        
        public final static int hs_349009 = 16079;
        
        
        public final static int hs_349999 = 16080;
        
        
        public final static int hs_390101 = 16081;
        
        
        public final static int hs_390123 = 16082;
        
        
        public final static int hs_390125 = 16083;
        
        
        public final static int hs_390170 = 16084;
        
        
        public final static int hs_390293 = 16085;
        
        
        public final static int hs_390295 = 16086;
        
        
        public final static int hs_4 = 16087;
        
        
        public final static int hs_5 = 16088;
        
        
        public final static int hs_50006 = 16089;
        
        
        public final static int hs_50412 = 16090;
        
        
        public final static int hs_514000 = 16091;
        
        
        public final static int hs_514001 = 16092;
        
        
        public final static int hs_514002 = 16093;
        
        
        public final static int hs_514003 = 16094;
        
        
        public final static int hs_514004 = 16095;
        
        
        public final static int hs_514005 = 16096;
        
        
        public final static int hs_514007 = 16097;
        
        
        public final static int hs_514008 = 16098;
        
        
        public final static int hs_514009 = 16099;
        
        
        public final static int hs_514010 = 16100;
        
        
        public final static int hs_514011 = 16101;
        
        
        public final static int hs_514012 = 16102;
        
        
        public final static int hs_514013 = 16103;
        
        
        public final static int hs_514014 = 16104;
        
        
        public final static int hs_514015 = 16105;
        
        
        /**
         * This five-digit name falls inside the six-digit run. "514015" sorts before "51406"
         * because '1' is less than '6' at the fifth character. "51406" sorts before "514100"
         * because '0' is less than '1' at the fourth. So hs_514015 is 16105, hs_51406 is 16106 and
         * hs_514100 is 16107.
         */
        public final static int hs_51406 = 16106;
        
        
        public final static int hs_514100 = 16107;
        
        
        public final static int hs_514101 = 16108;
        
        
        public final static int hs_514102 = 16109;
        
        
        public final static int hs_514103 = 16110;
        
        
        public final static int hs_514104 = 16111;
        
        
        public final static int hs_514105 = 16112;
        
        
        public final static int hs_514106 = 16113;
        
        
        public final static int hs_514107 = 16114;
        
        
        public final static int hs_514108 = 16115;
        
        
        public final static int hs_514109 = 16116;
        
        
        public final static int hs_514110 = 16117;
        
        
        public final static int hs_514111 = 16118;
        
        
        public final static int hs_514200 = 16119;
        
        
        public final static int hs_514201 = 16120;
        
        
        public final static int hs_514202 = 16121;
        
        
        public final static int hs_514203 = 16122;
        
        
        public final static int hs_514204 = 16123;
        
        
        public final static int hs_514205 = 16124;
        
        
        public final static int hs_514206 = 16125;
        
        
        public final static int hs_514207 = 16126;
        
        
        public final static int hs_514208 = 16127;
        
        
        public final static int hs_514300 = 16128;
        
        
        public final static int hs_514301 = 16129;
        
        
        public final static int hs_514302 = 16130;
        
        
        public final static int hs_514303 = 16131;
        
        
        public final static int hs_514304 = 16132;
        
        
        public final static int hs_514305 = 16133;
        
        
        public final static int hs_514306 = 16134;
        
        
        public final static int hs_514307 = 16135;
        
        
        public final static int hs_514308 = 16136;
        
        
        public final static int hs_514309 = 16137;
        
        
        public final static int hs_514310 = 16138;
        
        
        public final static int hs_514400 = 16139;
        
        
        public final static int hs_514401 = 16140;
        
        
        public final static int hs_514402 = 16141;
        
        
        public final static int hs_514403 = 16142;
        
        
        public final static int hs_514404 = 16143;
        
        
        public final static int hs_514405 = 16144;
        
        
        public final static int hs_514406 = 16145;
        
        
        public final static int hs_514407 = 16146;
        
        
        public final static int hs_514408 = 16147;
        
        
        public final static int hs_514409 = 16148;
        
        
        public final static int hs_514410 = 16149;
        
        
        public final static int hs_514411 = 16150;
        
        
        public final static int hs_514412 = 16151;
        
        
        public final static int hs_514413 = 16152;
        
        
        public final static int hs_514414 = 16153;
        
        
        public final static int hs_514415 = 16154;
        
        
        public final static int hs_514416 = 16155;
        
        
        public final static int hs_514417 = 16156;
        
        
        public final static int hs_514418 = 16157;
        
        
        public final static int hs_514419 = 16158;
        
        
        public final static int hs_514420 = 16159;
        
        
        public final static int hs_514421 = 16160;
        
        
        public final static int hs_514422 = 16161;
        
        
        public final static int hs_514423 = 16162;
        
        
        public final static int hs_514424 = 16163;
        
        
        public final static int hs_514425 = 16164;
        
        
        public final static int hs_514426 = 16165;
        
        
        public final static int hs_514427 = 16166;
        
        
        public final static int hs_514428 = 16167;
        
        
        public final static int hs_514429 = 16168;
        
        
        public final static int hs_514430 = 16169;
        
        
        public final static int hs_514431 = 16170;
        
        
        public final static int hs_514432 = 16171;
        
        
        public final static int hs_514433 = 16172;
        
        
        public final static int hs_514434 = 16173;
        
        
        public final static int hs_514435 = 16174;
        
        
        public final static int hs_514436 = 16175;
        
        
        public final static int hs_514437 = 16176;
        
        
        public final static int hs_514438 = 16177;
        
        
        public final static int hs_514439 = 16178;
        
        
        public final static int hs_514500 = 16179;
        
        
        public final static int hs_514501 = 16180;
        
        
        public final static int hs_514502 = 16181;
        
        
        public final static int hs_514503 = 16182;
        
        
        public final static int hs_514504 = 16183;
        
        
        public final static int hs_514505 = 16184;
        
        
        public final static int hs_514506 = 16185;
        
        
        public final static int hs_514507 = 16186;
        
        
        public final static int hs_514508 = 16187;
        
        
        public final static int hs_514509 = 16188;
        
        
        public final static int hs_514510 = 16189;
        
        
        public final static int hs_514511 = 16190;
        
        
        public final static int hs_514512 = 16191;
        
        
        public final static int hs_514513 = 16192;
        
        
        public final static int hs_514514 = 16193;
        
        
        public final static int hs_514515 = 16194;
        
        
        public final static int hs_514516 = 16195;
        
        
        public final static int hs_514517 = 16196;
        
        
        public final static int hs_514518 = 16197;
        
        
        public final static int hs_514600 = 16198;
        
        
        public final static int hs_514601 = 16199;
        
        
        /**
         * No name ends in 514602, and the value carries on without a skip: hs_514601 is 16199 and
         * hs_514603 is 16200.
         */
        public final static int hs_514603 = 16200;
        
        
        public final static int hs_514604 = 16201;
        
        
        public final static int hs_514605 = 16202;
        
        
        public final static int hs_514606 = 16203;
        
        
        public final static int hs_514607 = 16204;
        
        
        public final static int hs_514608 = 16205;
        
        
        public final static int hs_514609 = 16206;
        
        
        public final static int hs_514610 = 16207;
        
        
        public final static int hs_514611 = 16208;
        
        
        public final static int hs_514612 = 16209;
        
        
        public final static int hs_514613 = 16210;
        
        
        public final static int hs_514614 = 16211;
        
        
        public final static int hs_514615 = 16212;
        
        
        public final static int hs_514616 = 16213;
        
        
        public final static int hs_514617 = 16214;
        
        
        public final static int hs_514618 = 16215;
        
        
        public final static int hs_514619 = 16216;
        
        
        public final static int hs_514620 = 16217;
        
        
        public final static int hs_514621 = 16218;
        
        
        public final static int hs_514622 = 16219;
        
        
        public final static int hs_514623 = 16220;
        
        
        public final static int hs_514624 = 16221;
        
        
        public final static int hs_514625 = 16222;
        
        
        public final static int hs_514626 = 16223;
        
        
        public final static int hs_514627 = 16224;
        
        
        public final static int hs_514628 = 16225;
        
        
        public final static int hs_514629 = 16226;
        
        
        public final static int hs_514630 = 16227;
        
        
        public final static int hs_514631 = 16228;
        
        
        public final static int hs_514632 = 16229;
        
        
        public final static int hs_514633 = 16230;
        
        
        public final static int hs_514634 = 16231;
        
        
        public final static int hs_514635 = 16232;
        
        
        public final static int hs_514636 = 16233;
        
        
        public final static int hs_514637 = 16234;
        
        
        public final static int hs_514638 = 16235;
        
        
        public final static int hs_514639 = 16236;
        
        
        public final static int hs_514640 = 16237;
        
        
        public final static int hs_514641 = 16238;
        
        
        public final static int hs_514642 = 16239;
        
        
        public final static int hs_514643 = 16240;
        
        
        public final static int hs_514644 = 16241;
        
        
        public final static int hs_514645 = 16242;
        
        
        /**
         * No name ends in 514646, and again the value does not skip: hs_514645 is 16242 and
         * hs_514647 is 16243. The same holds at 514669 and 514687.
         */
        public final static int hs_514647 = 16243;
        
        
        public final static int hs_514648 = 16244;
        
        
        public final static int hs_514649 = 16245;
        
        
        public final static int hs_514650 = 16246;
        
        
        public final static int hs_514651 = 16247;
        
        
        public final static int hs_514652 = 16248;
        
        
        public final static int hs_514653 = 16249;
        
        
        public final static int hs_514654 = 16250;
        
        
        public final static int hs_514655 = 16251;
        
        
        public final static int hs_514656 = 16252;
        
        
        public final static int hs_514657 = 16253;
        
        
        public final static int hs_514658 = 16254;
        
        
        public final static int hs_514659 = 16255;
        
        
        public final static int hs_514660 = 16256;
        
        
        public final static int hs_514661 = 16257;
        
        
        public final static int hs_514662 = 16258;
        
        
        public final static int hs_514663 = 16259;
        
        
        public final static int hs_514664 = 16260;
        
        
        public final static int hs_514665 = 16261;
        
        
        public final static int hs_514666 = 16262;
        
        
        public final static int hs_514667 = 16263;
        
        
        public final static int hs_514668 = 16264;
        
        
        public final static int hs_514670 = 16265;
        
        
        public final static int hs_514671 = 16266;
        
        
        public final static int hs_514672 = 16267;
        
        
        public final static int hs_514673 = 16268;
        
        
        public final static int hs_514674 = 16269;
        
        
        public final static int hs_514675 = 16270;
        
        
        public final static int hs_514676 = 16271;
        
        
        public final static int hs_514677 = 16272;
        
        
        public final static int hs_514678 = 16273;
        
        
        public final static int hs_514679 = 16274;
        
        
        public final static int hs_514680 = 16275;
        
        
        public final static int hs_514681 = 16276;
        
        
        public final static int hs_514682 = 16277;
        
        
        public final static int hs_514683 = 16278;
        
        
        public final static int hs_514684 = 16279;
        
        
        public final static int hs_514685 = 16280;
        
        
        public final static int hs_514686 = 16281;
        
        
        public final static int hs_514688 = 16282;
        
        
        public final static int hs_514689 = 16283;
        
        
        public final static int hs_514690 = 16284;
        
        
        public final static int hs_514691 = 16285;
        
        
        public final static int hs_514692 = 16286;
        
        
        public final static int hs_514693 = 16287;
        
        
        public final static int hs_514694 = 16288;
        
        
        public final static int hs_514695 = 16289;
        
        
        public final static int hs_514696 = 16290;
        
        
        public final static int hs_514697 = 16291;
        
        
        public final static int hs_514698 = 16292;
        
        
        public final static int hs_514699 = 16293;
        
        
        public final static int hs_514700 = 16294;
        
        
        public final static int hs_514701 = 16295;
        
        
        public final static int hs_514702 = 16296;
        
        
        public final static int hs_514703 = 16297;
        
        
        public final static int hs_514704 = 16298;
        
        
        public final static int hs_514705 = 16299;
        
        
        public final static int hs_514706 = 16300;
        
        
        public final static int hs_514707 = 16301;
        
        
        public final static int hs_514708 = 16302;
        
        
        public final static int hs_514709 = 16303;
        
        
        public final static int hs_514710 = 16304;
        
        
        public final static int hs_514711 = 16305;
        
        
        public final static int hs_514712 = 16306;
        
        
        public final static int hs_514713 = 16307;
        
        
        public final static int hs_514714 = 16308;
        
        
        public final static int hs_514715 = 16309;
        
        
        public final static int hs_514716 = 16310;
        
        
        public final static int hs_514717 = 16311;
        
        
        public final static int hs_514718 = 16312;
        
        
        public final static int hs_514719 = 16313;
        
        
        public final static int hs_514720 = 16314;
        
        
        public final static int hs_514721 = 16315;
        
        
        public final static int hs_514722 = 16316;
        
        
        public final static int hs_514723 = 16317;
        
        
        public final static int hs_514724 = 16318;
        
        
        public final static int hs_514725 = 16319;
        
        
        public final static int hs_514726 = 16320;
        
        
        public final static int hs_514727 = 16321;
        
        
        public final static int hs_514728 = 16322;
        
        
        public final static int hs_514729 = 16323;
        
        
        public final static int hs_514730 = 16324;
        
        
        public final static int hs_514731 = 16325;
        
        
        /**
         * After hs_514731 (16325) the names jump to 514755 and 514772. These take 16326 and 16327
         * with no gap, before hs_6 at 16328.
         */
        public final static int hs_514755 = 16326;
        
        
        public final static int hs_514772 = 16327;
        
        
        /**
         * The single-digit names hs_6 to hs_9 come after all the hs_514 names, because '6' is
         * greater than '5'. They take 16328 to 16331, and the hs_99 names follow.
         */
        public final static int hs_6 = 16328;
        
        
        public final static int hs_7 = 16329;
        
        
        public final static int hs_8 = 16330;
        
        
        public final static int hs_9 = 16331;
        
        
        public final static int hs_990001 = 16332;
        
        
        public final static int hs_990002 = 16333;
        
        
        public final static int hs_990003 = 16334;
        
        
        public final static int hs_990004 = 16335;
        
        
        public final static int hs_990005 = 16336;
        
        
        public final static int hs_990006 = 16337;
        
        
        public final static int hs_990007 = 16338;
        
        
        public final static int hs_990008 = 16339;
        
        
        public final static int hs_990009 = 16340;
        
        
        public final static int hs_990010 = 16341;
        
        
        public final static int hs_990011 = 16342;
        
        
        public final static int hs_990012 = 16343;
        
        
        public final static int hs_990013 = 16344;
        
        
        public final static int hs_990101 = 16345;
        
        
        public final static int hs_990102 = 16346;
        
        
        public final static int hs_990103 = 16347;
        
        
        public final static int hs_990104 = 16348;
        
        
        public final static int hs_990105 = 16349;
        
        
        public final static int hs_990106 = 16350;
        
        
        public final static int hs_990107 = 16351;
        
        
        public final static int hs_990108 = 16352;
        
        
        public final static int hs_990109 = 16353;
        
        
        public final static int hs_990110 = 16354;
        
        
        public final static int hs_990201 = 16355;
        
        
        public final static int hs_990202 = 16356;
        
        
        public final static int hs_990203 = 16357;
        
        
        public final static int hs_990204 = 16358;
        
        
        public final static int hs_990205 = 16359;
        
        
        public final static int hs_990206 = 16360;
        
        
        public final static int hs_990207 = 16361;
        
        
        public final static int hs_990208 = 16362;
        
        
        public final static int hs_990209 = 16363;
        
        
        public final static int hs_990210 = 16364;
        
        
        public final static int hs_990301 = 16365;
        
        
        public final static int hs_990302 = 16366;
        
        
        public final static int hs_990303 = 16367;
        
        
        public final static int hs_990304 = 16368;
        
        
        public final static int hs_990305 = 16369;
        
        
        public final static int hs_990306 = 16370;
        
        
        public final static int hs_990307 = 16371;
        
        
        public final static int hs_990308 = 16372;
        
        
        public final static int hs_990309 = 16373;
        
        
        public final static int hs_990310 = 16374;
        
        
        public final static int hs_990311 = 16375;
        
        
        public final static int hs_990312 = 16376;
        
        
        public final static int hs_990313 = 16377;
        
        
        public final static int hs_990314 = 16378;
        
        
        /**
         * The hs_n names come after every name whose next character is a digit, because 'n' sorts
         * after '9'. hs_990314 is 16378 and hs_n1 is 16379.
         */
        public final static int hs_n1 = 16379;
        
        
        /**
         * hs_n10 through hs_n109 sort between hs_n10 and hs_n11. So hs_n10 is 16380, hs_n101 is
         * 16381 and hs_n11 only comes at 16390.
         */
        public final static int hs_n10 = 16380;
        
        
        public final static int hs_n101 = 16381;
        
        
        public final static int hs_n102 = 16382;
        
        
        public final static int hs_n103 = 16383;
        
        
        public final static int hs_n104 = 16384;
        
        
        public final static int hs_n105 = 16385;
        
        
        public final static int hs_n106 = 16386;
        
        
        public final static int hs_n107 = 16387;
        
        
        public final static int hs_n108 = 16388;
        
        
        public final static int hs_n109 = 16389;
        
        
        /**
         * hs_n11 is followed by hs_n110 to hs_n119 and then hs_n12. This is the same string
         * ordering, and each two-digit name is followed by its three-digit names.
         */
        public final static int hs_n11 = 16390;
        
        
        public final static int hs_n110 = 16391;
        
        
        public final static int hs_n111 = 16392;
        
        
        public final static int hs_n112 = 16393;
        
        
        public final static int hs_n113 = 16394;
        
        
        public final static int hs_n114 = 16395;
        
        
        public final static int hs_n115 = 16396;
        
        
        public final static int hs_n116 = 16397;
        
        
        public final static int hs_n117 = 16398;
        
        
        public final static int hs_n118 = 16399;
        
        
        public final static int hs_n119 = 16400;
        
        
        public final static int hs_n12 = 16401;
        
        
        public final static int hs_n120 = 16402;
        
        
        public final static int hs_n121 = 16403;
        
        
        public final static int hs_n122 = 16404;
        
        
        public final static int hs_n123 = 16405;
        
        
        public final static int hs_n124 = 16406;
        
        
        public final static int hs_n125 = 16407;
        
        
        public final static int hs_n126 = 16408;
        
        
        public final static int hs_n127 = 16409;
        
        
        public final static int hs_n128 = 16410;
        
        
        public final static int hs_n129 = 16411;
        
        
        public final static int hs_n13 = 16412;
        
        
        public final static int hs_n130 = 16413;
        
        
        public final static int hs_n131 = 16414;
        
        
        public final static int hs_n132 = 16415;
        
        
        public final static int hs_n133 = 16416;
        
        
        public final static int hs_n134 = 16417;
        
        
        public final static int hs_n135 = 16418;
        
        
        public final static int hs_n136 = 16419;
        
        
        public final static int hs_n137 = 16420;
        
        
        public final static int hs_n138 = 16421;
        
        
        public final static int hs_n139 = 16422;
        
        
        public final static int hs_n14 = 16423;
        
        
        public final static int hs_n140 = 16424;
        
        
        public final static int hs_n141 = 16425;
        
        
        public final static int hs_n142 = 16426;
        
        
        public final static int hs_n143 = 16427;
        
        
        public final static int hs_n144 = 16428;
        
        
        public final static int hs_n145 = 16429;
        
        
        public final static int hs_n146 = 16430;
        
        
        public final static int hs_n147 = 16431;
        
        
        public final static int hs_n148 = 16432;
        
        
        public final static int hs_n149 = 16433;
        
        
        public final static int hs_n15 = 16434;
        
        
        public final static int hs_n150 = 16435;
        
        
        public final static int hs_n151 = 16436;
        
        
        public final static int hs_n152 = 16437;
        
        
        public final static int hs_n153 = 16438;
        
        
        public final static int hs_n154 = 16439;
        
        
        public final static int hs_n155 = 16440;
        
        
        public final static int hs_n156 = 16441;
        
        
        public final static int hs_n157 = 16442;
        
        
        public final static int hs_n158 = 16443;
        
        
        /**
         * This is the highest value in the class, 16444. A name placed after hs_n159 in string
         * order would take 16445 and shift nothing above it.
         */
        public final static int hs_n159 = 16444;
        
    }
}
