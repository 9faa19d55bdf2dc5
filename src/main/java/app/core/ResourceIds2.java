/*
 * Holds integer resource identifiers as compile-time constants, grouped into nested classes by the
 * kind each class name gives. There are no methods and no mutable state. Each value is a public
 * static final int, so javac copies the literal into every class that reads it, and a changed
 * value here takes effect only where callers are recompiled.
 */
package app.core;

/**
 * Final holder of nested constant classes; reading one of the constants loads neither this class
 * nor the nested one, because the value is inlined at the use site.
 */
public final class ResourceIds2 {
    /**
     * Three attribute ids whose values rise with their suffixes.
     */
    public static final class AttrIds {
        public static final int ATTR_1 = 2130771996;
        public static final int ATTR_2 = 2130771997;
        public static final int ATTR_3 = 2130771999;
    }

    /**
     * Thirty-four ids whose numeric suffix is not a sort key: ATTR_VALUE_1 is 2130968872, above
     * ATTR_VALUE_2 at 2130968826. Code that needs these in order must sort by value, not by name.
     */
    public static final class AttrValueIds {
        public static final int ATTR_VALUE_1 = 2130968872;
        public static final int ATTR_VALUE_2 = 2130968826;
        public static final int ATTR_VALUE_3 = 2130968828;
        public static final int ATTR_VALUE_4 = 2130968829;
        public static final int ATTR_VALUE_5 = 2130968830;
        public static final int ATTR_VALUE_6 = 2130968847;
        public static final int ATTR_VALUE_7 = 2130968838;
        public static final int ATTR_VALUE_8 = 2130968855;
        public static final int ATTR_VALUE_9 = 2130968869;
        public static final int ATTR_VALUE_10 = 2130968887;
        public static final int ATTR_VALUE_11 = 2130968889;
        public static final int ATTR_VALUE_12 = 2130968890;
        public static final int ATTR_VALUE_13 = 2130968975;
        public static final int ATTR_VALUE_14 = 2130968891;
        public static final int ATTR_VALUE_15 = 2130969160;
        public static final int ATTR_VALUE_16 = 2130969581;
        public static final int ATTR_VALUE_17 = 2130969697;
        public static final int ATTR_VALUE_18 = 2130969671;
        public static final int ATTR_VALUE_19 = 2130969698;
        public static final int ATTR_VALUE_20 = 2130969703;
        public static final int ATTR_VALUE_21 = 2130969700;
        public static final int ATTR_VALUE_22 = 2130969699;
        public static final int ATTR_VALUE_23 = 2130969701;
        public static final int ATTR_VALUE_24 = 2130969702;
        public static final int ATTR_VALUE_25 = 2130969705;
        public static final int ATTR_VALUE_26 = 2130969704;
        public static final int ATTR_VALUE_27 = 2130969706;
        public static final int ATTR_VALUE_28 = 2130969708;
        public static final int ATTR_VALUE_29 = 2130969707;
        public static final int ATTR_VALUE_30 = 2130969709;
        public static final int ATTR_VALUE_31 = 2130969710;
        public static final int ATTR_VALUE_32 = 2130969711;
        public static final int ATTR_VALUE_33 = 2130969712;
        public static final int ATTR_VALUE_34 = 2130969713;
    }

    /**
     * Fifty-nine color ids. COLOR_1 (2131099705) is larger than COLOR_2 (2131099683), so the
     * numbering follows no numeric order.
     */
    public static final class ColorIds {
        public static final int COLOR_1 = 2131099705;
        public static final int COLOR_2 = 2131099683;
        public static final int COLOR_3 = 2131099684;
        public static final int COLOR_4 = 2131099695;
        public static final int COLOR_5 = 2131099700;
        public static final int COLOR_6 = 2131099702;
        public static final int COLOR_7 = 2131099701;
        public static final int COLOR_8 = 2131099703;
        public static final int COLOR_9 = 2131099704;
        public static final int COLOR_10 = 2131099706;
        public static final int COLOR_11 = 2131099707;
        public static final int COLOR_12 = 2131099708;
        public static final int COLOR_13 = 2131099710;
        public static final int COLOR_14 = 2131099709;
        public static final int COLOR_15 = 2131099711;
        public static final int COLOR_16 = 2131099712;
        public static final int COLOR_17 = 2131099714;
        public static final int COLOR_18 = 2131099713;
        public static final int COLOR_19 = 2131099716;
        public static final int COLOR_20 = 2131099771;
        public static final int COLOR_21 = 2131099761;
        public static final int COLOR_22 = 2131099718;
        public static final int COLOR_23 = 2131099762;
        public static final int COLOR_24 = 2131099770;
        public static final int COLOR_25 = 2131099773;
        public static final int COLOR_26 = 2131099772;
        public static final int COLOR_27 = 2131099774;
        public static final int COLOR_28 = 2131099776;
        public static final int COLOR_29 = 2131099775;
        public static final int COLOR_30 = 2131099777;
        public static final int COLOR_31 = 2131099778;
        public static final int COLOR_32 = 2131100443;
        public static final int COLOR_33 = 2131099782;
        public static final int COLOR_34 = 2131099779;
        public static final int COLOR_35 = 2131099780;
        public static final int COLOR_36 = 2131099781;
        public static final int COLOR_37 = 2131099791;
        public static final int COLOR_38 = 2131100426;
        public static final int COLOR_39 = 2131100439;
        public static final int COLOR_40 = 2131100427;
        public static final int COLOR_41 = 2131100440;
        public static final int COLOR_42 = 2131100441;
        public static final int COLOR_43 = 2131100458;
        public static final int COLOR_44 = 2131100450;
        public static final int COLOR_45 = 2131100444;
        public static final int COLOR_46 = 2131100457;
        public static final int COLOR_47 = 2131100459;
        public static final int COLOR_48 = 2131100464;
        public static final int COLOR_49 = 2131100471;
        public static final int COLOR_50 = 2131100472;
        public static final int COLOR_51 = 2131100488;
        public static final int COLOR_52 = 2131100492;
        public static final int COLOR_53 = 2131100496;
        public static final int COLOR_54 = 2131100498;
        public static final int COLOR_55 = 2131100499;
        public static final int COLOR_56 = 2131100500;
        public static final int COLOR_57 = 2131100501;
        public static final int COLOR_58 = 2131100508;
        public static final int COLOR_59 = 2131100463;
    }

    /**
     * Two ids. Java types give no separation between groups, so any of these ints compiles
     * wherever an id from another group is expected.
     */
    public static final class IntegerIds {
        public static final int INTEGER_1 = 2131165356;
        public static final int INTEGER_2 = 2131166031;
    }

    /**
     * Fourteen drawable ids; DRAWABLE_1 (2131231095) sits above DRAWABLE_2 (2131231050).
     */
    public static final class DrawableIds {
        public static final int DRAWABLE_1 = 2131231095;
        public static final int DRAWABLE_2 = 2131231050;
        public static final int DRAWABLE_3 = 2131231077;
        public static final int DRAWABLE_4 = 2131231078;
        public static final int DRAWABLE_5 = 2131231082;
        public static final int DRAWABLE_6 = 2131231084;
        public static final int DRAWABLE_7 = 2131231083;
        public static final int DRAWABLE_8 = 2131231085;
        public static final int DRAWABLE_9 = 2131231086;
        public static final int DRAWABLE_10 = 2131231096;
        public static final int DRAWABLE_11 = 2131231141;
        public static final int DRAWABLE_12 = 2131231142;
        public static final int DRAWABLE_13 = 2131231144;
        public static final int DRAWABLE_14 = 2131231143;
    }

    /**
     * Twenty-two view ids. Pairs such as VIEW_6 (2131296695) and VIEW_7 (2131296694) run
     * backwards, so neighbouring names need not be neighbouring values.
     */
    public static final class ViewIds {
        public static final int VIEW_1 = 2131296822;
        public static final int VIEW_2 = 2131296689;
        public static final int VIEW_3 = 2131296690;
        public static final int VIEW_4 = 2131296691;
        public static final int VIEW_5 = 2131296692;
        public static final int VIEW_6 = 2131296695;
        public static final int VIEW_7 = 2131296694;
        public static final int VIEW_8 = 2131296696;
        public static final int VIEW_9 = 2131296697;
        public static final int VIEW_10 = 2131296823;
        public static final int VIEW_11 = 2131296824;
        public static final int VIEW_12 = 2131296825;
        public static final int VIEW_13 = 2131297214;
        public static final int VIEW_14 = 2131297213;
        public static final int VIEW_15 = 2131297406;
        public static final int VIEW_16 = 2131297408;
        public static final int VIEW_17 = 2131297411;
        public static final int VIEW_18 = 2131297409;
        public static final int VIEW_19 = 2131297588;
        public static final int VIEW_20 = 2131297672;
        public static final int VIEW_21 = 2131297671;
        public static final int VIEW_22 = 2131297673;
    }

    /**
     * Nine layout ids, with LAYOUT_1 the largest at 2131493147.
     */
    public static final class LayoutIds {
        public static final int LAYOUT_1 = 2131493147;
        public static final int LAYOUT_2 = 2131492923;
        public static final int LAYOUT_3 = 2131492964;
        public static final int LAYOUT_4 = 2131493070;
        public static final int LAYOUT_5 = 2131493133;
        public static final int LAYOUT_6 = 2131493138;
        public static final int LAYOUT_7 = 2131493134;
        public static final int LAYOUT_8 = 2131493145;
        public static final int LAYOUT_9 = 2131493146;
    }

    /**
     * Eight ids; STRING_ARRAY_6 (2131689527) is smaller than STRING_ARRAY_5 (2131689550).
     */
    public static final class StringArrayIds {
        public static final int STRING_ARRAY_1 = 2131689496;
        public static final int STRING_ARRAY_2 = 2131689503;
        public static final int STRING_ARRAY_3 = 2131689504;
        public static final int STRING_ARRAY_4 = 2131689505;
        public static final int STRING_ARRAY_5 = 2131689550;
        public static final int STRING_ARRAY_6 = 2131689527;
        public static final int STRING_ARRAY_7 = 2131689551;
        public static final int STRING_ARRAY_8 = 2131689592;
    }

    /**
     * Two plural ids with consecutive values.
     */
    public static final class PluralIds {
        public static final int PLURAL_1 = 2131755009;
        public static final int PLURAL_2 = 2131755010;
    }

    /**
     * Ninety-nine string ids, the largest group. Gaps and reversals in value are common: STRING_13
     * is 2131886610 and STRING_14 is 2131886609. A lookup must use the named constant itself
     * rather than arithmetic on a neighbour.
     */
    public static final class StringIds {
        public static final int STRING_1 = 2131886457;
        public static final int STRING_2 = 2131886302;
        public static final int STRING_3 = 2131886303;
        public static final int STRING_4 = 2131886304;
        public static final int STRING_5 = 2131886350;
        public static final int STRING_6 = 2131886441;
        public static final int STRING_7 = 2131886419;
        public static final int STRING_8 = 2131886442;
        public static final int STRING_9 = 2131886453;
        public static final int STRING_10 = 2131886531;
        public static final int STRING_11 = 2131886607;
        public static final int STRING_12 = 2131886608;
        public static final int STRING_13 = 2131886610;
        public static final int STRING_14 = 2131886609;
        public static final int STRING_15 = 2131886620;
        public static final int STRING_16 = 2131886681;
        public static final int STRING_17 = 2131886692;
        public static final int STRING_18 = 2131886691;
        public static final int STRING_19 = 2131886744;
        public static final int STRING_20 = 2131886897;
        public static final int STRING_21 = 2131886876;
        public static final int STRING_22 = 2131886873;
        public static final int STRING_23 = 2131886882;
        public static final int STRING_24 = 2131886887;
        public static final int STRING_25 = 2131886899;
        public static final int STRING_26 = 2131886898;
        public static final int STRING_27 = 2131886900;
        public static final int STRING_28 = 2131886902;
        public static final int STRING_29 = 2131886901;
        public static final int STRING_30 = 2131886903;
        public static final int STRING_31 = 2131886904;
        public static final int STRING_32 = 2131887022;
        public static final int STRING_33 = 2131886966;
        public static final int STRING_34 = 2131886905;
        public static final int STRING_35 = 2131886906;
        public static final int STRING_36 = 2131886910;
        public static final int STRING_37 = 2131886969;
        public static final int STRING_38 = 2131886974;
        public static final int STRING_39 = 2131886977;
        public static final int STRING_40 = 2131886976;
        public static final int STRING_41 = 2131886978;
        public static final int STRING_42 = 2131887018;
        public static final int STRING_43 = 2131887101;
        public static final int STRING_44 = 2131887063;
        public static final int STRING_45 = 2131887024;
        public static final int STRING_46 = 2131887098;
        public static final int STRING_47 = 2131887143;
        public static final int STRING_48 = 2131887152;
        public static final int STRING_49 = 2131887153;
        public static final int STRING_50 = 2131887154;
        public static final int STRING_51 = 2131887155;
        public static final int STRING_52 = 2131887156;
        public static final int STRING_53 = 2131887157;
        public static final int STRING_54 = 2131887158;
        public static final int STRING_55 = 2131887159;
        public static final int STRING_56 = 2131887160;
        public static final int STRING_57 = 2131887161;
        public static final int STRING_58 = 2131887163;
        public static final int STRING_59 = 2131887162;
        public static final int STRING_60 = 2131887164;
        public static final int STRING_61 = 2131887165;
        public static final int STRING_62 = 2131887197;
        public static final int STRING_63 = 2131887188;
        public static final int STRING_64 = 2131887185;
        public static final int STRING_65 = 2131887186;
        public static final int STRING_66 = 2131887187;
        public static final int STRING_67 = 2131887190;
        public static final int STRING_68 = 2131887189;
        public static final int STRING_69 = 2131887191;
        public static final int STRING_70 = 2131887192;
        public static final int STRING_71 = 2131887193;
        public static final int STRING_72 = 2131887195;
        public static final int STRING_73 = 2131887196;
        public static final int STRING_74 = 2131887244;
        public static final int STRING_75 = 2131887198;
        public static final int STRING_76 = 2131887250;
        public static final int STRING_77 = 2131887194;
        public static final int STRING_78 = 2131887232;
        public static final int STRING_79 = 2131887228;
        public static final int STRING_80 = 2131887184;
        public static final int STRING_81 = 2131887151;
        public static final int STRING_82 = 2131887168;
        public static final int STRING_83 = 2131887169;
        public static final int STRING_84 = 2131887170;
        public static final int STRING_85 = 2131887171;
        public static final int STRING_86 = 2131887175;
        public static final int STRING_87 = 2131887174;
        public static final int STRING_88 = 2131887172;
        public static final int STRING_89 = 2131887183;
        public static final int STRING_90 = 2131887181;
        public static final int STRING_91 = 2131887179;
        public static final int STRING_92 = 2131887180;
        public static final int STRING_93 = 2131887166;
        public static final int STRING_94 = 2131887176;
        public static final int STRING_95 = 2131887177;
        public static final int STRING_96 = 2131887178;
        public static final int STRING_97 = 2131887173;
        public static final int STRING_98 = 2131887182;
        public static final int STRING_99 = 2131887167;
    }

    /**
     * Fifty-eight style ids. STYLE_2 (2131951616) is the smallest, while STYLE_1 (2131951965)
     * falls mid-range.
     */
    public static final class StyleIds {
        public static final int STYLE_1 = 2131951965;
        public static final int STYLE_2 = 2131951616;
        public static final int STYLE_3 = 2131951617;
        public static final int STYLE_4 = 2131951619;
        public static final int STYLE_5 = 2131951620;
        public static final int STYLE_6 = 2131951695;
        public static final int STYLE_7 = 2131951737;
        public static final int STYLE_8 = 2131951906;
        public static final int STYLE_9 = 2131951907;
        public static final int STYLE_10 = 2131951966;
        public static final int STYLE_11 = 2131951967;
        public static final int STYLE_12 = 2131951968;
        public static final int STYLE_13 = 2131952029;
        public static final int STYLE_14 = 2131952028;
        public static final int STYLE_15 = 2131952030;
        public static final int STYLE_16 = 2131952031;
        public static final int STYLE_17 = 2131952033;
        public static final int STYLE_18 = 2131952032;
        public static final int STYLE_19 = 2131952034;
        public static final int STYLE_20 = 2131952039;
        public static final int STYLE_21 = 2131952036;
        public static final int STYLE_22 = 2131952035;
        public static final int STYLE_23 = 2131952037;
        public static final int STYLE_24 = 2131952038;
        public static final int STYLE_25 = 2131952041;
        public static final int STYLE_26 = 2131952040;
        public static final int STYLE_27 = 2131952042;
        public static final int STYLE_28 = 2131952044;
        public static final int STYLE_29 = 2131952043;
        public static final int STYLE_30 = 2131952305;
        public static final int STYLE_31 = 2131952306;
        public static final int STYLE_32 = 2131952198;
        public static final int STYLE_33 = 2131952310;
        public static final int STYLE_34 = 2131952307;
        public static final int STYLE_35 = 2131952308;
        public static final int STYLE_36 = 2131952309;
        public static final int STYLE_37 = 2131952311;
        public static final int STYLE_38 = 2131952315;
        public static final int STYLE_39 = 2131952331;
        public static final int STYLE_40 = 2131952330;
        public static final int STYLE_41 = 2131952170;
        public static final int STYLE_42 = 2131952195;
        public static final int STYLE_43 = 2131952459;
        public static final int STYLE_44 = 2131952448;
        public static final int STYLE_45 = 2131952447;
        public static final int STYLE_46 = 2131952458;
        public static final int STYLE_47 = 2131952460;
        public static final int STYLE_48 = 2131952462;
        public static final int STYLE_49 = 2131952463;
        public static final int STYLE_50 = 2131952464;
        public static final int STYLE_51 = 2131952465;
        public static final int STYLE_52 = 2131952466;
        public static final int STYLE_53 = 2131952467;
        public static final int STYLE_54 = 2131952541;
        public static final int STYLE_55 = 2131952842;
        public static final int STYLE_56 = 2131952843;
        public static final int STYLE_57 = 2131952855;
        public static final int STYLE_58 = 2131952461;
    }

    /**
     * Three theme ids with consecutive values, rising with their suffixes.
     */
    public static final class ThemeIds {
        public static final int THEME_1 = 2132082688;
        public static final int THEME_2 = 2132082689;
        public static final int THEME_3 = 2132082690;
    }
}
