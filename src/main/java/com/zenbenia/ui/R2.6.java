package com.zenbenia.ui;

// Integer identifiers for the string resources, grouped in a nested class.
public final class R2 {

  /**
   * Every field here is a static final int with a constant initializer, so Java treats it as a
   * compile-time constant. Callers get the number copied into their own class files. Changing a
   * value here has no effect on already-compiled readers until they are rebuilt.
   */
  public static final class string {
    /**
     * Fields are ordered by comparing their names character by character as strings, not by the
     * number in the name. The values follow that order. So hs_n16 (0x403d) is followed by hs_n160
     * (0x403e), because a name that is a prefix of another sorts first.
     */
    public static final int hs_n16=0x0000403d;
    public static final int hs_n160=0x0000403e;
    public static final int hs_n161=0x0000403f;
    public static final int hs_n162=0x00004040;
    public static final int hs_n163=0x00004041;
    public static final int hs_n164=0x00004042;
    public static final int hs_n165=0x00004043;
    public static final int hs_n166=0x00004044;
    public static final int hs_n167=0x00004045;
    public static final int hs_n168=0x00004046;
    public static final int hs_n169=0x00004047;
    /**
     * hs_n17 (0x4048) comes only after hs_n160 through hs_n169, since the character '6' sorts
     * before '7'. The numeric suffixes are therefore not monotonic along the list.
     */
    public static final int hs_n17=0x00004048;
    public static final int hs_n170=0x00004049;
    public static final int hs_n171=0x0000404a;
    public static final int hs_n172=0x0000404b;
    public static final int hs_n173=0x0000404c;
    public static final int hs_n174=0x0000404d;
    public static final int hs_n175=0x0000404e;
    public static final int hs_n176=0x0000404f;
    public static final int hs_n177=0x00004050;
    public static final int hs_n178=0x00004051;
    public static final int hs_n179=0x00004052;
    public static final int hs_n18=0x00004053;
    public static final int hs_n180=0x00004054;
    public static final int hs_n181=0x00004055;
    public static final int hs_n182=0x00004056;
    public static final int hs_n183=0x00004057;
    public static final int hs_n184=0x00004058;
    public static final int hs_n185=0x00004059;
    public static final int hs_n19=0x0000405a;
    /**
     * hs_n2 (0x405b) sorts after hs_n19 (0x405a) because '1' < '2' at the first differing
     * character. Looking up an id by its number's size will not find its place in this list.
     */
    public static final int hs_n2=0x0000405b;
    public static final int hs_n20=0x0000405c;
    public static final int hs_n21=0x0000405d;
    public static final int hs_n22=0x0000405e;
    public static final int hs_n23=0x0000405f;
    public static final int hs_n24=0x00004060;
    public static final int hs_n25=0x00004061;
    public static final int hs_n26=0x00004062;
    public static final int hs_n27=0x00004063;
    public static final int hs_n28=0x00004064;
    public static final int hs_n29=0x00004065;
    public static final int hs_n3=0x00004066;
    public static final int hs_n30=0x00004067;
    public static final int hs_n31=0x00004068;
    public static final int hs_n32=0x00004069;
    public static final int hs_n33=0x0000406a;
    public static final int hs_n34=0x0000406b;
    public static final int hs_n35=0x0000406c;
    public static final int hs_n36=0x0000406d;
    public static final int hs_n37=0x0000406e;
    public static final int hs_n38=0x0000406f;
    public static final int hs_n39=0x00004070;
    public static final int hs_n4=0x00004071;
    public static final int hs_n40=0x00004072;
    public static final int hs_n41=0x00004073;
    public static final int hs_n42=0x00004074;
    public static final int hs_n43=0x00004075;
    public static final int hs_n44=0x00004076;
    public static final int hs_n45=0x00004077;
    public static final int hs_n46=0x00004078;
    public static final int hs_n47=0x00004079;
    public static final int hs_n48=0x0000407a;
    public static final int hs_n49=0x0000407b;
    public static final int hs_n5=0x0000407c;
    public static final int hs_n50=0x0000407d;
    public static final int hs_n51=0x0000407e;
    public static final int hs_n52=0x0000407f;
    public static final int hs_n53=0x00004080;
    public static final int hs_n54=0x00004081;
    public static final int hs_n55=0x00004082;
    public static final int hs_n56=0x00004083;
    public static final int hs_n57=0x00004084;
    public static final int hs_n58=0x00004085;
    public static final int hs_n6=0x00004086;
    /**
     * hs_n59 does not exist, yet hs_n60 takes 0x4087, directly after hs_n6 at 0x4086. Gaps in the
     * names never leave gaps in the values.
     */
    public static final int hs_n60=0x00004087;
    public static final int hs_n61=0x00004088;
    public static final int hs_n62=0x00004089;
    public static final int hs_n63=0x0000408a;
    public static final int hs_n64=0x0000408b;
    public static final int hs_n7=0x0000408c;
    /**
     * hs_n65 to hs_n70 are absent and hs_n71 still takes the next value, 0x408d. Values are packed
     * by position in the list, not reserved per name.
     */
    public static final int hs_n71=0x0000408d;
    public static final int hs_n8=0x0000408e;
    public static final int hs_n9=0x0000408f;
    /**
     * The hs_ group ends at hs_n9 = 0x408f, and this name takes 0x4090 since 'h' < 'i'. All name
     * groups share one numbering, so there is no per-prefix base value.
     */
    public static final int icon_content_description=0x00004090;
    public static final int item_view_role_description=0x00004091;
    /**
     * The kst_ group starts at 0x4092. It follows item_view_role_description (0x4091) because 'i'
     * < 'k'.
     */
    public static final int kst_0=0x00004092;
    public static final int kst_1=0x00004093;
    public static final int kst_10=0x00004094;
    public static final int kst_100=0x00004095;
    /**
     * kst_100001 (0x4096) precedes kst_10005 (0x409b). Comparing "100001" with "10005", the fifth
     * character is '0' against '5', so the longer name sorts first.
     */
    public static final int kst_100001=0x00004096;
    public static final int kst_100002=0x00004097;
    public static final int kst_100003=0x00004098;
    public static final int kst_100004=0x00004099;
    public static final int kst_100005=0x0000409a;
    public static final int kst_10005=0x0000409b;
    public static final int kst_101=0x0000409c;
    public static final int kst_101301=0x0000409d;
    public static final int kst_101302=0x0000409e;
    public static final int kst_101303=0x0000409f;
    public static final int kst_101304=0x000040a0;
    public static final int kst_101305=0x000040a1;
    public static final int kst_101306=0x000040a2;
    public static final int kst_101307=0x000040a3;
    public static final int kst_101308=0x000040a4;
    public static final int kst_101309=0x000040a5;
    public static final int kst_101310=0x000040a6;
    public static final int kst_101311=0x000040a7;
    public static final int kst_102101=0x000040a8;
    public static final int kst_102102=0x000040a9;
    public static final int kst_102103=0x000040aa;
    public static final int kst_102104=0x000040ab;
    public static final int kst_11=0x000040ac;
    public static final int kst_12=0x000040ad;
    public static final int kst_13=0x000040ae;
    public static final int kst_133=0x000040af;
    public static final int kst_134=0x000040b0;
    public static final int kst_135=0x000040b1;
    public static final int kst_136=0x000040b2;
    public static final int kst_137=0x000040b3;
    public static final int kst_138=0x000040b4;
    public static final int kst_139=0x000040b5;
    public static final int kst_14=0x000040b6;
    public static final int kst_141=0x000040b7;
    public static final int kst_142=0x000040b8;
    public static final int kst_143=0x000040b9;
    public static final int kst_144=0x000040ba;
    public static final int kst_15=0x000040bb;
    public static final int kst_16=0x000040bc;
    public static final int kst_17=0x000040bd;
    public static final int kst_18=0x000040be;
    public static final int kst_19=0x000040bf;
    public static final int kst_2=0x000040c0;
    public static final int kst_20=0x000040c1;
    public static final int kst_200=0x000040c2;
    public static final int kst_201=0x000040c3;
    public static final int kst_202=0x000040c4;
    public static final int kst_203=0x000040c5;
    public static final int kst_204=0x000040c6;
    public static final int kst_205=0x000040c7;
    public static final int kst_206=0x000040c8;
    public static final int kst_207=0x000040c9;
    public static final int kst_208=0x000040ca;
    public static final int kst_209=0x000040cb;
    public static final int kst_21=0x000040cc;
    public static final int kst_210=0x000040cd;
    public static final int kst_211=0x000040ce;
    public static final int kst_213=0x000040cf;
    public static final int kst_214=0x000040d0;
    public static final int kst_215=0x000040d1;
    public static final int kst_216=0x000040d2;
    public static final int kst_217=0x000040d3;
    public static final int kst_22=0x000040d4;
    public static final int kst_23=0x000040d5;
    public static final int kst_24=0x000040d6;
    public static final int kst_3=0x000040d7;
    public static final int kst_30002=0x000040d8;
    public static final int kst_30004=0x000040d9;
    public static final int kst_30006=0x000040da;
    /**
     * kst_311000515 (0x40dc) sorts before kst_31100052 (0x40dd). At the eighth character, '1' <
     * '2', even though the second number is far smaller.
     */
    public static final int kst_311000107=0x000040db;
    public static final int kst_311000515=0x000040dc;
    public static final int kst_31100052=0x000040dd;
    public static final int kst_31100053=0x000040de;
    public static final int kst_311000711=0x000040df;
    public static final int kst_311000712=0x000040e0;
    public static final int kst_311000713=0x000040e1;
    public static final int kst_311000714=0x000040e2;
    public static final int kst_311000715=0x000040e3;
    public static final int kst_311000716=0x000040e4;
    public static final int kst_311000717=0x000040e5;
    public static final int kst_311000718=0x000040e6;
    public static final int kst_311000719=0x000040e7;
    public static final int kst_311000720=0x000040e8;
    public static final int kst_311000750=0x000040e9;
    public static final int kst_311000751=0x000040ea;
    public static final int kst_311000752=0x000040eb;
    public static final int kst_311000753=0x000040ec;
    public static final int kst_311000754=0x000040ed;
    public static final int kst_311000755=0x000040ee;
    public static final int kst_311000756=0x000040ef;
    public static final int kst_311000911=0x000040f0;
    public static final int kst_311000912=0x000040f1;
    public static final int kst_311000913=0x000040f2;
    public static final int kst_311000914=0x000040f3;
    public static final int kst_311000915=0x000040f4;
    public static final int kst_311000916=0x000040f5;
    public static final int kst_311000917=0x000040f6;
    public static final int kst_311000918=0x000040f7;
    public static final int kst_311000919=0x000040f8;
    public static final int kst_311000950=0x000040f9;
    public static final int kst_311000951=0x000040fa;
    public static final int kst_311000952=0x000040fb;
    public static final int kst_311000953=0x000040fc;
    public static final int kst_311001011=0x000040fd;
    public static final int kst_311001012=0x000040fe;
    public static final int kst_311001013=0x000040ff;
    public static final int kst_311001014=0x00004100;
    public static final int kst_311001015=0x00004101;
    public static final int kst_311001016=0x00004102;
    public static final int kst_3110011=0x00004103;
    public static final int kst_3110012=0x00004104;
    public static final int kst_3110013=0x00004105;
    /**
     * This is the first kst_3195… name at 0x4106. It sorts after kst_3110013 because "3119…" >
     * "3110…" at the fourth character.
     */
    public static final int kst_319500101=0x00004106;
    public static final int kst_319500201=0x00004107;
    public static final int kst_319500954=0x00004108;
    public static final int kst_319500955=0x00004109;
    public static final int kst_319501001=0x0000410a;
    public static final int kst_319501002=0x0000410b;
    public static final int kst_319501003=0x0000410c;
    public static final int kst_319501004=0x0000410d;
    public static final int kst_319501005=0x0000410e;
    public static final int kst_319501006=0x0000410f;
    public static final int kst_319501007=0x00004110;
    public static final int kst_319501008=0x00004111;
    public static final int kst_319501009=0x00004112;
    public static final int kst_319501010=0x00004113;
    public static final int kst_319501011=0x00004114;
    public static final int kst_319501012=0x00004115;
    public static final int kst_319501013=0x00004116;
    public static final int kst_319501014=0x00004117;
    public static final int kst_319501015=0x00004118;
    public static final int kst_319501016=0x00004119;
    public static final int kst_319501017=0x0000411a;
    public static final int kst_319501018=0x0000411b;
    public static final int kst_319501019=0x0000411c;
    public static final int kst_319501020=0x0000411d;
    public static final int kst_319501021=0x0000411e;
    public static final int kst_319501022=0x0000411f;
    public static final int kst_319501023=0x00004120;
    public static final int kst_319501024=0x00004121;
    public static final int kst_319501025=0x00004122;
    public static final int kst_319501026=0x00004123;
    public static final int kst_319501027=0x00004124;
    public static final int kst_319501101=0x00004125;
    public static final int kst_319501102=0x00004126;
    public static final int kst_319501103=0x00004127;
    public static final int kst_319501104=0x00004128;
    public static final int kst_319501105=0x00004129;
    public static final int kst_319501106=0x0000412a;
    public static final int kst_319501301=0x0000412b;
    public static final int kst_319501302=0x0000412c;
    public static final int kst_319501303=0x0000412d;
    public static final int kst_319501304=0x0000412e;
    public static final int kst_319501305=0x0000412f;
    public static final int kst_319501306=0x00004130;
    public static final int kst_319501307=0x00004131;
    public static final int kst_319501401=0x00004132;
    public static final int kst_319501402=0x00004133;
    public static final int kst_319501403=0x00004134;
    public static final int kst_319501404=0x00004135;
    public static final int kst_319501405=0x00004136;
    public static final int kst_319501501=0x00004137;
    public static final int kst_319501502=0x00004138;
    public static final int kst_319501503=0x00004139;
    public static final int kst_319501504=0x0000413a;
    public static final int kst_319501505=0x0000413b;
    public static final int kst_319501506=0x0000413c;
    public static final int kst_319501601=0x0000413d;
    public static final int kst_319501602=0x0000413e;
    public static final int kst_319501701=0x0000413f;
    public static final int kst_319501702=0x00004140;
    public static final int kst_319501703=0x00004141;
    public static final int kst_319501801=0x00004142;
    public static final int kst_319501802=0x00004143;
    public static final int kst_319501803=0x00004144;
    public static final int kst_319501804=0x00004145;
    public static final int kst_319501805=0x00004146;
    public static final int kst_319501806=0x00004147;
    public static final int kst_319501807=0x00004148;
    public static final int kst_319501808=0x00004149;
    public static final int kst_319501901=0x0000414a;
    public static final int kst_319501902=0x0000414b;
    public static final int kst_319502001=0x0000414c;
    public static final int kst_319502002=0x0000414d;
    public static final int kst_319502003=0x0000414e;
    public static final int kst_319502101=0x0000414f;
    public static final int kst_319502102=0x00004150;
    public static final int kst_319502103=0x00004151;
    public static final int kst_319502201=0x00004152;
    public static final int kst_319502202=0x00004153;
    public static final int kst_319502203=0x00004154;
    public static final int kst_319502301=0x00004155;
    public static final int kst_319502302=0x00004156;
    public static final int kst_319502303=0x00004157;
    public static final int kst_319502304=0x00004158;
    public static final int kst_319502305=0x00004159;
    public static final int kst_319502306=0x0000415a;
    public static final int kst_319502401=0x0000415b;
    public static final int kst_319502402=0x0000415c;
    public static final int kst_319502501=0x0000415d;
    public static final int kst_319502601=0x0000415e;
    public static final int kst_319502602=0x0000415f;
    public static final int kst_319502701=0x00004160;
    public static final int kst_319502702=0x00004161;
    public static final int kst_319502801=0x00004162;
    public static final int kst_319502802=0x00004163;
    public static final int kst_319502901=0x00004164;
    public static final int kst_319503001=0x00004165;
    public static final int kst_319503002=0x00004166;
    public static final int kst_319503003=0x00004167;
    public static final int kst_319503004=0x00004168;
    public static final int kst_319503101=0x00004169;
    public static final int kst_319503102=0x0000416a;
    public static final int kst_319503401=0x0000416b;
    public static final int kst_319503501=0x0000416c;
    public static final int kst_319503502=0x0000416d;
    public static final int kst_319503503=0x0000416e;
    public static final int kst_319503601=0x0000416f;
    public static final int kst_319503701=0x00004170;
    public static final int kst_319503801=0x00004171;
    public static final int kst_319503901=0x00004172;
    public static final int kst_319503902=0x00004173;
    public static final int kst_319504001=0x00004174;
    public static final int kst_319504101=0x00004175;
    public static final int kst_319504301=0x00004176;
    public static final int kst_319504302=0x00004177;
    public static final int kst_319504303=0x00004178;
    public static final int kst_319504407=0x00004179;
    /**
     * kst_320700500 (0x417a) is the only kst_320… entry. It sits between the kst_3195… run and
     * kst_4 (0x417b).
     */
    public static final int kst_320700500=0x0000417a;
    public static final int kst_4=0x0000417b;
    public static final int kst_40012=0x0000417c;
    public static final int kst_40013=0x0000417d;
    public static final int kst_40014=0x0000417e;
    public static final int kst_40015=0x0000417f;
    public static final int kst_40016=0x00004180;
    public static final int kst_40017=0x00004181;
    public static final int kst_40019=0x00004182;
    public static final int kst_40020=0x00004183;
    public static final int kst_40021=0x00004184;
    public static final int kst_40022=0x00004185;
    public static final int kst_40023=0x00004186;
    public static final int kst_40024=0x00004187;
    public static final int kst_40025=0x00004188;
    public static final int kst_40026=0x00004189;
    public static final int kst_40037=0x0000418a;
    public static final int kst_40038=0x0000418b;
    public static final int kst_40039=0x0000418c;
    public static final int kst_40046=0x0000418d;
    public static final int kst_40047=0x0000418e;
    public static final int kst_40048=0x0000418f;
    public static final int kst_40049=0x00004190;
    public static final int kst_40050=0x00004191;
    public static final int kst_40051=0x00004192;
    public static final int kst_40058=0x00004193;
    public static final int kst_40070=0x00004194;
    public static final int kst_40071=0x00004195;
    public static final int kst_40073=0x00004196;
    public static final int kst_40074=0x00004197;
    public static final int kst_40075=0x00004198;
    public static final int kst_40076=0x00004199;
    public static final int kst_40095=0x0000419a;
    public static final int kst_40102=0x0000419b;
    public static final int kst_40103=0x0000419c;
    public static final int kst_40104=0x0000419d;
    public static final int kst_40105=0x0000419e;
    public static final int kst_40106=0x0000419f;
    public static final int kst_40107=0x000041a0;
    public static final int kst_40108=0x000041a1;
    public static final int kst_40109=0x000041a2;
    public static final int kst_40110=0x000041a3;
    public static final int kst_40111=0x000041a4;
    public static final int kst_40112=0x000041a5;
    public static final int kst_40113=0x000041a6;
    public static final int kst_40114=0x000041a7;
    public static final int kst_40115=0x000041a8;
    public static final int kst_40116=0x000041a9;
    public static final int kst_40117=0x000041aa;
    public static final int kst_40118=0x000041ab;
    public static final int kst_40119=0x000041ac;
    public static final int kst_40120=0x000041ad;
    public static final int kst_40121=0x000041ae;
    public static final int kst_40122=0x000041af;
    public static final int kst_40123=0x000041b0;
    public static final int kst_40124=0x000041b1;
    public static final int kst_40125=0x000041b2;
    public static final int kst_40126=0x000041b3;
    public static final int kst_40127=0x000041b4;
    public static final int kst_40128=0x000041b5;
    public static final int kst_40129=0x000041b6;
    public static final int kst_40130=0x000041b7;
    public static final int kst_40131=0x000041b8;
    public static final int kst_40132=0x000041b9;
    public static final int kst_40133=0x000041ba;
    public static final int kst_40134=0x000041bb;
    public static final int kst_40135=0x000041bc;
    public static final int kst_40136=0x000041bd;
    public static final int kst_40137=0x000041be;
    public static final int kst_40146=0x000041bf;
    public static final int kst_40147=0x000041c0;
    public static final int kst_40148=0x000041c1;
    public static final int kst_40149=0x000041c2;
    public static final int kst_40150=0x000041c3;
    public static final int kst_40151=0x000041c4;
    public static final int kst_40152=0x000041c5;
    public static final int kst_40153=0x000041c6;
    public static final int kst_40154=0x000041c7;
    public static final int kst_40177=0x000041c8;
    public static final int kst_40207=0x000041c9;
    public static final int kst_40208=0x000041ca;
    public static final int kst_40209=0x000041cb;
    public static final int kst_40210=0x000041cc;
    public static final int kst_40211=0x000041cd;
    public static final int kst_40231=0x000041ce;
    public static final int kst_40237=0x000041cf;
    public static final int kst_40240=0x000041d0;
    public static final int kst_40241=0x000041d1;
    public static final int kst_40242=0x000041d2;
    public static final int kst_40243=0x000041d3;
    public static final int kst_40244=0x000041d4;
    public static final int kst_40245=0x000041d5;
    public static final int kst_40301=0x000041d6;
    public static final int kst_40302=0x000041d7;
    public static final int kst_40303=0x000041d8;
    public static final int kst_40304=0x000041d9;
    public static final int kst_40305=0x000041da;
    public static final int kst_40409=0x000041db;
    public static final int kst_40410=0x000041dc;
    public static final int kst_40411=0x000041dd;
    public static final int kst_40413=0x000041de;
    public static final int kst_40414=0x000041df;
    public static final int kst_40415=0x000041e0;
    public static final int kst_40416=0x000041e1;
    public static final int kst_40417=0x000041e2;
    public static final int kst_40418=0x000041e3;
    public static final int kst_40419=0x000041e4;
    public static final int kst_40420=0x000041e5;
    public static final int kst_40421=0x000041e6;
    public static final int kst_40422=0x000041e7;
    public static final int kst_40423=0x000041e8;
    public static final int kst_40454=0x000041e9;
    public static final int kst_40461=0x000041ea;
    public static final int kst_40477=0x000041eb;
    public static final int kst_40557=0x000041ec;
    public static final int kst_40642=0x000041ed;
    public static final int kst_40673=0x000041ee;
    public static final int kst_40691=0x000041ef;
    /**
     * kst_5 (0x41f0) lands after kst_40691 (0x41ef) because '4' < '5'. Every kst_4… name, of any
     * length, comes before it.
     */
    public static final int kst_5=0x000041f0;
    public static final int kst_50002=0x000041f1;
    public static final int kst_50003=0x000041f2;
    public static final int kst_57000108=0x000041f3;
    public static final int kst_6=0x000041f4;
    public static final int kst_7=0x000041f5;
    public static final int kst_8=0x000041f6;
    public static final int kst_85400200=0x000041f7;
    public static final int kst_85400201=0x000041f8;
    public static final int kst_9=0x000041f9;
    /**
     * The kst_99… run covers 0x41fa through 0x4228, 47 entries in three-part sub-runs
     * 990001–990013, 990101–990110, 990201–990210 and 990301–990314: 13 + 10 + 10 + 14 = 47.
     */
    public static final int kst_990001=0x000041fa;
    public static final int kst_990002=0x000041fb;
    public static final int kst_990003=0x000041fc;
    public static final int kst_990004=0x000041fd;
    public static final int kst_990005=0x000041fe;
    public static final int kst_990006=0x000041ff;
    public static final int kst_990007=0x00004200;
    public static final int kst_990008=0x00004201;
    public static final int kst_990009=0x00004202;
    public static final int kst_990010=0x00004203;
    public static final int kst_990011=0x00004204;
    public static final int kst_990012=0x00004205;
    public static final int kst_990013=0x00004206;
    public static final int kst_990101=0x00004207;
    public static final int kst_990102=0x00004208;
    public static final int kst_990103=0x00004209;
    public static final int kst_990104=0x0000420a;
    public static final int kst_990105=0x0000420b;
    public static final int kst_990106=0x0000420c;
    public static final int kst_990107=0x0000420d;
    public static final int kst_990108=0x0000420e;
    public static final int kst_990109=0x0000420f;
    public static final int kst_990110=0x00004210;
    public static final int kst_990201=0x00004211;
    public static final int kst_990202=0x00004212;
    public static final int kst_990203=0x00004213;
    public static final int kst_990204=0x00004214;
    public static final int kst_990205=0x00004215;
    public static final int kst_990206=0x00004216;
    public static final int kst_990207=0x00004217;
    public static final int kst_990208=0x00004218;
    public static final int kst_990209=0x00004219;
    public static final int kst_990210=0x0000421a;
    public static final int kst_990301=0x0000421b;
    public static final int kst_990302=0x0000421c;
    public static final int kst_990303=0x0000421d;
    public static final int kst_990304=0x0000421e;
    public static final int kst_990305=0x0000421f;
    public static final int kst_990306=0x00004220;
    public static final int kst_990307=0x00004221;
    public static final int kst_990308=0x00004222;
    public static final int kst_990309=0x00004223;
    public static final int kst_990310=0x00004224;
    public static final int kst_990311=0x00004225;
    public static final int kst_990312=0x00004226;
    public static final int kst_990313=0x00004227;
    public static final int kst_990314=0x00004228;
    /**
     * kst_n11 (0x4229) sorts after every kst_ name that starts with a digit. In character order
     * 'n' follows all of '0'–'9', so a letter after "kst_" always lands at the end of the group.
     */
    public static final int kst_n11=0x00004229;
    /**
     * A new group starts here. 'a' < 'd' puts material_ before md_, and 'k' < 'm' puts it after
     * kst_.
     */
    public static final int material_slider_range_end=0x0000422a;
    public static final int material_slider_range_start=0x0000422b;
    public static final int md_back_label=0x0000422c;
    public static final int md_cancel_label=0x0000422d;
    public static final int md_choose_label=0x0000422e;
    public static final int md_custom_label=0x0000422f;
    public static final int md_done_label=0x00004230;
    public static final int md_error_label=0x00004231;
    public static final int md_presets_label=0x00004232;
    public static final int md_storage_perm_error=0x00004233;
    /**
     * mon (0x4234) sits between md_ and mtrl_ because 'd' < 'o' < 't' at the second character.
     */
    public static final int mon=0x00004234;
    /**
     * The mtrl_ names run from 0x4235 to the end. They are ordered alphabetically on their full
     * names, so mtrl_badge… precedes mtrl_chip… and mtrl_picker….
     */
    public static final int mtrl_badge_numberless_content_description=0x00004235;
    public static final int mtrl_chip_close_icon_content_description=0x00004236;
    public static final int mtrl_exceed_max_badge_number_content_description=0x00004237;
    public static final int mtrl_exceed_max_badge_number_suffix=0x00004238;
    public static final int mtrl_picker_a11y_next_month=0x00004239;
    public static final int mtrl_picker_a11y_prev_month=0x0000423a;
    public static final int mtrl_picker_announce_current_selection=0x0000423b;
    public static final int mtrl_picker_cancel=0x0000423c;
    public static final int mtrl_picker_confirm=0x0000423d;
    public static final int mtrl_picker_date_header_selected=0x0000423e;
    public static final int mtrl_picker_date_header_title=0x0000423f;
    public static final int mtrl_picker_date_header_unselected=0x00004240;
    public static final int mtrl_picker_day_of_week_column_header=0x00004241;
    /**
     * mtrl_picker_invalid_format (0x4242) precedes mtrl_picker_invalid_format_example (0x4243) and
     * …_use (0x4244). A name that is a prefix of another sorts first, the same rule as hs_n16
     * before hs_n160.
     */
    public static final int mtrl_picker_invalid_format=0x00004242;
    public static final int mtrl_picker_invalid_format_example=0x00004243;
    public static final int mtrl_picker_invalid_format_use=0x00004244;
    public static final int mtrl_picker_invalid_range=0x00004245;
    public static final int mtrl_picker_navigate_to_year_description=0x00004246;
    public static final int mtrl_picker_out_of_range=0x00004247;
    public static final int mtrl_picker_range_header_only_end_selected=0x00004248;
    public static final int mtrl_picker_range_header_only_start_selected=0x00004249;
    public static final int mtrl_picker_range_header_selected=0x0000424a;
    public static final int mtrl_picker_range_header_title=0x0000424b;
    /**
     * This is the highest value, 0x424c. Inserting a name anywhere above while keeping the run
     * gapless and name-sorted moves every later value up by one. Callers compiled against the old
     * numbers would then read a different string. An entry added after this one takes 0x424d if
     * the run stays contiguous.
     */
    public static final int mtrl_picker_range_header_unselected=0x0000424c;
  }
}
