/*
 * Groups integer identifiers into static nested holder classes, so callers read them as
 * ResourceIds.X.field. Values come from two sources: hex literals matching the field name, and
 * fields copied from com.android.module.app.R. Hex fields are set either inline, which makes them
 * compile-time constants, or in a class's static block, which makes them ordinary static finals
 * read at run time. In StyleableIds the index fields and int arrays work as a pair. An index
 * selects one element of the array whose hex name it begins with, so both must change together.
 */
package app.core;

/**
 * Resource identifiers, one nested class per resource type. Field names carry the identifier's hex value.
 */
public final class ResourceIds {

        /**
         * Its single field is a blank final assigned in the static block, so it is not a
         * compile-time constant. javac cannot inline it or use it as a switch case label, and
         * reading it first runs this class's initializer.
         */
        public static final class Anims {
            /**
             * Must stay declared without an initializer. Adding one while keeping the static
             * assignment would not compile, since a final field can be assigned only once.
             */
            public static final int anim_7f010036;

            static {
                // Runs once, when Anims is first initialized, and any read of anim_7f010036
                // triggers it.
                anim_7f010036 = 0x7f010036;
            }
        }

        /**
         * Follows the same blank-final pattern as Anims, with one id assigned in the static block.
         */
        public static final class Animators {
            public static final int animator_7f020028;

            static {
                animator_7f020028 = 0x7f020028;
            }
        }

        /**
         * Every value here is a constant expression, so uses elsewhere are inlined at compile time
         * and changing one requires recompiling the callers. Each id also appears in exactly one
         * StyleableIds array, 51 attributes across eleven arrays, all sharing the 0x7f04 prefix.
         */
        public static final class Attrs {
            /**
             * Declaration order here is not numeric order, since 0x7f0400db precedes 0x7f0400cc.
             * Position matters only in the StyleableIds arrays, not in this list.
             */
            public static final int attr_7f0400db = 0x7f0400db;
            public static final int attr_7f0400cc = 0x7f0400cc;
            public static final int attr_7f0400cd = 0x7f0400cd;
            public static final int attr_7f0400ce = 0x7f0400ce;
            public static final int attr_7f0400cf = 0x7f0400cf;
            public static final int attr_7f0400d1 = 0x7f0400d1;
            public static final int attr_7f0400d0 = 0x7f0400d0;
            public static final int attr_7f0400d2 = 0x7f0400d2;
            public static final int attr_7f0400da = 0x7f0400da;
            public static final int attr_7f0400dc = 0x7f0400dc;
            public static final int attr_7f0400dd = 0x7f0400dd;
            public static final int attr_7f040169 = 0x7f040169;
            public static final int attr_7f040278 = 0x7f040278;
            public static final int attr_7f04017b = 0x7f04017b;
            public static final int attr_7f0402e1 = 0x7f0402e1;
            public static final int attr_7f0402e5 = 0x7f0402e5;
            public static final int attr_7f04039e = 0x7f04039e;
            public static final int attr_7f0402e6 = 0x7f0402e6;
            public static final int attr_7f04039f = 0x7f04039f;
            public static final int attr_7f0403a4 = 0x7f0403a4;
            public static final int attr_7f0403a1 = 0x7f0403a1;
            public static final int attr_7f0403a0 = 0x7f0403a0;
            public static final int attr_7f0403a2 = 0x7f0403a2;
            public static final int attr_7f0403a3 = 0x7f0403a3;
            public static final int attr_7f0403a6 = 0x7f0403a6;
            public static final int attr_7f0403a5 = 0x7f0403a5;
            public static final int attr_7f0403a7 = 0x7f0403a7;
            public static final int attr_7f0403a9 = 0x7f0403a9;
            public static final int attr_7f0403a8 = 0x7f0403a8;
            public static final int attr_7f0403aa = 0x7f0403aa;
            public static final int attr_7f0403ab = 0x7f0403ab;
            public static final int attr_7f0403b6 = 0x7f0403b6;
            public static final int attr_7f0403af = 0x7f0403af;
            public static final int attr_7f0403ac = 0x7f0403ac;
            public static final int attr_7f0403ad = 0x7f0403ad;
            public static final int attr_7f0403ae = 0x7f0403ae;
            public static final int attr_7f0403b0 = 0x7f0403b0;
            public static final int attr_7f0403b1 = 0x7f0403b1;
            public static final int attr_7f0403b3 = 0x7f0403b3;
            public static final int attr_7f0403b2 = 0x7f0403b2;
            public static final int attr_7f0403b4 = 0x7f0403b4;
            public static final int attr_7f0403b5 = 0x7f0403b5;
            public static final int attr_7f0403d1 = 0x7f0403d1;
            public static final int attr_7f0403b8 = 0x7f0403b8;
            public static final int attr_7f0403b7 = 0x7f0403b7;
            public static final int attr_7f0403b9 = 0x7f0403b9;
            public static final int attr_7f040429 = 0x7f040429;
            public static final int attr_7f040522 = 0x7f040522;
            public static final int attr_7f040523 = 0x7f040523;
            public static final int attr_7f040524 = 0x7f040524;
            /**
             * This is the last of the 51 attributes. The ids 0x7f040521 to 0x7f040524 form the
             * styleable_7f040521 array in that numeric order.
             */
            public static final int attr_7f040521 = 0x7f040521;
        }

        /**
         * Holds a single inline constant, so unlike the static-block classes its uses are inlined.
         */
        public static final class Colors {
            public static final int color_7f060090 = 0x7f060090;
        }

        /**
         * Mixes three kinds of field: inline constants, blank finals filled by the static block,
         * and two values copied from com.android.module.app.R. The static-block fields are not
         * constant expressions, while the inline ones are.
         */
        public static final class Drawables {
            public static final int drawable_7f08015f = 0x7f08015f;
            public static final int drawable_7f080083;
            /**
             * Each blank final declared here without a value must receive exactly one assignment
             * in the static block below, or compilation fails.
             */
            public static final int drawable_7f08008c;
            public static final int drawable_7f080097;
            public static final int drawable_7f080098;
            public static final int drawable_7f08014b;
            public static final int drawable_7f080141;
            public static final int drawable_7f08014c = 0x7f08014c;
            public static final int drawable_7f08015e = 0x7f08015e;
            public static final int drawable_7f0801be;
            /**
             * BASE and POINTER take whatever value the R drawables hold, so they follow any
             * renumbering of that R class. The hex-named fields beside them keep their literal
             * values.
             */
            public static final int BASE = com.android.module.app.R.drawable.dashboard_base;
            public static final int POINTER = com.android.module.app.R.drawable.dashboard_pointer;

            static {
                // The assignments run in textual order when Drawables is first initialized. None
                // of them reads another, so their order here is free.
                drawable_7f080083 = 0x7f080083;
                drawable_7f08008c = 0x7f08008c;
                drawable_7f080097 = 0x7f080097;
                drawable_7f080098 = 0x7f080098;
                drawable_7f08014b = 0x7f08014b;
                drawable_7f080141 = 0x7f080141;
                drawable_7f0801be = 0x7f0801be;
            }
        }

        /**
         * Fourteen of the twenty-three hex ids are blank finals set in the static block, and the
         * other nine are inline constants. For example, id_7f0901ba is inline while its neighbour
         * id_7f0901bb is not, so only the first can serve as a switch case label.
         */
        public static final class Ids {
            public static final int id_7f0901c0;
            public static final int id_7f090172 = 0x7f090172;
            public static final int id_7f09018f = 0x7f09018f;
            public static final int id_7f0901ba = 0x7f0901ba;
            public static final int id_7f0901bb;
            public static final int id_7f0901bd;
            public static final int id_7f0901bc;
            public static final int id_7f0901be = 0x7f0901be;
            public static final int id_7f0901bf;
            public static final int id_7f0901c1;
            public static final int id_7f0901e8 = 0x7f0901e8;
            public static final int id_7f0901fd = 0x7f0901fd;
            public static final int id_7f0902df = 0x7f0902df;
            public static final int id_7f090240;
            public static final int id_7f09037b = 0x7f09037b;
            public static final int id_7f0903b5;
            public static final int id_7f0903b7;
            public static final int id_7f0903b6;
            public static final int id_7f0903b8;
            public static final int id_7f0903bb;
            public static final int id_7f0903b9;
            public static final int id_7f0903bc;
            public static final int id_7f0903d9 = 0x7f0903d9;
            /**
             * CACHE_SIZE holds the identifier R.id.glide_tag_id from com.android.module.app.R. It
             * is the only Ids field not set from a hex literal.
             */
            public static final int CACHE_SIZE = com.android.module.app.R.id.glide_tag_id;

            static {
                // Covers exactly the fourteen blank finals above. Dropping a line here leaves that
                // field unassigned and fails compilation.
                id_7f0901c0 = 0x7f0901c0;
                id_7f0901bb = 0x7f0901bb;
                id_7f0901bd = 0x7f0901bd;
                id_7f0901bc = 0x7f0901bc;
                id_7f0901bf = 0x7f0901bf;
                id_7f0901c1 = 0x7f0901c1;
                id_7f090240 = 0x7f090240;
                id_7f0903b5 = 0x7f0903b5;
                id_7f0903b7 = 0x7f0903b7;
                id_7f0903b6 = 0x7f0903b6;
                id_7f0903b8 = 0x7f0903b8;
                id_7f0903bb = 0x7f0903bb;
                id_7f0903b9 = 0x7f0903b9;
                id_7f0903bc = 0x7f0903bc;
            }
        }

        /**
         * All four layout ids are blank finals assigned in the static block, so none is a
         * compile-time constant.
         */
        public static final class Layouts {
            public static final int layout_7f0c004e;
            public static final int layout_7f0c004f;
            public static final int layout_7f0c0051;
            public static final int layout_7f0c0052;

            static {
                layout_7f0c004e = 0x7f0c004e;
                layout_7f0c004f = 0x7f0c004f;
                layout_7f0c0051 = 0x7f0c0051;
                layout_7f0c0052 = 0x7f0c0052;
            }
        }

        /**
         * Four raw ids are inline constants, and two, 0x7f0f00ab and 0x7f0f00ac, are blank finals
         * set below. Declaration order does not follow numeric order.
         */
        public static final class Raws {
            public static final int raw_7f0f009b = 0x7f0f009b;
            public static final int raw_7f0f00a9 = 0x7f0f00a9;
            public static final int raw_7f0f00aa = 0x7f0f00aa;
            public static final int raw_7f0f00ab;
            public static final int raw_7f0f00ad = 0x7f0f00ad;
            public static final int raw_7f0f00ac;

            static {
                raw_7f0f00ab = 0x7f0f00ab;
                raw_7f0f00ac = 0x7f0f00ac;
            }
        }

        /**
         * Seven descriptive names are copied from com.android.module.app.R strings. The rest are
         * hex-named, split between inline constants and blank finals assigned in the static block.
         */
        public static final class Strings {
            /**
             * Each value is whatever the named R.string field holds, so these stay in step with
             * that class while the hex fields below do not.
             */
            public static final int rationale = com.android.module.app.R.string.permission_rationale;
            public static final int storageRationale = com.android.module.app.R.string.permission_storage_rationale;
            public static final int permissionTitle = com.android.module.app.R.string.permission_title;
            public static final int settingsButton = com.android.module.app.R.string.permission_settings_button;
            /**
             * The local field names differ from the R names they copy; for example, okButton holds
             * R.string.benchmark_info_ok.
             */
            public static final int infoTitle = com.android.module.app.R.string.benchmark_info_title;
            public static final int infoMessage = com.android.module.app.R.string.benchmark_info_message;
            public static final int okButton = com.android.module.app.R.string.benchmark_info_ok;
            /**
             * Inline hex strings are constant expressions. For example, string_7f1200ad could
             * label a switch case, whereas string_7f12012b, assigned in the static block, could
             * not.
             */
            public static final int string_7f1200ad = 0x7f1200ad;
            public static final int string_7f120034 = 0x7f120034;
            public static final int string_7f120035 = 0x7f120035;
            public static final int string_7f120036 = 0x7f120036;
            public static final int string_7f120037 = 0x7f120037;
            public static final int string_7f120039 = 0x7f120039;
            public static final int string_7f120038 = 0x7f120038;
            public static final int string_7f12003a = 0x7f12003a;
            public static final int string_7f12003b = 0x7f12003b;
            public static final int string_7f120120 = 0x7f120120;
            public static final int string_7f120121 = 0x7f120121;
            public static final int string_7f120122 = 0x7f120122;
            public static final int string_7f120127 = 0x7f120127;
            public static final int string_7f120123 = 0x7f120123;
            public static final int string_7f12012a = 0x7f12012a;
            /**
             * From here on, fields without an initializer are blank finals. Each must be matched
             * by one assignment in the static block, so adding a field means adding both lines.
             */
            public static final int string_7f12012b;
            public static final int string_7f12012d;
            public static final int string_7f12012c;
            public static final int string_7f12012e;
            public static final int string_7f120133;
            public static final int string_7f120130;
            public static final int string_7f12012f;
            public static final int string_7f120131 = 0x7f120131;
            public static final int string_7f120132;
            public static final int string_7f120135;
            public static final int string_7f120134;
            public static final int string_7f120136 = 0x7f120136;
            public static final int string_7f120138;
            public static final int string_7f120137;
            public static final int string_7f120139;
            public static final int string_7f12013a;
            public static final int string_7f1201e6 = 0x7f1201e6;
            public static final int string_7f120192;
            public static final int string_7f12018f;
            public static final int string_7f120190;
            public static final int string_7f120191;
            public static final int string_7f120193;
            public static final int string_7f120194;
            public static final int string_7f120196;
            public static final int string_7f120195;
            public static final int string_7f120197;
            public static final int string_7f1201dd;
            public static final int string_7f1201ea = 0x7f1201ea;
            public static final int string_7f1201e8 = 0x7f1201e8;
            public static final int string_7f1201e7 = 0x7f1201e7;
            public static final int string_7f1201e9 = 0x7f1201e9;
            public static final int string_7f1201eb = 0x7f1201eb;
            public static final int string_7f1201ed = 0x7f1201ed;
            public static final int string_7f1201ee = 0x7f1201ee;
            public static final int string_7f1201ef = 0x7f1201ef;
            public static final int string_7f1201f0 = 0x7f1201f0;
            public static final int string_7f1201f1 = 0x7f1201f1;
            public static final int string_7f12021b;
            public static final int string_7f120237;
            public static final int string_7f12025f;
            public static final int string_7f120263 = 0x7f120263;
            public static final int string_7f120264 = 0x7f120264;
            public static final int string_7f120309;
            public static final int string_7f120306 = 0x7f120306;
            public static final int string_7f120349;
            public static final int string_7f12034a;
            public static final int string_7f1201ec = 0x7f1201ec;
            public static final int string_7f12038e;
            public static final int string_7f12038f;
            public static final int string_7f120390;
            public static final int string_7f120391;
            public static final int string_7f12045e;
            public static final int string_7f120379 = 0x7f120379;
            public static final int string_7f120479;
            public static final int string_7f12038d;

            static {
                // Assigns the thirty-seven blank finals declared above, in the same order as their
                // declarations.
                string_7f12012b = 0x7f12012b;
                string_7f12012d = 0x7f12012d;
                string_7f12012c = 0x7f12012c;
                string_7f12012e = 0x7f12012e;
                string_7f120133 = 0x7f120133;
                string_7f120130 = 0x7f120130;
                string_7f12012f = 0x7f12012f;
                string_7f120132 = 0x7f120132;
                string_7f120135 = 0x7f120135;
                string_7f120134 = 0x7f120134;
                string_7f120138 = 0x7f120138;
                string_7f120137 = 0x7f120137;
                string_7f120139 = 0x7f120139;
                string_7f12013a = 0x7f12013a;
                string_7f120192 = 0x7f120192;
                string_7f12018f = 0x7f12018f;
                string_7f120190 = 0x7f120190;
                string_7f120191 = 0x7f120191;
                string_7f120193 = 0x7f120193;
                string_7f120194 = 0x7f120194;
                string_7f120196 = 0x7f120196;
                string_7f120195 = 0x7f120195;
                string_7f120197 = 0x7f120197;
                string_7f1201dd = 0x7f1201dd;
                string_7f12021b = 0x7f12021b;
                string_7f120237 = 0x7f120237;
                string_7f12025f = 0x7f12025f;
                string_7f120309 = 0x7f120309;
                string_7f120349 = 0x7f120349;
                string_7f12034a = 0x7f12034a;
                string_7f12038e = 0x7f12038e;
                string_7f12038f = 0x7f12038f;
                string_7f120390 = 0x7f120390;
                string_7f120391 = 0x7f120391;
                string_7f12045e = 0x7f12045e;
                string_7f120479 = 0x7f120479;
                string_7f12038d = 0x7f12038d;
            }
        }

        /**
         * Pairs each styleable int array with index fields into it. The descriptive entries come
         * from com.android.module.app.R.styleable, and the hex-named ones are built in the static
         * block below.
         */
        public static final class StyleableIds {
            /**
             * Each array lists attribute ids; each index field gives an attribute's position in its array.
             */
            public static final int[] LLayoutAspectRatio = com.android.module.app.R.styleable.LLayoutAspectRatio;
            /**
             * This index is used together with the LLayoutAspectRatio array above. The same
             * pairing holds for ImageViewAutoStretchRatio and its _ratio index below.
             */
            public static final int LLayoutAspectRatio_ratio = com.android.module.app.R.styleable.LLayoutAspectRatio_ratio;
            public static final int[] ImageViewAutoStretchRatio = com.android.module.app.R.styleable.ImageViewAutoStretchRatio;
            public static final int ImageViewAutoStretchRatio_ratio = com.android.module.app.R.styleable.ImageViewAutoStretchRatio_ratio;
            public static final int[] RLayoutAspectRatio = com.android.module.app.R.styleable.RLayoutAspectRatio;
            /**
             * Although named plainly ratio, this holds RLayoutAspectRatio_ratio, the index paired
             * with the RLayoutAspectRatio array on the line above.
             */
            public static final int ratio = com.android.module.app.R.styleable.RLayoutAspectRatio_ratio;
            /**
             * WaveView has four index fields, one per attribute. Each is an offset into the
             * WaveView array, not an attribute id.
             */
            public static final int[] WaveView = com.android.module.app.R.styleable.WaveView;
            public static final int WaveView_backgroundColor = com.android.module.app.R.styleable.WaveView_backgroundColor;
            public static final int WaveView_waveColor = com.android.module.app.R.styleable.WaveView_waveColor;
            public static final int WaveView_max = com.android.module.app.R.styleable.WaveView_max;
            public static final int WaveView_progress = com.android.module.app.R.styleable.WaveView_progress;
            /**
             * Index fields are named styleable_<array>_<attribute>. The first hex part names the
             * array, which is also its element 0, and the second names the attribute whose
             * position is stored. So styleable_7f0400da_7f0400dc is 2, because 0x7f0400dc is the
             * third element of styleable_7f0400da.
             */
            public static final int styleable_7f0400da_7f0400da;
            public static final int styleable_7f0400da_7f0400db;
            public static final int styleable_7f0400da_7f0400dc;
            public static final int styleable_7f0400da_7f0400dd;
            public static final int styleable_7f040169_7f040169;
            public static final int styleable_7f040169_7f040429;
            public static final int styleable_7f04017b_7f04017b;
            public static final int styleable_7f04017b_7f0402e5;
            public static final int styleable_7f04017b_7f0402e6;
            public static final int styleable_7f040278_7f040278;
            public static final int styleable_7f0402e1_7f0402e1;
            public static final int styleable_7f0400cc_7f0400cc;
            public static final int styleable_7f0400cc_7f0400cd;
            public static final int styleable_7f0400cc_7f0400d2;
            public static final int styleable_7f0400cc_7f0400cf;
            public static final int styleable_7f0400cc_7f0400ce;
            public static final int styleable_7f0400cc_7f0400d0;
            public static final int styleable_7f0400cc_7f0400d1;
            public static final int styleable_7f04039e_7f04039e;
            public static final int styleable_7f04039e_7f04039f;
            public static final int styleable_7f04039e_7f0403a1;
            public static final int styleable_7f04039e_7f0403a0;
            public static final int styleable_7f04039e_7f0403a2;
            public static final int styleable_7f04039e_7f0403a3;
            /**
             * This is the only hex index field given an inline value. 0x7f0403ae sits at position
             * 16 of the nineteen-element styleable_7f04039e array, so this field is a compile-time
             * constant while its siblings are not.
             */
            public static final int styleable_7f04039e_7f0403ae = 16;
            public static final int styleable_7f04039e_7f0403a7;
            public static final int styleable_7f04039e_7f0403a4;
            public static final int styleable_7f04039e_7f0403a5;
            public static final int styleable_7f04039e_7f0403a6;
            public static final int styleable_7f04039e_7f0403a8;
            public static final int styleable_7f04039e_7f0403a9;
            public static final int styleable_7f04039e_7f0403ab;
            public static final int styleable_7f04039e_7f0403aa;
            public static final int styleable_7f04039e_7f0403ac;
            public static final int styleable_7f04039e_7f0403ad;
            /**
             * Declared amid the 7f04039e fields, but it belongs to the single-element
             * styleable_7f0403b9 array, so its index is 0.
             */
            public static final int styleable_7f0403b9_7f0403b9;
            /**
             * These two finish the 7f04039e group at positions 18 and 17, after the inline 16
             * above.
             */
            public static final int styleable_7f04039e_7f0403b0;
            public static final int styleable_7f04039e_7f0403af;
            /**
             * The 7f0403b1 group lists positions 1 to 7 here. Position 0, for 0x7f0403b1 itself,
             * is declared last among the index fields.
             */
            public static final int styleable_7f0403b1_7f0403b2;
            public static final int styleable_7f0403b1_7f0403b3;
            public static final int styleable_7f0403b1_7f0403b4;
            public static final int styleable_7f0403b1_7f0403b5;
            public static final int styleable_7f0403b1_7f0403b6;
            public static final int styleable_7f0403b1_7f0403b7;
            public static final int styleable_7f0403b1_7f0403b8;
            public static final int styleable_7f0403d1_7f0403d1;
            public static final int styleable_7f040521_7f040522;
            public static final int styleable_7f040521_7f040521;
            public static final int styleable_7f040521_7f040523;
            public static final int styleable_7f040521_7f040524;
            public static final int styleable_7f0403b1_7f0403b1;
            /**
             * The arrays are final references, but their elements can still be written. Any such
             * write would change what the matching index fields select for every reader.
             */
            public static final int[] styleable_7f0400da;
            public static final int[] styleable_7f040169;
            public static final int[] styleable_7f04017b;
            public static final int[] styleable_7f040278;
            public static final int[] styleable_7f0402e1;
            public static final int[] styleable_7f0400cc;
            public static final int[] styleable_7f04039e;
            public static final int[] styleable_7f0403b9;
            public static final int[] styleable_7f0403b1;
            public static final int[] styleable_7f0403d1;
            public static final int[] styleable_7f040521;

            static {
                // Indices are assigned before the arrays, which works because each is a plain
                // literal. Java runs these statements in textual order on first use of
                // StyleableIds.
                styleable_7f0400da_7f0400da = 0;
                styleable_7f0400da_7f0400db = 1;
                styleable_7f0400da_7f0400dc = 2;
                styleable_7f0400da_7f0400dd = 3;
                styleable_7f040169_7f040169 = 0;
                styleable_7f040169_7f040429 = 1;
                styleable_7f04017b_7f04017b = 0;
                styleable_7f04017b_7f0402e5 = 1;
                styleable_7f04017b_7f0402e6 = 2;
                styleable_7f040278_7f040278 = 0;
                styleable_7f0402e1_7f0402e1 = 0;
                styleable_7f0400cc_7f0400cc = 0;
                styleable_7f0400cc_7f0400cd = 1;
                // 0x7f0400d2 is the last of the seven elements in styleable_7f0400cc, so its index
                // is 6, even though it is assigned before the 3 and 2 lines.
                styleable_7f0400cc_7f0400d2 = 6;
                styleable_7f0400cc_7f0400cf = 3;
                styleable_7f0400cc_7f0400ce = 2;
                styleable_7f0400cc_7f0400d0 = 4;
                styleable_7f0400cc_7f0400d1 = 5;
                styleable_7f04039e_7f04039e = 0;
                styleable_7f04039e_7f04039f = 1;
                styleable_7f04039e_7f0403a1 = 3;
                styleable_7f04039e_7f0403a0 = 2;
                styleable_7f04039e_7f0403a2 = 4;
                styleable_7f04039e_7f0403a3 = 5;
                styleable_7f04039e_7f0403a7 = 9;
                styleable_7f04039e_7f0403a4 = 6;
                styleable_7f04039e_7f0403a5 = 7;
                styleable_7f04039e_7f0403a6 = 8;
                styleable_7f04039e_7f0403a8 = 10;
                styleable_7f04039e_7f0403a9 = 11;
                styleable_7f04039e_7f0403ab = 13;
                styleable_7f04039e_7f0403aa = 12;
                styleable_7f04039e_7f0403ac = 14;
                styleable_7f04039e_7f0403ad = 15;
                styleable_7f0403b9_7f0403b9 = 0;
                styleable_7f04039e_7f0403b0 = 18;
                styleable_7f04039e_7f0403af = 17;
                styleable_7f0403b1_7f0403b2 = 1;
                styleable_7f0403b1_7f0403b3 = 2;
                styleable_7f0403b1_7f0403b4 = 3;
                styleable_7f0403b1_7f0403b5 = 4;
                styleable_7f0403b1_7f0403b6 = 5;
                styleable_7f0403b1_7f0403b7 = 6;
                styleable_7f0403b1_7f0403b8 = 7;
                styleable_7f0403d1_7f0403d1 = 0;
                styleable_7f040521_7f040522 = 1;
                styleable_7f040521_7f040521 = 0;
                styleable_7f040521_7f040523 = 2;
                styleable_7f040521_7f040524 = 3;
                // Set last although it is position 0. Like every field in this block, the 7f0403b1
                // indices are complete only once the whole block has run.
                styleable_7f0403b1_7f0403b1 = 0;
                // Each array is in ascending id order, and every index above equals an id's
                // position in it. Inserting an id in the middle means renumbering each later index
                // of that array.
                styleable_7f0400da = new int[]{0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd};
                styleable_7f040169 = new int[]{0x7f040169, 0x7f040429};
                styleable_7f04017b = new int[]{0x7f04017b, 0x7f0402e5, 0x7f0402e6};
                // Single-element arrays like this one, and those for 0x7f0402e1, 0x7f0403b9 and
                // 0x7f0403d1, pair with an index field of 0.
                styleable_7f040278 = new int[]{0x7f040278};
                styleable_7f0402e1 = new int[]{0x7f0402e1};
                // Holds seven ids in ascending order, so 0x7f0400ce at position 2 and 0x7f0400cf
                // at 3 match their index fields.
                styleable_7f0400cc = new int[]{0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0,
                        0x7f0400d1, 0x7f0400d2};
                // Holds nineteen ids at positions 0 to 18, matching the 7f04039e index fields,
                // including the inline 16 for 0x7f0403ae.
                styleable_7f04039e = new int[]{0x7f04039e, 0x7f04039f, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2,
                        0x7f0403a3, 0x7f0403a4, 0x7f0403a5, 0x7f0403a6, 0x7f0403a7, 0x7f0403a8, 0x7f0403a9,
                        0x7f0403aa, 0x7f0403ab, 0x7f0403ac, 0x7f0403ad, 0x7f0403ae, 0x7f0403af, 0x7f0403b0};
                styleable_7f0403b9 = new int[]{0x7f0403b9};
                // Holds eight ids at positions 0 to 7, matching styleable_7f0403b1_7f0403b1 = 0
                // through styleable_7f0403b1_7f0403b8 = 7.
                styleable_7f0403b1 = new int[]{0x7f0403b1, 0x7f0403b2, 0x7f0403b3, 0x7f0403b4, 0x7f0403b5,
                        0x7f0403b6, 0x7f0403b7, 0x7f0403b8};
                styleable_7f0403d1 = new int[]{0x7f0403d1};
                // Holds four ids. The index fields give 0x7f040521 position 0 and 0x7f040522
                // position 1, even though the latter is assigned first.
                styleable_7f040521 = new int[]{0x7f040521, 0x7f040522, 0x7f040523, 0x7f040524};
            }
        }

        /**
         * Holds one inline constant and one blank final, 0x7f160000, which is set in the static
         * block.
         */
        public static final class Xmls {
            public static final int xml_7f160000;
            public static final int xml_7f160001 = 0x7f160001;

            static {
                // This is the only assignment here. xml_7f160001 needs none because its
                // declaration already gives its value.
                xml_7f160000 = 0x7f160000;
            }
        }
}
