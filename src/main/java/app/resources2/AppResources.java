/*
 * Groups integer resource identifiers into one nested class per resource kind, plus integer arrays
 * of attribute ids with index constants into them. Every int field is a compile-time constant, so
 * callers get the number inlined and must be recompiled if a value changes. Within each kind the
 * ids share their upper hex digits, for example 0x7F04 for every Attrs value and 0x7F06 for every
 * Colors value. The Styleables indices are plain array positions, so they stay correct only while
 * each array keeps its current order.
 */
package app.resources2;

// Resource identifiers. Each constant is named after its resource id in hex.
public final class AppResources {

    /**
     * Attribute ids, all in 0x7F04xxxx. Several reappear in the Styleables arrays as repeated
     * decimal literals rather than references to these fields, so a value changed here must also
     * be changed there.
     */
    public static final class Attrs {

        /**
         * Worked check of the naming: 2130706432 (0x7F000000) + 262144 (0x40000) + 52 (0x34) =
         * 2130968628, giving the hex 7f040034 in the name.
         */
        public static final int attr_7f040034 = 2130968628;

        public static final int attr_7f040144 = 2130968900;

        public static final int attr_7f040208 = 2130969096;

        public static final int attr_7f04020a = 2130969098;

        public static final int attr_7f04020b = 2130969099;

        public static final int attr_7f04020c = 2130969100;

        public static final int attr_7f04020d = 2130969101;

        public static final int attr_7f04020e = 2130969102;

        public static final int attr_7f04020f = 2130969103;

        public static final int attr_7f040211 = 2130969105;

        public static final int attr_7f040212 = 2130969106;

        public static final int attr_7f040213 = 2130969107;

        /**
         * This value is element 0 of styleable_7f040278, paired there with attr_7f040442 at index
         * 1.
         */
        public static final int attr_7f040278 = 2130969208;

        public static final int attr_7f040284 = 2130969220;

        public static final int attr_7f040285 = 2130969221;

        public static final int attr_7f040286 = 2130969222;

        public static final int attr_7f0402b7 = 2130969271;

        public static final int attr_7f0402c1 = 2130969281;

        public static final int attr_7f0402c2 = 2130969282;

        public static final int attr_7f040442 = 2130969666;

        /**
         * Highest attribute here; it sits last, at index 9, in styleable_7f040208.
         */
        public static final int attr_7f04050e = 2130969870;
    }

    /**
     * Color ids in 0x7F06xxxx; 2131100341 - 2130706432 = 393909 = 0x602B5, which matches the first
     * name.
     */
    public static final class Colors {

        public static final int color_7f0602b5 = 2131100341;

        public static final int color_7f0602b6 = 2131100342;

        public static final int color_7f0602d3 = 2131100371;

        public static final int color_7f0602d9 = 2131100377;
    }

    /**
     * Dimension ids in 0x7F07xxxx, forming two consecutive runs: 0x74 through 0x7A (seven values)
     * and 0x2F2 through 0x300 (fifteen values), each step adding exactly 1 to the decimal.
     */
    public static final class Dimens {

        public static final int dimen_7f070074 = 2131165300;

        public static final int dimen_7f070075 = 2131165301;

        public static final int dimen_7f070076 = 2131165302;

        public static final int dimen_7f070077 = 2131165303;

        public static final int dimen_7f070078 = 2131165304;

        public static final int dimen_7f070079 = 2131165305;

        public static final int dimen_7f07007a = 2131165306;

        /**
         * Second run starts here; 2131165938 - 2131165306 = 632 = 0x278, which is the hex gap
         * between 0x7A and 0x2F2.
         */
        public static final int dimen_7f0702f2 = 2131165938;

        public static final int dimen_7f0702f3 = 2131165939;

        public static final int dimen_7f0702f4 = 2131165940;

        public static final int dimen_7f0702f5 = 2131165941;

        public static final int dimen_7f0702f6 = 2131165942;

        public static final int dimen_7f0702f7 = 2131165943;

        public static final int dimen_7f0702f8 = 2131165944;

        public static final int dimen_7f0702f9 = 2131165945;

        public static final int dimen_7f0702fa = 2131165946;

        public static final int dimen_7f0702fb = 2131165947;

        public static final int dimen_7f0702fc = 2131165948;

        public static final int dimen_7f0702fd = 2131165949;

        public static final int dimen_7f0702fe = 2131165950;

        public static final int dimen_7f0702ff = 2131165951;

        /**
         * 0x2FF + 1 carries into 0x300, so the decimal simply continues from 2131165951 to
         * 2131165952.
         */
        public static final int dimen_7f070300 = 2131165952;
    }

    /**
     * Drawable ids in 0x7F08xxxx; consecutive from 0x160 to 0x16C except that 0x168 has no
     * constant, so the decimal jumps from 2131231079 to 2131231081.
     */
    public static final class Drawables {

        public static final int drawable_7f080160 = 2131231072;

        public static final int drawable_7f080161 = 2131231073;

        public static final int drawable_7f080162 = 2131231074;

        public static final int drawable_7f080163 = 2131231075;

        public static final int drawable_7f080164 = 2131231076;

        public static final int drawable_7f080165 = 2131231077;

        public static final int drawable_7f080166 = 2131231078;

        public static final int drawable_7f080167 = 2131231079;

        public static final int drawable_7f080169 = 2131231081;

        public static final int drawable_7f08016a = 2131231082;

        public static final int drawable_7f08016b = 2131231083;

        public static final int drawable_7f08016c = 2131231084;
    }

    /**
     * View ids in 0x7F0Axxxx. The first 33 run without gaps from 0x0F to 0x2F; after that the
     * values are sparse and only short runs stay consecutive.
     */
    public static final class Ids {

        public static final int id_7f0a000f = 2131361807;

        public static final int id_7f0a0010 = 2131361808;

        public static final int id_7f0a0011 = 2131361809;

        public static final int id_7f0a0012 = 2131361810;

        public static final int id_7f0a0013 = 2131361811;

        public static final int id_7f0a0014 = 2131361812;

        public static final int id_7f0a0015 = 2131361813;

        public static final int id_7f0a0016 = 2131361814;

        public static final int id_7f0a0017 = 2131361815;

        public static final int id_7f0a0018 = 2131361816;

        public static final int id_7f0a0019 = 2131361817;

        public static final int id_7f0a001a = 2131361818;

        public static final int id_7f0a001b = 2131361819;

        public static final int id_7f0a001c = 2131361820;

        public static final int id_7f0a001d = 2131361821;

        public static final int id_7f0a001e = 2131361822;

        public static final int id_7f0a001f = 2131361823;

        public static final int id_7f0a0020 = 2131361824;

        public static final int id_7f0a0021 = 2131361825;

        public static final int id_7f0a0022 = 2131361826;

        public static final int id_7f0a0023 = 2131361827;

        public static final int id_7f0a0024 = 2131361828;

        public static final int id_7f0a0025 = 2131361829;

        public static final int id_7f0a0026 = 2131361830;

        public static final int id_7f0a0027 = 2131361831;

        public static final int id_7f0a0028 = 2131361832;

        public static final int id_7f0a0029 = 2131361833;

        public static final int id_7f0a002a = 2131361834;

        public static final int id_7f0a002b = 2131361835;

        public static final int id_7f0a002c = 2131361836;

        public static final int id_7f0a002d = 2131361837;

        public static final int id_7f0a002e = 2131361838;

        public static final int id_7f0a002f = 2131361839;

        /**
         * First id past the unbroken run: 0x3C follows 0x2F, skipping twelve values.
         */
        public static final int id_7f0a003c = 2131361852;

        public static final int id_7f0a003e = 2131361854;

        public static final int id_7f0a003f = 2131361855;

        public static final int id_7f0a0045 = 2131361861;

        public static final int id_7f0a0046 = 2131361862;

        public static final int id_7f0a0059 = 2131361881;

        public static final int id_7f0a006c = 2131361900;

        public static final int id_7f0a006e = 2131361902;

        public static final int id_7f0a0090 = 2131361936;

        public static final int id_7f0a00c6 = 2131361990;

        public static final int id_7f0a00e6 = 2131362022;

        public static final int id_7f0a00fd = 2131362045;

        public static final int id_7f0a0115 = 2131362069;

        public static final int id_7f0a0117 = 2131362071;

        public static final int id_7f0a0123 = 2131362083;

        public static final int id_7f0a012a = 2131362090;

        public static final int id_7f0a0131 = 2131362097;

        public static final int id_7f0a0135 = 2131362101;

        public static final int id_7f0a0136 = 2131362102;

        public static final int id_7f0a0196 = 2131362198;

        public static final int id_7f0a0197 = 2131362199;

        public static final int id_7f0a0199 = 2131362201;

        public static final int id_7f0a019a = 2131362202;

        public static final int id_7f0a019b = 2131362203;

        public static final int id_7f0a01d3 = 2131362259;

        public static final int id_7f0a01d5 = 2131362261;

        public static final int id_7f0a01d6 = 2131362262;

        public static final int id_7f0a0223 = 2131362339;

        public static final int id_7f0a0231 = 2131362353;

        public static final int id_7f0a0232 = 2131362354;

        public static final int id_7f0a0233 = 2131362355;

        public static final int id_7f0a0234 = 2131362356;

        public static final int id_7f0a0238 = 2131362360;

        public static final int id_7f0a023a = 2131362362;

        public static final int id_7f0a023b = 2131362363;

        public static final int id_7f0a023c = 2131362364;

        public static final int id_7f0a023e = 2131362366;

        public static final int id_7f0a023f = 2131362367;

        public static final int id_7f0a024e = 2131362382;

        public static final int id_7f0a024f = 2131362383;

        /**
         * Last view id: 2131362388 minus the 0x7F0A0000 base of 2131361792 leaves 596, which is
         * 0x254.
         */
        public static final int id_7f0a0254 = 2131362388;
    }

    /**
     * Layout ids in 0x7F0Bxxxx; only two are defined.
     */
    public static final class Layouts {

        public static final int layout_7f0b0009 = 2131427337;

        public static final int layout_7f0b003f = 2131427391;
    }

    /**
     * Menu ids in 0x7F0Dxxxx; seven values, with the pairs 0x82/0x83, 0x8A/0x8B and 0x8F/0x90
     * adjacent.
     */
    public static final class Menus {

        public static final int menu_7f0d002a = 2131558442;

        public static final int menu_7f0d0082 = 2131558530;

        public static final int menu_7f0d0083 = 2131558531;

        public static final int menu_7f0d008a = 2131558538;

        public static final int menu_7f0d008b = 2131558539;

        public static final int menu_7f0d008f = 2131558543;

        public static final int menu_7f0d0090 = 2131558544;
    }

    /**
     * A single raw resource id, 0x7F110002.
     */
    public static final class Raws {

        public static final int raw_7f110002 = 2131820546;
    }

    /**
     * Two string ids in 0x7F12xxxx; for example 2131886080 + 0x73 (115) = 2131886195.
     */
    public static final class Strings {

        public static final int string_7f120073 = 2131886195;

        public static final int string_7f1201b5 = 2131886517;
    }

    /**
     * Style ids in 0x7F13xxxx; eight values.
     */
    public static final class Styles {

        public static final int style_7f13020a = 2131952138;

        public static final int style_7f13020b = 2131952139;

        public static final int style_7f13020d = 2131952141;

        public static final int style_7f130210 = 2131952144;

        public static final int style_7f130212 = 2131952146;

        public static final int style_7f130378 = 2131952504;

        public static final int style_7f130379 = 2131952505;

        public static final int style_7f1304a2 = 2131952802;
    }

    // Each array is named after its first app attribute (or its first attribute if it has none);
    // each index constant is named after the array and the attribute at that index.
    public static final class Styleables {

        /**
         * Three elements below 0x7F000000 come first and then the two 0x7F04 ones, so the array is
         * in ascending numeric order, as is every array in this class. Element 3 is 2130968628,
         * the same number as Attrs.attr_7f040034, written again as a literal.
         */
        public static final int[] styleable_7f040034 = new int[]{16843173, 16843551, 16844359, 2130968628,
                2130969209};

        /**
         * Index 0 reads 16843173, which is 0x01010000 (16842752) + 0x1A5 (421), hence the suffix
         * 010101a5.
         */
        public static final int styleable_7f040034_010101a5 = 0;

        public static final int styleable_7f040034_0101031f = 1;

        public static final int styleable_7f040034_01010647 = 2;

        public static final int styleable_7f040034_7f040034 = 3;

        /**
         * Index 4 holds 2130969209, which is 0x7F040279; Attrs has no field with that id, so the
         * value exists only in this array.
         */
        public static final int styleable_7f040034_7f040279 = 4;

        /**
         * Two-element array pairing attr_7f040278 (index 0) with attr_7f040442 (index 1); both
         * values also exist in Attrs.
         */
        public static final int[] styleable_7f040278 = new int[]{2130969208, 2130969666};

        public static final int styleable_7f040278_7f040278 = 0;

        public static final int styleable_7f040278_7f040442 = 1;

        /**
         * One attribute below 0x7F000000 sits at index 0, followed by six 0x7F04 values matching
         * the Attrs fields 0x284, 0x285, 0x286, 0x2B7, 0x2C1 and 0x2C2 in that order.
         */
        public static final int[] styleable_7f040284 = new int[]{16842931, 2130969220,
                2130969221, 2130969222, 2130969271, 2130969281, 2130969282};

        /**
         * 16842931 is 16842752 + 179, i.e. 0x010100B3.
         */
        public static final int styleable_7f040284_010100b3 = 0;

        public static final int styleable_7f040284_7f040284 = 1;

        public static final int styleable_7f040284_7f040285 = 2;

        public static final int styleable_7f040284_7f040286 = 3;

        public static final int styleable_7f040284_7f0402b7 = 4;

        public static final int styleable_7f040284_7f0402c1 = 5;

        public static final int styleable_7f040284_7f0402c2 = 6;

        /**
         * All seven elements are consecutive 0x7F04 ids from 0x20A to 0x210, so index i holds
         * 2130969098 + i.
         */
        public static final int[] styleable_7f04020a = new int[]{2130969098, 2130969099,
                2130969100, 2130969101, 2130969102,
                2130969103, 2130969104};

        public static final int styleable_7f04020a_7f04020a = 0;

        public static final int styleable_7f04020a_7f04020b = 1;

        public static final int styleable_7f04020a_7f04020c = 2;

        public static final int styleable_7f04020a_7f04020d = 3;

        public static final int styleable_7f04020a_7f04020e = 4;

        public static final int styleable_7f04020a_7f04020f = 5;

        /**
         * Index 6 is 2130969104, or 0x7F040210, which has no Attrs field; Attrs skips from 0x20F
         * to 0x211.
         */
        public static final int styleable_7f04020a_7f040210 = 6;

        /**
         * Five low-valued attributes occupy indices 0 to 4, so the array's namesake 0x7F040208
         * lands at index 5 rather than 0. The three at indices 6 to 8 are consecutive ids (0x211
         * to 0x213).
         */
        public static final int[] styleable_7f040208 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
                2130969096, 2130969105, 2130969106,
                2130969107, 2130969870};

        /**
         * 16844082 = 16842752 + 1330, and 1330 is 0x532.
         */
        public static final int styleable_7f040208_01010532 = 0;

        public static final int styleable_7f040208_01010533 = 1;

        public static final int styleable_7f040208_0101053f = 2;

        public static final int styleable_7f040208_0101056f = 3;

        public static final int styleable_7f040208_01010570 = 4;

        /**
         * First 0x7F04 element, which gives the array its name.
         */
        public static final int styleable_7f040208_7f040208 = 5;

        public static final int styleable_7f040208_7f040211 = 6;

        public static final int styleable_7f040208_7f040212 = 7;

        public static final int styleable_7f040208_7f040213 = 8;

        public static final int styleable_7f040208_7f04050e = 9;

        /**
         * Twelve elements, none at or above 0x7F000000, so the name comes from element 0: 16843165
         * = 0x0101019D.
         */
        public static final int[] styleable_0101019d = new int[]{16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static final int styleable_0101019d_0101019d = 0;

        public static final int styleable_0101019d_0101019e = 1;

        /**
         * Index 2 jumps from 0x19E to 0x1A1: positions count array slots, not id steps, so an
         * index cannot be computed from its id.
         */
        public static final int styleable_0101019d_010101a1 = 2;

        public static final int styleable_0101019d_010101a2 = 3;

        public static final int styleable_0101019d_010101a3 = 4;

        public static final int styleable_0101019d_010101a4 = 5;

        public static final int styleable_0101019d_01010201 = 6;

        public static final int styleable_0101019d_0101020b = 7;

        public static final int styleable_0101019d_01010510 = 8;

        public static final int styleable_0101019d_01010511 = 9;

        public static final int styleable_0101019d_01010512 = 10;

        /**
         * Last index, 11, is the array length of 12 minus one.
         */
        public static final int styleable_0101019d_01010513 = 11;

        /**
         * Element 0, 16843173, is the same value as element 0 of styleable_7f040034; each array
         * keeps its own index constant for it.
         */
        public static final int[] styleable_010101a5 = new int[]{16843173, 16844052};

        public static final int styleable_010101a5_010101a5 = 0;

        /**
         * 16844052 is 0x01010514, giving this suffix at index 1.
         */
        public static final int styleable_010101a5_01010514 = 1;
    }
}
