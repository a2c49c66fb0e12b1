/*
 * Mutable event object for the bus: an int code in what plus optional payload fields, filled by
 * whichever constructor matches the data at hand. Subscribers can receive it through
 * RxBus.observe(EventCodes.class), which filters posted objects by class. ServiceUpdateAction
 * casts bus items to this type before handing them to the service. The constants are the codes
 * compared against what; the class itself never checks that a code is one of them.
 */
package com.brironix.weather.base.bus;

public class EventCodes
{
  /**
   * Codes are plain ints listed in no numeric order and with gaps, so search by name or value
   * rather than by position in the list.
   */
  public static final int	CODE_33	 = 33;
  public static final int	CODE_34	 = 34;
  public static final int	CODE_35	 = 35;
  public static final int	CODE_41	 = 41;
  public static final int	CODE_42	 = 42;
  public static final int	CODE_43	 = 43;
  public static final int	CODE_44	 = 44;
  public static final int	CODE_45	 = 45;
  public static final int	CODE_46	 = 46;
  public static final int	CODE_47	 = 47;
  public static final int	CODE_48	 = 48;
  public static final int	CODE_49	 = 49;
  public static final int	CODE_50	 = 50;
  public static final int	CODE_51	 = 51;
  public static final int	CODE_52	 = 52;
  public static final int	CODE_53	 = 53;
  public static final int	CODE_54	 = 54;
  public static final int	CODE_55	 = 55;
  public static final int	CODE_56	 = 56;
  public static final int	CODE_57	 = 57;
  public static final int	CODE_64	 = 64;
  public static final int	CODE_65	 = 65;
  public static final int	CODE_66	 = 66;
  public static final int	CODE_67	 = 67;
  public static final int	CODE_68	 = 68;
  public static final int	CODE_69	 = 69;
  public static final int	CODE_9	  = 9;
  public static final int	CODE_161	= 161;
  public static final int	CODE_272	= 272;
  public static final int	CODE_273	= 273;
  public static final int	CODE_274	= 274;
  public static final int	CODE_275	= 275;
  public static final int	CODE_280	= 280;
  public static final int	CODE_281	= 281;
  public static final int	CODE_291	= 291;
  public static final int	CODE_294	= 294;
  public static final int	CODE_295	= 295;
  public static final int	CODE_512	= 512;
  public static final int	CODE_513	= 513;
  public static final int	CODE_514	= 514;
  public static final int	CODE_515	= 515;
  public static final int	CODE_517	= 517;
  public static final int	CODE_518	= 518;
  public static final int	CODE_519	= 519;
  public static final int	CODE_520	= 520;
  public static final int	CODE_521	= 521;
  public static final int	CODE_528	= 528;
  public static final int	CODE_529	= 529;
  public static final int	CODE_530	= 530;
  public static final int	CODE_531	= 531;
  public static final int	CODE_532	= 532;
  public static final int	CODE_533	= 533;
  public static final int	CODE_534	= 534;
  public static final int	CODE_70	 = 70;
  public static final int	CODE_71	 = 71;
  public static final int	CODE_72	 = 72;
  public static final int	CODE_74	 = 74;
  public static final int	CODE_81	 = 81;
  public static final int	CODE_82	 = 82;
  public static final int	CODE_83	 = 83;
  public static final int	CODE_89	 = 89;
  public static final int	CODE_84	 = 84;
  public static final int	CODE_90	 = 90;
  public static final int	CODE_93	 = 93;
  public static final int	CODE_94	 = 94;
  public static final int	CODE_96	 = 96;
  public static final int	CODE_97	 = 97;
  public static final int	CODE_98	 = 98;
  public static final int	CODE_99	 = 99;
  public static final int	CODE_113	= 113;
  public static final int	CODE_114	= 114;
  public static final int	CODE_115	= 115;
  public static final int	CODE_116	= 116;
  public static final int	CODE_128	= 128;
  public static final int	CODE_129	= 129;
  public static final int	CODE_130	= 130;
  public static final int	CODE_131	= 131;
  public static final int	CODE_145	= 145;
  public static final int	CODE_146	= 146;
  public static final int	CODE_16	 = 16;
  /**
   * Values jump between ranges here (16, then 851), so code that groups events by numeric range
   * must go by the values, not by the order of declaration.
   */
  public static final int	CODE_851	= 851;
  public static final int	CODE_852	= 852;
  public static final int	CODE_853	= 853;
  public static final int	CODE_854	= 854;
  public static final int	CODE_823	= 823;
  public static final int	CODE_864	= 864;
  public static final int	CODE_865	= 865;
  public static final int	CODE_866	= 866;
  public static final int	CODE_867	= 867;
  public static final int	CODE_868	= 868;
  public static final int	CODE_880	= 880;
  public static final int	CODE_881	= 881;
  public static final int	CODE_883	= 883;
  public static final int	CODE_896	= 896;
  public static final int	CODE_535	= 535;
  public static final int	CODE_553	= 553;
  public static final int	CODE_536	= 536;
  public static final int	CODE_537	= 537;
  public static final int	CODE_882	= 882;
  /**
   * Holds 883, the same value as CODE_883, so an event built with either name carries an identical
   * what, and a switch can't list both as case labels.
   */
  public static final int	CODE_883_B	= 883;
  public static final int	CODE_884	= 884;
  public static final int	CODE_544	= 544;
  public static final int	CODE_545	= 545;
  public static final int	CODE_546	= 546;
  public static final int	CODE_547	= 547;
  public static final int	CODE_548	= 548;
  public static final int	CODE_549	= 549;
  public static final int	CODE_550	= 550;
  public static final int	CODE_551	= 551;
  public static final int	CODE_85	 = 85;
  public static final int	CODE_86	 = 86;
  public static final int	CODE_768	= 768;
  public static final int	CODE_769	= 769;
  public static final int	CODE_770	= 770;
  public static final int	CODE_771	= 771;
  public static final int	CODE_772	= 772;
  public static final int	CODE_773	= 773;
  public static final int	CODE_790	= 790;
  public static final int	CODE_849	= 849;
  public static final int	CODE_850	= 850;
  public static final int	CODE_17	 = 17;
  public static final int	CODE_18	 = 18;
  public static final int	CODE_19	 = 19;
  public static final int	CODE_20	 = 20;
  public static final int	CODE_276	= 276;
  public static final int	CODE_309	= 309;
  public static final int	CODE_277	= 277;
  public static final int	CODE_288	= 288;
  public static final int	CODE_279	= 279;
  public static final int	CODE_21	 = 21;
  public static final int	CODE_22	 = 22;
  public static final int	CODE_23	 = 23;
  public static final int	CODE_24	 = 24;
  public static final int	CODE_25	 = 25;
  public static final int	CODE_26	 = 26;
  public static final int	CODE_31	 = 31;
  public static final int	CODE_27	 = 27;
  public static final int	CODE_28	 = 28;
  public static final int	CODE_29	 = 29;
  public static final int	CODE_30	 = 30;
  /**
   * The last group mixes orders again (290, 292, 293, then 32), so the final constant is not the
   * largest.
   */
  public static final int	CODE_290	= 290;
  public static final int	CODE_292	= 292;
  public static final int	CODE_293	= 293;
  public static final int	CODE_32	 = 32;
  /**
   * Event code; set by every constructor and never validated against the constants above.
   */
  public int				what;
  /**
   * Secondary integer; stays 0 unless a constructor that takes arg is used or it is assigned
   * directly.
   */
  public int				arg;
  /**
   * Main payload; null when only the code is given, otherwise the reference passed in.
   */
  public Object			 obj;
  /**
   * No constructor sets this, so it stays null until it is assigned directly after construction.
   */
  public Object			 extra;
  /**
   * Optional text; null unless one of the String-taking constructors receives it.
   */
  public String			 text;

  /**
   * Code plus payload; arg stays 0 and text stays null. Example: new EventCodes(CODE_41, data)
   * gives what 41 and obj data.
   */
  public EventCodes(int what, Object o){
    this.what = what;
    obj = o;
  }
  /**
   * Adds text; arg remains 0.
   */
  public EventCodes(int what, Object o, String text){
    this.what = what;
    obj = o;
    this.text = text;
  }

  /**
   * Adds an integer argument; text remains null.
   */
  public EventCodes(int what, Object o, int arg){
    this.what = what;
    obj = o;
    this.arg = arg;
  }

  /**
   * Sets every field except extra; for example (CODE_512, o, "x", 3) gives what 512, text "x" and
   * arg 3.
   */
  public EventCodes(int what, Object o, String txt, int arg){
    this.what = what;
    obj = o;
    text = txt;
    this.arg = arg;
  }
  /**
   * Code only: obj, text and extra are null and arg is 0.
   */
  public EventCodes(int what){
    this.what = what;
  }
}
