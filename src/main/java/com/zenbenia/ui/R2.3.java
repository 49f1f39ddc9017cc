package com.zenbenia.ui;

/**
 * Holds only int constants grouped in a nested class and has no methods or state. Because every
 * field is static final with a literal value, each one is a compile-time constant. That means it
 * can be used where Java requires a constant expression, such as annotation element values and
 * switch case labels.
 */
public final class R2 {
	/**
	 * Members are listed in ascending string order of their names, not numeric order. Values rise
	 * by exactly one per line in that same order. Any name added, removed or renamed therefore
	 * moves the value of every later entry. This is safe for a caller only when it is recompiled
	 * in the same build.
	 */
	public static final class string {
		/**
		 * The block starts at 0x00002a81, which is 10881 in decimal. It ends at 0x00002c85 (11397)
		 * on the last line. 11397 - 10881 + 1 = 517, which matches the 517 fields here. So every
		 * value in that range is used exactly once, with no gaps and no repeats.
		 */
		public static final int daystar_25104=0x00002a81;
		public static final int daystar_25105=0x00002a82;
		public static final int daystar_25201=0x00002a83;
		public static final int daystar_25202=0x00002a84;
		public static final int daystar_25203=0x00002a85;
		public static final int daystar_25204=0x00002a86;
		public static final int daystar_25205=0x00002a87;
		public static final int daystar_25206=0x00002a88;
		public static final int daystar_25207=0x00002a89;
		public static final int daystar_25301=0x00002a8a;
		public static final int daystar_25302=0x00002a8b;
		public static final int daystar_25303=0x00002a8c;
		public static final int daystar_25304=0x00002a8d;
		public static final int daystar_25305=0x00002a8e;
		public static final int daystar_25501=0x00002a8f;
		public static final int daystar_25502=0x00002a90;
		public static final int daystar_25503=0x00002a91;
		public static final int daystar_25504=0x00002a92;
		public static final int daystar_25601=0x00002a93;
		public static final int daystar_25602=0x00002a94;
		public static final int daystar_25603=0x00002a95;
		public static final int daystar_25604=0x00002a96;
		public static final int daystar_25701=0x00002a97;
		public static final int daystar_25702=0x00002a98;
		public static final int daystar_25703=0x00002a99;
		public static final int daystar_25704=0x00002a9a;
		public static final int daystar_25705=0x00002a9b;
		public static final int daystar_25801=0x00002a9c;
		public static final int daystar_25802=0x00002a9d;
		public static final int daystar_25803=0x00002a9e;
		public static final int daystar_25804=0x00002a9f;
		public static final int daystar_25901=0x00002aa0;
		public static final int daystar_25902=0x00002aa1;
		public static final int daystar_25903=0x00002aa2;
		public static final int daystar_25904=0x00002aa3;
		public static final int daystar_26001=0x00002aa4;
		public static final int daystar_26002=0x00002aa5;
		public static final int daystar_26003=0x00002aa6;
		public static final int daystar_26004=0x00002aa7;
		public static final int daystar_26101=0x00002aa8;
		public static final int daystar_26201=0x00002aa9;
		public static final int daystar_26202=0x00002aaa;
		public static final int daystar_26203=0x00002aab;
		public static final int daystar_26204=0x00002aac;
		public static final int daystar_26301=0x00002aad;
		public static final int daystar_26401=0x00002aae;
		public static final int daystar_26402=0x00002aaf;
		public static final int daystar_26403=0x00002ab0;
		public static final int daystar_26404=0x00002ab1;
		public static final int daystar_26405=0x00002ab2;
		public static final int daystar_26501=0x00002ab3;
		public static final int daystar_26601=0x00002ab4;
		public static final int daystar_26701=0x00002ab5;
		public static final int daystar_26801=0x00002ab6;
		public static final int daystar_26901=0x00002ab7;
		public static final int daystar_27001=0x00002ab8;
		public static final int daystar_27101=0x00002ab9;
		public static final int daystar_27102=0x00002aba;
		public static final int daystar_27201=0x00002abb;
		public static final int daystar_27202=0x00002abc;
		public static final int daystar_27301=0x00002abd;
		public static final int daystar_27302=0x00002abe;
		public static final int daystar_27303=0x00002abf;
		public static final int daystar_27304=0x00002ac0;
		public static final int daystar_27401=0x00002ac1;
		public static final int daystar_27402=0x00002ac2;
		public static final int daystar_27403=0x00002ac3;
		public static final int daystar_27404=0x00002ac4;
		public static final int daystar_27501=0x00002ac5;
		public static final int daystar_27502=0x00002ac6;
		public static final int daystar_27601=0x00002ac7;
		public static final int daystar_27602=0x00002ac8;
		public static final int daystar_27603=0x00002ac9;
		public static final int daystar_27604=0x00002aca;
		public static final int daystar_27605=0x00002acb;
		public static final int daystar_27701=0x00002acc;
		public static final int daystar_27801=0x00002acd;
		public static final int daystar_27901=0x00002ace;
		public static final int daystar_27902=0x00002acf;
		public static final int daystar_27903=0x00002ad0;
		public static final int daystar_27904=0x00002ad1;
		public static final int daystar_27905=0x00002ad2;
		public static final int daystar_28001=0x00002ad3;
		public static final int daystar_28002=0x00002ad4;
		public static final int daystar_28003=0x00002ad5;
		public static final int daystar_28004=0x00002ad6;
		public static final int daystar_28005=0x00002ad7;
		public static final int daystar_28101=0x00002ad8;
		public static final int daystar_28102=0x00002ad9;
		public static final int daystar_28103=0x00002ada;
		public static final int daystar_28201=0x00002adb;
		public static final int daystar_28202=0x00002adc;
		public static final int daystar_28203=0x00002add;
		public static final int daystar_28204=0x00002ade;
		public static final int daystar_28205=0x00002adf;
		public static final int daystar_28206=0x00002ae0;
		public static final int daystar_28207=0x00002ae1;
		public static final int daystar_28208=0x00002ae2;
		public static final int daystar_28209=0x00002ae3;
		public static final int daystar_28210=0x00002ae4;
		public static final int daystar_28211=0x00002ae5;
		public static final int daystar_28301=0x00002ae6;
		public static final int daystar_28302=0x00002ae7;
		public static final int daystar_28303=0x00002ae8;
		public static final int daystar_28304=0x00002ae9;
		public static final int daystar_28305=0x00002aea;
		public static final int daystar_28306=0x00002aeb;
		public static final int daystar_28307=0x00002aec;
		public static final int daystar_28401=0x00002aed;
		public static final int daystar_28402=0x00002aee;
		public static final int daystar_28403=0x00002aef;
		public static final int daystar_28501=0x00002af0;
		public static final int daystar_28502=0x00002af1;
		public static final int daystar_28503=0x00002af2;
		public static final int daystar_28504=0x00002af3;
		public static final int daystar_28601=0x00002af4;
		public static final int daystar_28602=0x00002af5;
		public static final int daystar_28603=0x00002af6;
		public static final int daystar_28604=0x00002af7;
		public static final int daystar_28701=0x00002af8;
		public static final int daystar_28702=0x00002af9;
		public static final int daystar_28703=0x00002afa;
		public static final int daystar_28801=0x00002afb;
		public static final int daystar_28802=0x00002afc;
		public static final int daystar_28803=0x00002afd;
		public static final int daystar_28804=0x00002afe;
		public static final int daystar_28901=0x00002aff;
		public static final int daystar_28902=0x00002b00;
		public static final int daystar_28903=0x00002b01;
		public static final int daystar_28904=0x00002b02;
		public static final int daystar_29001=0x00002b03;
		public static final int daystar_29002=0x00002b04;
		public static final int daystar_29003=0x00002b05;
		public static final int daystar_29004=0x00002b06;
		public static final int daystar_29101=0x00002b07;
		public static final int daystar_29102=0x00002b08;
		public static final int daystar_29103=0x00002b09;
		public static final int daystar_29104=0x00002b0a;
		public static final int daystar_29201=0x00002b0b;
		public static final int daystar_29202=0x00002b0c;
		public static final int daystar_29203=0x00002b0d;
		public static final int daystar_29204=0x00002b0e;
		public static final int daystar_29205=0x00002b0f;
		public static final int daystar_29301=0x00002b10;
		public static final int daystar_29302=0x00002b11;
		public static final int daystar_29303=0x00002b12;
		public static final int daystar_29304=0x00002b13;
		public static final int daystar_29305=0x00002b14;
		public static final int daystar_29401=0x00002b15;
		public static final int daystar_29402=0x00002b16;
		public static final int daystar_29403=0x00002b17;
		public static final int daystar_29404=0x00002b18;
		/**
		 * The pattern changes here from steps of 100 to steps of 10 within one group, for example
		 * 29404 then 29411. In this range the numeric order and the string order agree, so sorting
		 * is the same either way.
		 */
		public static final int daystar_29411=0x00002b19;
		public static final int daystar_29412=0x00002b1a;
		public static final int daystar_29413=0x00002b1b;
		public static final int daystar_29421=0x00002b1c;
		public static final int daystar_29422=0x00002b1d;
		public static final int daystar_29423=0x00002b1e;
		public static final int daystar_29431=0x00002b1f;
		public static final int daystar_29432=0x00002b20;
		public static final int daystar_29433=0x00002b21;
		public static final int daystar_29434=0x00002b22;
		public static final int daystar_29441=0x00002b23;
		public static final int daystar_29442=0x00002b24;
		public static final int daystar_29443=0x00002b25;
		public static final int daystar_29444=0x00002b26;
		public static final int daystar_29445=0x00002b27;
		public static final int daystar_29451=0x00002b28;
		public static final int daystar_29452=0x00002b29;
		public static final int daystar_29453=0x00002b2a;
		public static final int daystar_29454=0x00002b2b;
		public static final int daystar_29461=0x00002b2c;
		public static final int daystar_29462=0x00002b2d;
		public static final int daystar_29463=0x00002b2e;
		public static final int daystar_29464=0x00002b2f;
		public static final int daystar_29471=0x00002b30;
		public static final int daystar_29472=0x00002b31;
		public static final int daystar_29473=0x00002b32;
		public static final int daystar_29474=0x00002b33;
		public static final int daystar_29481=0x00002b34;
		public static final int daystar_29482=0x00002b35;
		public static final int daystar_29483=0x00002b36;
		public static final int daystar_29484=0x00002b37;
		public static final int daystar_29491=0x00002b38;
		public static final int daystar_29492=0x00002b39;
		public static final int daystar_29493=0x00002b3a;
		public static final int daystar_29494=0x00002b3b;
		public static final int daystar_29501=0x00002b3c;
		public static final int daystar_29502=0x00002b3d;
		public static final int daystar_29503=0x00002b3e;
		public static final int daystar_29511=0x00002b3f;
		public static final int daystar_29512=0x00002b40;
		public static final int daystar_29513=0x00002b41;
		public static final int daystar_29521=0x00002b42;
		public static final int daystar_29522=0x00002b43;
		public static final int daystar_29523=0x00002b44;
		public static final int daystar_29524=0x00002b45;
		public static final int daystar_29525=0x00002b46;
		public static final int daystar_29531=0x00002b47;
		public static final int daystar_29541=0x00002b48;
		public static final int daystar_29542=0x00002b49;
		public static final int daystar_29543=0x00002b4a;
		public static final int daystar_29551=0x00002b4b;
		public static final int daystar_29552=0x00002b4c;
		public static final int daystar_29553=0x00002b4d;
		public static final int daystar_29554=0x00002b4e;
		public static final int daystar_29561=0x00002b4f;
		public static final int daystar_29562=0x00002b50;
		public static final int daystar_29563=0x00002b51;
		public static final int daystar_29564=0x00002b52;
		public static final int daystar_29571=0x00002b53;
		public static final int daystar_29572=0x00002b54;
		public static final int daystar_29573=0x00002b55;
		public static final int daystar_29574=0x00002b56;
		public static final int daystar_29581=0x00002b57;
		public static final int daystar_29582=0x00002b58;
		public static final int daystar_29583=0x00002b59;
		public static final int daystar_29584=0x00002b5a;
		public static final int daystar_29591=0x00002b5b;
		public static final int daystar_29592=0x00002b5c;
		public static final int daystar_29593=0x00002b5d;
		/**
		 * daystar_3 comes after daystar_29593 because names compare character by character and '3'
		 * sorts after '2'. It receives the next value in sequence, 0x00002b5e, not a value near
		 * daystar_25104. Moving it to numeric position would change its own value and every value
		 * between.
		 */
		public static final int daystar_3=0x00002b5e;
		/**
		 * daystar_4 sorts before daystar_40001 because a name that is a prefix of a longer name
		 * comes first in string order. The same rule places daystar_5 before daystar_60001 further
		 * down.
		 */
		public static final int daystar_4=0x00002b5f;
		/**
		 * The 40001 group begins right after daystar_4, at 0x00002b60. This is one past daystar_4
		 * (0x00002b5f), which keeps the contiguous run going.
		 */
		public static final int daystar_40001=0x00002b60;
		public static final int daystar_40002=0x00002b61;
		public static final int daystar_40003=0x00002b62;
		public static final int daystar_40004=0x00002b63;
		public static final int daystar_40005=0x00002b64;
		public static final int daystar_40101=0x00002b65;
		public static final int daystar_40102=0x00002b66;
		public static final int daystar_40103=0x00002b67;
		public static final int daystar_40104=0x00002b68;
		public static final int daystar_40105=0x00002b69;
		public static final int daystar_40201=0x00002b6a;
		public static final int daystar_40202=0x00002b6b;
		public static final int daystar_40203=0x00002b6c;
		public static final int daystar_40204=0x00002b6d;
		public static final int daystar_40205=0x00002b6e;
		public static final int daystar_40206=0x00002b6f;
		public static final int daystar_40207=0x00002b70;
		public static final int daystar_40301=0x00002b71;
		public static final int daystar_40401=0x00002b72;
		public static final int daystar_40402=0x00002b73;
		public static final int daystar_40403=0x00002b74;
		public static final int daystar_40404=0x00002b75;
		public static final int daystar_40501=0x00002b76;
		public static final int daystar_40502=0x00002b77;
		public static final int daystar_40503=0x00002b78;
		public static final int daystar_40504=0x00002b79;
		public static final int daystar_40601=0x00002b7a;
		public static final int daystar_40602=0x00002b7b;
		public static final int daystar_40603=0x00002b7c;
		public static final int daystar_40604=0x00002b7d;
		public static final int daystar_40701=0x00002b7e;
		public static final int daystar_40801=0x00002b7f;
		public static final int daystar_40802=0x00002b80;
		public static final int daystar_40803=0x00002b81;
		public static final int daystar_40901=0x00002b82;
		public static final int daystar_40902=0x00002b83;
		public static final int daystar_40903=0x00002b84;
		public static final int daystar_41001=0x00002b85;
		public static final int daystar_41002=0x00002b86;
		public static final int daystar_41003=0x00002b87;
		public static final int daystar_41201=0x00002b88;
		public static final int daystar_41202=0x00002b89;
		public static final int daystar_41203=0x00002b8a;
		public static final int daystar_41301=0x00002b8b;
		public static final int daystar_41302=0x00002b8c;
		public static final int daystar_41303=0x00002b8d;
		public static final int daystar_41401=0x00002b8e;
		public static final int daystar_41402=0x00002b8f;
		public static final int daystar_41403=0x00002b90;
		public static final int daystar_41404=0x00002b91;
		public static final int daystar_41501=0x00002b92;
		public static final int daystar_41502=0x00002b93;
		public static final int daystar_41503=0x00002b94;
		public static final int daystar_41504=0x00002b95;
		public static final int daystar_41601=0x00002b96;
		public static final int daystar_41602=0x00002b97;
		public static final int daystar_41603=0x00002b98;
		public static final int daystar_41604=0x00002b99;
		public static final int daystar_41605=0x00002b9a;
		public static final int daystar_41701=0x00002b9b;
		public static final int daystar_41702=0x00002b9c;
		public static final int daystar_41703=0x00002b9d;
		public static final int daystar_41704=0x00002b9e;
		public static final int daystar_41801=0x00002b9f;
		public static final int daystar_41802=0x00002ba0;
		public static final int daystar_41803=0x00002ba1;
		public static final int daystar_41804=0x00002ba2;
		public static final int daystar_41901=0x00002ba3;
		public static final int daystar_42001=0x00002ba4;
		public static final int daystar_42101=0x00002ba5;
		public static final int daystar_42102=0x00002ba6;
		public static final int daystar_42201=0x00002ba7;
		public static final int daystar_42301=0x00002ba8;
		public static final int daystar_42302=0x00002ba9;
		public static final int daystar_42303=0x00002baa;
		public static final int daystar_42304=0x00002bab;
		public static final int daystar_42401=0x00002bac;
		public static final int daystar_42402=0x00002bad;
		public static final int daystar_42403=0x00002bae;
		public static final int daystar_42501=0x00002baf;
		public static final int daystar_42601=0x00002bb0;
		public static final int daystar_42602=0x00002bb1;
		public static final int daystar_42603=0x00002bb2;
		public static final int daystar_42604=0x00002bb3;
		public static final int daystar_42605=0x00002bb4;
		public static final int daystar_42606=0x00002bb5;
		public static final int daystar_42701=0x00002bb6;
		public static final int daystar_42702=0x00002bb7;
		public static final int daystar_42703=0x00002bb8;
		public static final int daystar_42704=0x00002bb9;
		public static final int daystar_42705=0x00002bba;
		public static final int daystar_42706=0x00002bbb;
		public static final int daystar_42801=0x00002bbc;
		public static final int daystar_42802=0x00002bbd;
		public static final int daystar_42901=0x00002bbe;
		public static final int daystar_42902=0x00002bbf;
		public static final int daystar_42903=0x00002bc0;
		public static final int daystar_42904=0x00002bc1;
		public static final int daystar_43001=0x00002bc2;
		public static final int daystar_43002=0x00002bc3;
		public static final int daystar_43101=0x00002bc4;
		public static final int daystar_43201=0x00002bc5;
		public static final int daystar_43202=0x00002bc6;
		public static final int daystar_43203=0x00002bc7;
		public static final int daystar_43204=0x00002bc8;
		public static final int daystar_43301=0x00002bc9;
		public static final int daystar_43302=0x00002bca;
		public static final int daystar_43303=0x00002bcb;
		public static final int daystar_43304=0x00002bcc;
		public static final int daystar_43401=0x00002bcd;
		public static final int daystar_43402=0x00002bce;
		public static final int daystar_43403=0x00002bcf;
		public static final int daystar_43404=0x00002bd0;
		public static final int daystar_43501=0x00002bd1;
		public static final int daystar_43502=0x00002bd2;
		public static final int daystar_43601=0x00002bd3;
		public static final int daystar_43602=0x00002bd4;
		public static final int daystar_43701=0x00002bd5;
		public static final int daystar_43702=0x00002bd6;
		public static final int daystar_43703=0x00002bd7;
		public static final int daystar_43801=0x00002bd8;
		public static final int daystar_43802=0x00002bd9;
		public static final int daystar_43803=0x00002bda;
		public static final int daystar_43804=0x00002bdb;
		public static final int daystar_43901=0x00002bdc;
		public static final int daystar_44001=0x00002bdd;
		public static final int daystar_44002=0x00002bde;
		public static final int daystar_44003=0x00002bdf;
		public static final int daystar_44004=0x00002be0;
		public static final int daystar_44101=0x00002be1;
		public static final int daystar_44201=0x00002be2;
		public static final int daystar_44301=0x00002be3;
		public static final int daystar_44401=0x00002be4;
		public static final int daystar_44501=0x00002be5;
		/**
		 * daystar_446001 has six digits after the underscore. Its position still follows string
		 * order: "44600" is below "44602" at the fifth digit, and "445" is below "446". So it sits
		 * after daystar_44501 and before daystar_44602, with value 0x00002be6.
		 */
		public static final int daystar_446001=0x00002be6;
		/**
		 * A name's digits do not determine its value. Callers must read the field rather than
		 * compute an id from the number in the name. For example, daystar_44602 is 0x00002be7 only
		 * because of its place in the sorted list.
		 */
		public static final int daystar_44602=0x00002be7;
		public static final int daystar_44603=0x00002be8;
		public static final int daystar_44604=0x00002be9;
		public static final int daystar_44701=0x00002bea;
		public static final int daystar_44702=0x00002beb;
		public static final int daystar_44703=0x00002bec;
		public static final int daystar_44704=0x00002bed;
		public static final int daystar_44801=0x00002bee;
		public static final int daystar_44802=0x00002bef;
		public static final int daystar_44803=0x00002bf0;
		public static final int daystar_44901=0x00002bf1;
		public static final int daystar_44902=0x00002bf2;
		public static final int daystar_44903=0x00002bf3;
		public static final int daystar_45001=0x00002bf4;
		public static final int daystar_45002=0x00002bf5;
		public static final int daystar_45003=0x00002bf6;
		public static final int daystar_45004=0x00002bf7;
		public static final int daystar_45101=0x00002bf8;
		public static final int daystar_45201=0x00002bf9;
		public static final int daystar_45301=0x00002bfa;
		public static final int daystar_45401=0x00002bfb;
		public static final int daystar_45501=0x00002bfc;
		public static final int daystar_45601=0x00002bfd;
		public static final int daystar_45602=0x00002bfe;
		public static final int daystar_45603=0x00002bff;
		public static final int daystar_45604=0x00002c00;
		public static final int daystar_45701=0x00002c01;
		public static final int daystar_45702=0x00002c02;
		public static final int daystar_45703=0x00002c03;
		public static final int daystar_45704=0x00002c04;
		public static final int daystar_45801=0x00002c05;
		/**
		 * daystar_5 follows daystar_45801 for the same reason daystar_3 follows daystar_29593: '5'
		 * is greater than '4'. daystar_6 then precedes the whole 60001 group.
		 */
		public static final int daystar_5=0x00002c06;
		public static final int daystar_6=0x00002c07;
		/**
		 * The 60001 group skips many digit patterns, for example 60007 then 60011 and 60120 then
		 * 60503. Values still advance by one per field, so these numeric gaps in the names leave
		 * no gaps in the ids.
		 */
		public static final int daystar_60001=0x00002c08;
		public static final int daystar_60002=0x00002c09;
		public static final int daystar_60003=0x00002c0a;
		public static final int daystar_60004=0x00002c0b;
		public static final int daystar_60005=0x00002c0c;
		public static final int daystar_60006=0x00002c0d;
		public static final int daystar_60007=0x00002c0e;
		public static final int daystar_60011=0x00002c0f;
		public static final int daystar_60021=0x00002c10;
		public static final int daystar_60022=0x00002c11;
		public static final int daystar_60023=0x00002c12;
		public static final int daystar_60024=0x00002c13;
		public static final int daystar_60031=0x00002c14;
		public static final int daystar_60032=0x00002c15;
		public static final int daystar_60033=0x00002c16;
		public static final int daystar_60034=0x00002c17;
		public static final int daystar_60035=0x00002c18;
		public static final int daystar_60036=0x00002c19;
		public static final int daystar_60037=0x00002c1a;
		public static final int daystar_60038=0x00002c1b;
		public static final int daystar_60039=0x00002c1c;
		public static final int daystar_60040=0x00002c1d;
		public static final int daystar_60051=0x00002c1e;
		public static final int daystar_60052=0x00002c1f;
		public static final int daystar_60053=0x00002c20;
		public static final int daystar_60061=0x00002c21;
		public static final int daystar_60062=0x00002c22;
		public static final int daystar_60063=0x00002c23;
		public static final int daystar_60064=0x00002c24;
		public static final int daystar_60071=0x00002c25;
		public static final int daystar_60072=0x00002c26;
		public static final int daystar_60081=0x00002c27;
		public static final int daystar_60082=0x00002c28;
		public static final int daystar_60091=0x00002c29;
		public static final int daystar_60092=0x00002c2a;
		/**
		 * daystar_60100 ends in two zeros but sorts between 60092 and 60101 like any other name.
		 * It is not special in value: it is 0x00002c2b, the next number after daystar_60092.
		 */
		public static final int daystar_60100=0x00002c2b;
		public static final int daystar_60101=0x00002c2c;
		public static final int daystar_60102=0x00002c2d;
		public static final int daystar_60103=0x00002c2e;
		public static final int daystar_60104=0x00002c2f;
		public static final int daystar_60105=0x00002c30;
		public static final int daystar_60106=0x00002c31;
		public static final int daystar_60107=0x00002c32;
		public static final int daystar_60108=0x00002c33;
		public static final int daystar_60109=0x00002c34;
		public static final int daystar_60110=0x00002c35;
		public static final int daystar_60111=0x00002c36;
		public static final int daystar_60112=0x00002c37;
		public static final int daystar_60113=0x00002c38;
		public static final int daystar_60114=0x00002c39;
		public static final int daystar_60115=0x00002c3a;
		public static final int daystar_60116=0x00002c3b;
		public static final int daystar_60117=0x00002c3c;
		public static final int daystar_60118=0x00002c3d;
		public static final int daystar_60119=0x00002c3e;
		public static final int daystar_60120=0x00002c3f;
		/**
		 * The jump in names from 60120 to 60503 is not reflected in the values. daystar_60120 is
		 * 0x00002c3f and daystar_60503 is 0x00002c40, one apart.
		 */
		public static final int daystar_60503=0x00002c40;
		public static final int daystar_60504=0x00002c41;
		public static final int daystar_60505=0x00002c42;
		public static final int daystar_60506=0x00002c43;
		public static final int daystar_60511=0x00002c44;
		public static final int daystar_60512=0x00002c45;
		public static final int daystar_60513=0x00002c46;
		public static final int daystar_60514=0x00002c47;
		public static final int daystar_60515=0x00002c48;
		public static final int daystar_60521=0x00002c49;
		public static final int daystar_60522=0x00002c4a;
		public static final int daystar_60523=0x00002c4b;
		public static final int daystar_60524=0x00002c4c;
		public static final int daystar_60525=0x00002c4d;
		public static final int daystar_60526=0x00002c4e;
		public static final int daystar_60527=0x00002c4f;
		public static final int daystar_60528=0x00002c50;
		public static final int daystar_60529=0x00002c51;
		public static final int daystar_60530=0x00002c52;
		public static final int daystar_60531=0x00002c53;
		public static final int daystar_60532=0x00002c54;
		public static final int daystar_60533=0x00002c55;
		public static final int daystar_60534=0x00002c56;
		public static final int daystar_60535=0x00002c57;
		public static final int daystar_60541=0x00002c58;
		public static final int daystar_60542=0x00002c59;
		public static final int daystar_60551=0x00002c5a;
		public static final int daystar_60552=0x00002c5b;
		public static final int daystar_60553=0x00002c5c;
		public static final int daystar_60554=0x00002c5d;
		public static final int daystar_60555=0x00002c5e;
		public static final int daystar_60556=0x00002c5f;
		public static final int daystar_60557=0x00002c60;
		public static final int daystar_60558=0x00002c61;
		public static final int daystar_60561=0x00002c62;
		public static final int daystar_60562=0x00002c63;
		public static final int daystar_60563=0x00002c64;
		public static final int daystar_60571=0x00002c65;
		public static final int daystar_60572=0x00002c66;
		public static final int daystar_60573=0x00002c67;
		public static final int daystar_60574=0x00002c68;
		public static final int daystar_60575=0x00002c69;
		public static final int daystar_60581=0x00002c6a;
		public static final int daystar_60591=0x00002c6b;
		public static final int daystar_60601=0x00002c6c;
		public static final int daystar_60611=0x00002c6d;
		public static final int daystar_60612=0x00002c6e;
		public static final int daystar_60621=0x00002c6f;
		public static final int daystar_60622=0x00002c70;
		public static final int daystar_60623=0x00002c71;
		public static final int daystar_60631=0x00002c72;
		public static final int daystar_60632=0x00002c73;
		public static final int daystar_60641=0x00002c74;
		public static final int daystar_60642=0x00002c75;
		public static final int daystar_60643=0x00002c76;
		public static final int daystar_60644=0x00002c77;
		public static final int daystar_60645=0x00002c78;
		public static final int daystar_60651=0x00002c79;
		public static final int daystar_60652=0x00002c7a;
		public static final int daystar_60661=0x00002c7b;
		public static final int daystar_60662=0x00002c7c;
		public static final int daystar_60663=0x00002c7d;
		public static final int daystar_60664=0x00002c7e;
		public static final int daystar_60665=0x00002c7f;
		public static final int daystar_60666=0x00002c80;
		public static final int daystar_60671=0x00002c81;
		public static final int daystar_60672=0x00002c82;
		public static final int daystar_60673=0x00002c83;
		public static final int daystar_60674=0x00002c84;
		/**
		 * This is the highest value in the block, 0x00002c85. A new entry whose name sorts after
		 * daystar_60675 would take 0x00002c86. An entry sorting anywhere earlier shifts this field
		 * and all fields after the insertion point by one.
		 */
		public static final int daystar_60675=0x00002c85;
	}
}
