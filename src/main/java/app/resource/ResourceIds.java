/*
 * Groups int resource identifiers by kind into nested final holder classes for colors, dimensions,
 * attributes, strings and a styleable attribute array. Each holder, like the outer class, has a
 * private constructor, so nothing is instantiated and the constants are read statically. The index
 * constants in StyleableIds are positions within StyleableIds.attributeIds, not identifiers
 * themselves.
 */
package app.resource;

/**
 * Resource identifier constants.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ColorIds {

        public static final int colorFour = 2131099729;

        public static final int colorOne = 2131099726;

        public static final int colorThree = 2131099728;

        public static final int colorTwo = 2131099727;

        private ColorIds() {
        }
    }

    public static final class DimenIds {

        public static final int dimenOne = 2131166074;

        public static final int dimenThree = 2131166076;

        public static final int dimenTwo = 2131166075;

        private DimenIds() {
        }
    }

    public static final class AttrIds {

        /**
         * These are compile-time constants, so other classes inline their values and must be
         * rebuilt if a value changes.
         */
        public static final int attrEight = 2130968955;

        public static final int attrEleven = 2130968959;

        public static final int attrFive = 2130968774;

        public static final int attrFour = 2130968773;

        public static final int attrNine = 2130968956;

        public static final int attrOne = 2130968769;

        public static final int attrSeven = 2130968776;

        public static final int attrSix = 2130968775;

        public static final int attrTen = 2130968958;

        public static final int attrThree = 2130968771;

        public static final int attrTwelve = 2130968961;

        public static final int attrTwo = 2130968770;

        private AttrIds() {
        }
    }

    public static final class StringIds {

        public static final int stringFour = 2132017473;

        public static final int stringOne = 2132017204;

        public static final int stringThree = 2132017472;

        public static final int stringTwo = 2132017471;

        private StringIds() {
        }
    }

    public static final class StyleableIds {

        /**
         * Thirteen entries in ascending order, so valid positions run from 0 to 12, which is
         * exactly the range covered by the index constants below.
         */
        public static final int[] attributeIds = {16843071, 16843072, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968955, 2130968956, 2130968958, 2130968959, 2130968961};

        /**
         * Each index addresses attributeIds; for example, indexEight = 8 selects 2130968955, the
         * same value as AttrIds.attrEight.
         */
        public static final int indexEight = 8;

        public static final int indexEleven = 11;

        public static final int indexFive = 5;

        public static final int indexFour = 4;

        public static final int indexNine = 9;

        public static final int indexOne = 1;

        public static final int indexSeven = 7;

        public static final int indexSix = 6;

        public static final int indexTen = 10;

        public static final int indexThree = 3;

        public static final int indexTwelve = 12;

        public static final int indexTwo = 2;

        public static final int indexZero = 0;

        private StyleableIds() {
        }
    }
}
