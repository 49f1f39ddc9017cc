package com.zenbenia.ui;

/**
 * Holds resource ids as compile-time constants. Because each field is a static final int with a
 * literal initializer, javac copies the value into every class that reads it. If a value here
 * changes, the classes using it keep the old number until they are recompiled. Being constant
 * expressions also lets these fields appear in switch case labels and annotation arguments, which
 * a non-constant field could not.
 */
public final class R2 {
    /**
     * Integer ids of string resources.
     */
    public static final class string {
        /**
         * Ids run without gaps, each one greater than the entry above it, from 0x2c86 here to
         * 0x2e89 at the end. That is 0x2e89 - 0x2c86 + 1 = 516 entries, one per field line.
         * Entries are ordered by name compared character by character, not by the number in the
         * name. Inserting a name while keeping this pattern means renumbering every entry after
         * it.
         */
        public static final int daystar_60676=0x00002c86;
        public static final int daystar_60677=0x00002c87;
        public static final int daystar_60681=0x00002c88;
        public static final int daystar_60682=0x00002c89;
        public static final int daystar_61001=0x00002c8a;
        public static final int daystar_61002=0x00002c8b;
        /**
         * daystar_7 sits between daystar_61002 and daystar_70101 because "7" sorts after "61002"
         * and before "70101" as text. Its id 0x2c8c is one more than daystar_61002 (0x2c8b).
         */
        public static final int daystar_7=0x00002c8c;
        public static final int daystar_70101=0x00002c8d;
        public static final int daystar_70102=0x00002c8e;
        public static final int daystar_70103=0x00002c8f;
        public static final int daystar_70201=0x00002c90;
        public static final int daystar_70202=0x00002c91;
        public static final int daystar_70203=0x00002c92;
        public static final int daystar_70301=0x00002c93;
        public static final int daystar_70302=0x00002c94;
        public static final int daystar_70303=0x00002c95;
        public static final int daystar_70401=0x00002c96;
        public static final int daystar_70402=0x00002c97;
        public static final int daystar_70403=0x00002c98;
        public static final int daystar_70501=0x00002c99;
        public static final int daystar_70502=0x00002c9a;
        public static final int daystar_70503=0x00002c9b;
        public static final int daystar_70601=0x00002c9c;
        public static final int daystar_70602=0x00002c9d;
        public static final int daystar_70603=0x00002c9e;
        public static final int daystar_70701=0x00002c9f;
        public static final int daystar_70702=0x00002ca0;
        public static final int daystar_70703=0x00002ca1;
        public static final int daystar_70801=0x00002ca2;
        public static final int daystar_70802=0x00002ca3;
        public static final int daystar_70803=0x00002ca4;
        public static final int daystar_70901=0x00002ca5;
        public static final int daystar_70902=0x00002ca6;
        public static final int daystar_70903=0x00002ca7;
        public static final int daystar_71001=0x00002ca8;
        public static final int daystar_71002=0x00002ca9;
        public static final int daystar_71003=0x00002caa;
        public static final int daystar_71101=0x00002cab;
        public static final int daystar_71102=0x00002cac;
        public static final int daystar_71103=0x00002cad;
        public static final int daystar_71201=0x00002cae;
        public static final int daystar_71202=0x00002caf;
        public static final int daystar_71203=0x00002cb0;
        public static final int daystar_71301=0x00002cb1;
        public static final int daystar_71302=0x00002cb2;
        public static final int daystar_71303=0x00002cb3;
        public static final int daystar_71401=0x00002cb4;
        public static final int daystar_71402=0x00002cb5;
        public static final int daystar_71403=0x00002cb6;
        public static final int daystar_71501=0x00002cb7;
        public static final int daystar_71502=0x00002cb8;
        public static final int daystar_71503=0x00002cb9;
        public static final int daystar_71601=0x00002cba;
        public static final int daystar_71602=0x00002cbb;
        public static final int daystar_71603=0x00002cbc;
        public static final int daystar_71701=0x00002cbd;
        public static final int daystar_71702=0x00002cbe;
        public static final int daystar_71703=0x00002cbf;
        public static final int daystar_71801=0x00002cc0;
        public static final int daystar_71802=0x00002cc1;
        public static final int daystar_71803=0x00002cc2;
        /**
         * No daystar_719xx names appear, yet ids stay dense. daystar_72001 (0x2cc3) directly
         * follows daystar_71803 (0x2cc2). An id cannot be worked out from the digits in a name.
         */
        public static final int daystar_72001=0x00002cc3;
        public static final int daystar_72002=0x00002cc4;
        public static final int daystar_72101=0x00002cc5;
        public static final int daystar_72102=0x00002cc6;
        /**
         * daystar_8 (0x2cc7) comes right after daystar_72102 (0x2cc6) and before daystar_80001
         * (0x2cc8). A shorter name that is a prefix of a longer one sorts first.
         */
        public static final int daystar_8=0x00002cc7;
        public static final int daystar_80001=0x00002cc8;
        public static final int daystar_80002=0x00002cc9;
        public static final int daystar_80003=0x00002cca;
        public static final int daystar_80004=0x00002ccb;
        public static final int daystar_80005=0x00002ccc;
        public static final int daystar_81001=0x00002ccd;
        public static final int daystar_81002=0x00002cce;
        public static final int daystar_81003=0x00002ccf;
        public static final int daystar_81004=0x00002cd0;
        public static final int daystar_81005=0x00002cd1;
        public static final int daystar_81006=0x00002cd2;
        public static final int daystar_81007=0x00002cd3;
        public static final int daystar_81008=0x00002cd4;
        public static final int daystar_81009=0x00002cd5;
        public static final int daystar_81010=0x00002cd6;
        public static final int daystar_81011=0x00002cd7;
        public static final int daystar_82001=0x00002cd8;
        public static final int daystar_82002=0x00002cd9;
        public static final int daystar_82003=0x00002cda;
        public static final int daystar_82004=0x00002cdb;
        public static final int daystar_82005=0x00002cdc;
        public static final int daystar_82006=0x00002cdd;
        public static final int daystar_82007=0x00002cde;
        public static final int daystar_82008=0x00002cdf;
        public static final int daystar_82009=0x00002ce0;
        public static final int daystar_82010=0x00002ce1;
        public static final int daystar_82011=0x00002ce2;
        public static final int daystar_82012=0x00002ce3;
        public static final int daystar_82013=0x00002ce4;
        public static final int daystar_82014=0x00002ce5;
        public static final int daystar_82015=0x00002ce6;
        public static final int daystar_82016=0x00002ce7;
        public static final int daystar_82017=0x00002ce8;
        public static final int daystar_82018=0x00002ce9;
        public static final int daystar_82019=0x00002cea;
        public static final int daystar_82020=0x00002ceb;
        public static final int daystar_82021=0x00002cec;
        public static final int daystar_82022=0x00002ced;
        public static final int daystar_83001=0x00002cee;
        public static final int daystar_85001=0x00002cef;
        public static final int daystar_85002=0x00002cf0;
        public static final int daystar_85003=0x00002cf1;
        public static final int daystar_85004=0x00002cf2;
        public static final int daystar_85011=0x00002cf3;
        public static final int daystar_85012=0x00002cf4;
        public static final int daystar_85013=0x00002cf5;
        public static final int daystar_85014=0x00002cf6;
        public static final int daystar_85021=0x00002cf7;
        public static final int daystar_85022=0x00002cf8;
        public static final int daystar_85023=0x00002cf9;
        public static final int daystar_85024=0x00002cfa;
        public static final int daystar_85031=0x00002cfb;
        public static final int daystar_85032=0x00002cfc;
        public static final int daystar_85033=0x00002cfd;
        public static final int daystar_85034=0x00002cfe;
        public static final int daystar_85041=0x00002cff;
        public static final int daystar_85042=0x00002d00;
        public static final int daystar_85043=0x00002d01;
        public static final int daystar_85044=0x00002d02;
        public static final int daystar_85051=0x00002d03;
        public static final int daystar_85052=0x00002d04;
        /**
         * The step from daystar_85052 to daystar_85054 skips a suffix, but the ids still step by
         * one, 0x2d04 to 0x2d05.
         */
        public static final int daystar_85054=0x00002d05;
        /**
         * daystar_9 (0x2d06) follows daystar_85054 (0x2d05) and precedes daystar_90001 (0x2d07),
         * for the same text ordering as daystar_7 and daystar_8.
         */
        public static final int daystar_9=0x00002d06;
        public static final int daystar_90001=0x00002d07;
        public static final int daystar_90002=0x00002d08;
        public static final int daystar_90003=0x00002d09;
        public static final int daystar_90004=0x00002d0a;
        public static final int daystar_90005=0x00002d0b;
        public static final int daystar_90006=0x00002d0c;
        public static final int daystar_90007=0x00002d0d;
        public static final int daystar_90008=0x00002d0e;
        public static final int daystar_90009=0x00002d0f;
        public static final int daystar_90010=0x00002d10;
        public static final int daystar_90011=0x00002d11;
        public static final int daystar_90012=0x00002d12;
        public static final int daystar_90013=0x00002d13;
        public static final int daystar_90014=0x00002d14;
        public static final int daystar_90015=0x00002d15;
        public static final int daystar_90016=0x00002d16;
        public static final int daystar_90017=0x00002d17;
        public static final int daystar_90018=0x00002d18;
        public static final int daystar_90019=0x00002d19;
        public static final int daystar_91001=0x00002d1a;
        public static final int daystar_91002=0x00002d1b;
        public static final int daystar_91003=0x00002d1c;
        public static final int daystar_91004=0x00002d1d;
        public static final int daystar_91005=0x00002d1e;
        public static final int daystar_91006=0x00002d1f;
        public static final int daystar_91007=0x00002d20;
        public static final int daystar_91008=0x00002d21;
        public static final int daystar_91009=0x00002d22;
        public static final int daystar_91010=0x00002d23;
        public static final int daystar_91011=0x00002d24;
        public static final int daystar_91012=0x00002d25;
        public static final int daystar_91013=0x00002d26;
        public static final int daystar_91014=0x00002d27;
        public static final int daystar_91015=0x00002d28;
        public static final int daystar_91016=0x00002d29;
        public static final int daystar_91017=0x00002d2a;
        public static final int daystar_91018=0x00002d2b;
        public static final int daystar_91019=0x00002d2c;
        public static final int daystar_91020=0x00002d2d;
        public static final int daystar_91021=0x00002d2e;
        public static final int daystar_91022=0x00002d2f;
        public static final int daystar_91023=0x00002d30;
        public static final int daystar_91024=0x00002d31;
        public static final int daystar_91025=0x00002d32;
        /**
         * The six-digit daystar_990001 (0x2d33) comes after the five-digit daystar_91025 (0x2d32).
         * Comparing as text, the second character "9" beats "1", so length plays no part.
         */
        public static final int daystar_990001=0x00002d33;
        public static final int daystar_990002=0x00002d34;
        public static final int daystar_990003=0x00002d35;
        public static final int daystar_990004=0x00002d36;
        public static final int daystar_990005=0x00002d37;
        public static final int daystar_990006=0x00002d38;
        public static final int daystar_990007=0x00002d39;
        public static final int daystar_990008=0x00002d3a;
        public static final int daystar_990009=0x00002d3b;
        public static final int daystar_990010=0x00002d3c;
        public static final int daystar_990011=0x00002d3d;
        public static final int daystar_990012=0x00002d3e;
        public static final int daystar_990013=0x00002d3f;
        public static final int daystar_990101=0x00002d40;
        public static final int daystar_990102=0x00002d41;
        public static final int daystar_990103=0x00002d42;
        public static final int daystar_990104=0x00002d43;
        public static final int daystar_990105=0x00002d44;
        public static final int daystar_990106=0x00002d45;
        public static final int daystar_990107=0x00002d46;
        public static final int daystar_990108=0x00002d47;
        public static final int daystar_990109=0x00002d48;
        public static final int daystar_990110=0x00002d49;
        public static final int daystar_990201=0x00002d4a;
        public static final int daystar_990202=0x00002d4b;
        public static final int daystar_990203=0x00002d4c;
        public static final int daystar_990204=0x00002d4d;
        public static final int daystar_990205=0x00002d4e;
        public static final int daystar_990206=0x00002d4f;
        public static final int daystar_990207=0x00002d50;
        public static final int daystar_990208=0x00002d51;
        public static final int daystar_990209=0x00002d52;
        public static final int daystar_990210=0x00002d53;
        public static final int daystar_990301=0x00002d54;
        public static final int daystar_990302=0x00002d55;
        public static final int daystar_990303=0x00002d56;
        public static final int daystar_990304=0x00002d57;
        public static final int daystar_990305=0x00002d58;
        public static final int daystar_990306=0x00002d59;
        public static final int daystar_990307=0x00002d5a;
        public static final int daystar_990308=0x00002d5b;
        public static final int daystar_990309=0x00002d5c;
        public static final int daystar_990310=0x00002d5d;
        public static final int daystar_990311=0x00002d5e;
        public static final int daystar_990312=0x00002d5f;
        public static final int daystar_990313=0x00002d60;
        public static final int daystar_990314=0x00002d61;
        /**
         * daystar_n1 (0x2d62) follows daystar_990314 (0x2d61). The letter n has a higher character
         * code than any digit, so every daystar_n name lands after all numeric daystar names.
         */
        public static final int daystar_n1=0x00002d62;
        /**
         * Within the n group the same text ordering holds. daystar_n10 (0x2d63) and daystar_n10000
         * through daystar_n10006 come before daystar_n11 (0x2d6b), and daystar_n12001 through
         * daystar_n12051 sit between n12 and n13.
         */
        public static final int daystar_n10=0x00002d63;
        public static final int daystar_n10000=0x00002d64;
        public static final int daystar_n10001=0x00002d65;
        public static final int daystar_n10002=0x00002d66;
        public static final int daystar_n10003=0x00002d67;
        public static final int daystar_n10004=0x00002d68;
        public static final int daystar_n10005=0x00002d69;
        public static final int daystar_n10006=0x00002d6a;
        public static final int daystar_n11=0x00002d6b;
        public static final int daystar_n12=0x00002d6c;
        public static final int daystar_n12001=0x00002d6d;
        public static final int daystar_n12003=0x00002d6e;
        public static final int daystar_n12004=0x00002d6f;
        public static final int daystar_n12005=0x00002d70;
        public static final int daystar_n12006=0x00002d71;
        public static final int daystar_n12007=0x00002d72;
        public static final int daystar_n12008=0x00002d73;
        public static final int daystar_n12009=0x00002d74;
        public static final int daystar_n12010=0x00002d75;
        public static final int daystar_n12011=0x00002d76;
        public static final int daystar_n12012=0x00002d77;
        public static final int daystar_n12013=0x00002d78;
        public static final int daystar_n12014=0x00002d79;
        public static final int daystar_n12015=0x00002d7a;
        public static final int daystar_n12016=0x00002d7b;
        public static final int daystar_n12017=0x00002d7c;
        public static final int daystar_n12021=0x00002d7d;
        public static final int daystar_n12022=0x00002d7e;
        public static final int daystar_n12023=0x00002d7f;
        public static final int daystar_n12024=0x00002d80;
        public static final int daystar_n12025=0x00002d81;
        public static final int daystar_n12035=0x00002d82;
        public static final int daystar_n12036=0x00002d83;
        public static final int daystar_n12041=0x00002d84;
        public static final int daystar_n12042=0x00002d85;
        public static final int daystar_n12043=0x00002d86;
        public static final int daystar_n12044=0x00002d87;
        public static final int daystar_n12045=0x00002d88;
        public static final int daystar_n12046=0x00002d89;
        public static final int daystar_n12047=0x00002d8a;
        public static final int daystar_n12048=0x00002d8b;
        public static final int daystar_n12049=0x00002d8c;
        public static final int daystar_n12050=0x00002d8d;
        public static final int daystar_n12051=0x00002d8e;
        public static final int daystar_n13=0x00002d8f;
        public static final int daystar_n14=0x00002d90;
        public static final int daystar_n15=0x00002d91;
        public static final int daystar_n16=0x00002d92;
        public static final int daystar_n17=0x00002d93;
        public static final int daystar_n18=0x00002d94;
        public static final int daystar_n19=0x00002d95;
        /**
         * daystar_n2 (0x2d96) appears only after daystar_n19 (0x2d95), and daystar_n3 (0x2da1)
         * only after daystar_n29 (0x2da0).
         */
        public static final int daystar_n2=0x00002d96;
        public static final int daystar_n20=0x00002d97;
        public static final int daystar_n21=0x00002d98;
        public static final int daystar_n22=0x00002d99;
        public static final int daystar_n23=0x00002d9a;
        public static final int daystar_n24=0x00002d9b;
        public static final int daystar_n25=0x00002d9c;
        public static final int daystar_n26=0x00002d9d;
        public static final int daystar_n27=0x00002d9e;
        public static final int daystar_n28=0x00002d9f;
        public static final int daystar_n29=0x00002da0;
        public static final int daystar_n3=0x00002da1;
        public static final int daystar_n30=0x00002da2;
        public static final int daystar_n31=0x00002da3;
        public static final int daystar_n32=0x00002da4;
        public static final int daystar_n33=0x00002da5;
        public static final int daystar_n34=0x00002da6;
        public static final int daystar_n35=0x00002da7;
        public static final int daystar_n36=0x00002da8;
        public static final int daystar_n37=0x00002da9;
        /**
         * daystar_n4 through daystar_n9 take the last six daystar ids, 0x2daa to 0x2daf, because
         * no two-digit n names start with 4 to 9.
         */
        public static final int daystar_n4=0x00002daa;
        public static final int daystar_n5=0x00002dab;
        public static final int daystar_n6=0x00002dac;
        public static final int daystar_n7=0x00002dad;
        public static final int daystar_n8=0x00002dae;
        public static final int daystar_n9=0x00002daf;
        /**
         * The dipper group starts at 0x2db0, one past daystar_n9 (0x2daf). "daystar" sorts before
         * "dipper" because "a" comes before "i" in the second character.
         */
        public static final int dipper_0=0x00002db0;
        public static final int dipper_1=0x00002db1;
        /**
         * dipper_10 (0x2db2) precedes dipper_10001 (0x2db3), and dipper_10101 (0x2dd6) comes
         * before dipper_11 (0x2dd7). The same prefix-first text ordering applies here as in the
         * daystar group.
         */
        public static final int dipper_10=0x00002db2;
        public static final int dipper_10001=0x00002db3;
        public static final int dipper_10002=0x00002db4;
        public static final int dipper_10003=0x00002db5;
        public static final int dipper_10004=0x00002db6;
        public static final int dipper_10005=0x00002db7;
        public static final int dipper_10006=0x00002db8;
        public static final int dipper_10007=0x00002db9;
        public static final int dipper_10008=0x00002dba;
        public static final int dipper_10009=0x00002dbb;
        public static final int dipper_10010=0x00002dbc;
        public static final int dipper_10011=0x00002dbd;
        public static final int dipper_10012=0x00002dbe;
        public static final int dipper_10013=0x00002dbf;
        public static final int dipper_10014=0x00002dc0;
        public static final int dipper_10015=0x00002dc1;
        public static final int dipper_10016=0x00002dc2;
        public static final int dipper_10017=0x00002dc3;
        public static final int dipper_10018=0x00002dc4;
        public static final int dipper_10019=0x00002dc5;
        public static final int dipper_10020=0x00002dc6;
        public static final int dipper_10021=0x00002dc7;
        public static final int dipper_10022=0x00002dc8;
        public static final int dipper_10023=0x00002dc9;
        /**
         * dipper_10023 (0x2dc9) is followed by dipper_10050 (0x2dca), and dipper_10050 by
         * dipper_10052 (0x2dcb). Gaps in the name numbers never leave gaps in the ids.
         */
        public static final int dipper_10050=0x00002dca;
        public static final int dipper_10052=0x00002dcb;
        public static final int dipper_10053=0x00002dcc;
        public static final int dipper_10054=0x00002dcd;
        public static final int dipper_10055=0x00002dce;
        public static final int dipper_10056=0x00002dcf;
        public static final int dipper_10057=0x00002dd0;
        public static final int dipper_10058=0x00002dd1;
        public static final int dipper_10059=0x00002dd2;
        public static final int dipper_10060=0x00002dd3;
        public static final int dipper_10061=0x00002dd4;
        public static final int dipper_10062=0x00002dd5;
        public static final int dipper_10101=0x00002dd6;
        public static final int dipper_11=0x00002dd7;
        public static final int dipper_11000=0x00002dd8;
        public static final int dipper_11001=0x00002dd9;
        public static final int dipper_11002=0x00002dda;
        public static final int dipper_11003=0x00002ddb;
        public static final int dipper_11004=0x00002ddc;
        public static final int dipper_11005=0x00002ddd;
        public static final int dipper_11006=0x00002dde;
        public static final int dipper_11007=0x00002ddf;
        public static final int dipper_11008=0x00002de0;
        public static final int dipper_11009=0x00002de1;
        public static final int dipper_11010=0x00002de2;
        public static final int dipper_11011=0x00002de3;
        public static final int dipper_11501=0x00002de4;
        public static final int dipper_11701=0x00002de5;
        public static final int dipper_11702=0x00002de6;
        public static final int dipper_11703=0x00002de7;
        public static final int dipper_11704=0x00002de8;
        public static final int dipper_12=0x00002de9;
        public static final int dipper_12001=0x00002dea;
        public static final int dipper_12002=0x00002deb;
        public static final int dipper_12003=0x00002dec;
        public static final int dipper_13=0x00002ded;
        public static final int dipper_13001=0x00002dee;
        public static final int dipper_13002=0x00002def;
        public static final int dipper_14=0x00002df0;
        public static final int dipper_14001=0x00002df1;
        public static final int dipper_14002=0x00002df2;
        public static final int dipper_15=0x00002df3;
        public static final int dipper_15001=0x00002df4;
        public static final int dipper_15002=0x00002df5;
        public static final int dipper_15003=0x00002df6;
        public static final int dipper_15004=0x00002df7;
        public static final int dipper_15005=0x00002df8;
        public static final int dipper_15006=0x00002df9;
        public static final int dipper_16=0x00002dfa;
        /**
         * dipper_2 (0x2dfb) lands after dipper_16 (0x2dfa) and before dipper_20201 (0x2dfc). The
         * other single-digit names dipper_3 to dipper_6 fall among the five-digit ones in the same
         * way.
         */
        public static final int dipper_2=0x00002dfb;
        public static final int dipper_20201=0x00002dfc;
        public static final int dipper_20701=0x00002dfd;
        public static final int dipper_22801=0x00002dfe;
        public static final int dipper_22901=0x00002dff;
        public static final int dipper_28901=0x00002e00;
        public static final int dipper_3=0x00002e01;
        public static final int dipper_4=0x00002e02;
        public static final int dipper_5=0x00002e03;
        public static final int dipper_6=0x00002e04;
        /**
         * The dipper_6xxxx run, 0x2e05 to 0x2e89, is the longest block in this class. It alone
         * holds 0x2e89 - 0x2e05 + 1 = 133 consecutive ids.
         */
        public static final int dipper_60001=0x00002e05;
        public static final int dipper_60002=0x00002e06;
        public static final int dipper_60003=0x00002e07;
        public static final int dipper_60004=0x00002e08;
        public static final int dipper_60005=0x00002e09;
        public static final int dipper_60006=0x00002e0a;
        public static final int dipper_60007=0x00002e0b;
        public static final int dipper_60011=0x00002e0c;
        public static final int dipper_60012=0x00002e0d;
        public static final int dipper_60013=0x00002e0e;
        public static final int dipper_60014=0x00002e0f;
        public static final int dipper_60015=0x00002e10;
        public static final int dipper_60021=0x00002e11;
        public static final int dipper_60022=0x00002e12;
        public static final int dipper_60023=0x00002e13;
        public static final int dipper_60024=0x00002e14;
        public static final int dipper_60025=0x00002e15;
        public static final int dipper_60026=0x00002e16;
        public static final int dipper_60027=0x00002e17;
        public static final int dipper_60028=0x00002e18;
        public static final int dipper_60029=0x00002e19;
        public static final int dipper_60030=0x00002e1a;
        public static final int dipper_60031=0x00002e1b;
        public static final int dipper_60032=0x00002e1c;
        public static final int dipper_60033=0x00002e1d;
        public static final int dipper_60034=0x00002e1e;
        public static final int dipper_60035=0x00002e1f;
        public static final int dipper_60036=0x00002e20;
        public static final int dipper_60037=0x00002e21;
        public static final int dipper_60038=0x00002e22;
        public static final int dipper_60039=0x00002e23;
        public static final int dipper_60040=0x00002e24;
        public static final int dipper_60041=0x00002e25;
        public static final int dipper_60042=0x00002e26;
        public static final int dipper_60051=0x00002e27;
        public static final int dipper_60052=0x00002e28;
        public static final int dipper_60053=0x00002e29;
        public static final int dipper_60054=0x00002e2a;
        public static final int dipper_60055=0x00002e2b;
        public static final int dipper_60056=0x00002e2c;
        public static final int dipper_60057=0x00002e2d;
        public static final int dipper_60058=0x00002e2e;
        public static final int dipper_60061=0x00002e2f;
        public static final int dipper_60062=0x00002e30;
        public static final int dipper_60063=0x00002e31;
        public static final int dipper_60071=0x00002e32;
        public static final int dipper_60072=0x00002e33;
        public static final int dipper_60073=0x00002e34;
        public static final int dipper_60074=0x00002e35;
        public static final int dipper_60075=0x00002e36;
        public static final int dipper_60081=0x00002e37;
        public static final int dipper_60082=0x00002e38;
        public static final int dipper_60091=0x00002e39;
        public static final int dipper_60092=0x00002e3a;
        public static final int dipper_60100=0x00002e3b;
        public static final int dipper_60101=0x00002e3c;
        public static final int dipper_60102=0x00002e3d;
        public static final int dipper_60103=0x00002e3e;
        public static final int dipper_60104=0x00002e3f;
        public static final int dipper_60105=0x00002e40;
        public static final int dipper_60106=0x00002e41;
        public static final int dipper_60107=0x00002e42;
        public static final int dipper_60108=0x00002e43;
        public static final int dipper_60109=0x00002e44;
        public static final int dipper_60110=0x00002e45;
        public static final int dipper_60111=0x00002e46;
        public static final int dipper_60112=0x00002e47;
        public static final int dipper_60113=0x00002e48;
        public static final int dipper_60114=0x00002e49;
        public static final int dipper_60115=0x00002e4a;
        public static final int dipper_60116=0x00002e4b;
        public static final int dipper_60117=0x00002e4c;
        public static final int dipper_60118=0x00002e4d;
        public static final int dipper_60119=0x00002e4e;
        public static final int dipper_60120=0x00002e4f;
        public static final int dipper_60121=0x00002e50;
        public static final int dipper_60122=0x00002e51;
        public static final int dipper_60123=0x00002e52;
        public static final int dipper_60131=0x00002e53;
        public static final int dipper_60132=0x00002e54;
        public static final int dipper_60141=0x00002e55;
        public static final int dipper_60142=0x00002e56;
        public static final int dipper_60143=0x00002e57;
        public static final int dipper_60144=0x00002e58;
        public static final int dipper_60145=0x00002e59;
        public static final int dipper_60151=0x00002e5a;
        public static final int dipper_60152=0x00002e5b;
        public static final int dipper_60161=0x00002e5c;
        public static final int dipper_60162=0x00002e5d;
        public static final int dipper_60163=0x00002e5e;
        public static final int dipper_60164=0x00002e5f;
        public static final int dipper_60165=0x00002e60;
        public static final int dipper_60166=0x00002e61;
        public static final int dipper_60171=0x00002e62;
        public static final int dipper_60172=0x00002e63;
        public static final int dipper_60173=0x00002e64;
        public static final int dipper_60174=0x00002e65;
        public static final int dipper_60175=0x00002e66;
        public static final int dipper_60176=0x00002e67;
        public static final int dipper_60177=0x00002e68;
        public static final int dipper_60181=0x00002e69;
        public static final int dipper_60182=0x00002e6a;
        /**
         * dipper_60503 (0x2e6b) directly follows dipper_60182 (0x2e6a). The jump in the names has
         * no matching jump in the ids.
         */
        public static final int dipper_60503=0x00002e6b;
        public static final int dipper_60504=0x00002e6c;
        public static final int dipper_60505=0x00002e6d;
        public static final int dipper_60506=0x00002e6e;
        public static final int dipper_60511=0x00002e6f;
        public static final int dipper_60512=0x00002e70;
        public static final int dipper_60513=0x00002e71;
        public static final int dipper_60514=0x00002e72;
        public static final int dipper_60515=0x00002e73;
        public static final int dipper_60521=0x00002e74;
        public static final int dipper_60522=0x00002e75;
        public static final int dipper_60523=0x00002e76;
        public static final int dipper_60524=0x00002e77;
        public static final int dipper_60525=0x00002e78;
        public static final int dipper_60526=0x00002e79;
        public static final int dipper_60527=0x00002e7a;
        public static final int dipper_60528=0x00002e7b;
        public static final int dipper_60529=0x00002e7c;
        public static final int dipper_60530=0x00002e7d;
        public static final int dipper_60531=0x00002e7e;
        public static final int dipper_60532=0x00002e7f;
        public static final int dipper_60533=0x00002e80;
        public static final int dipper_60534=0x00002e81;
        public static final int dipper_60535=0x00002e82;
        public static final int dipper_60541=0x00002e83;
        public static final int dipper_60542=0x00002e84;
        public static final int dipper_60551=0x00002e85;
        public static final int dipper_60552=0x00002e86;
        public static final int dipper_60553=0x00002e87;
        public static final int dipper_60554=0x00002e88;
        /**
         * Last entry, with the highest id in the class, 0x2e89. A name sorting after
         * "dipper_60555" would take the next value, 0x2e8a, if the dense ordering is kept.
         */
        public static final int dipper_60555=0x00002e89;
    }
}
