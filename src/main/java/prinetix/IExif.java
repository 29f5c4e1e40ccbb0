package prinetix;

import java.text.SimpleDateFormat;

public interface IExif {

    static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    enum Type
    {
        /**
         * Ordinals matter: placeholder constants keep each type at its fixed position, so don't
         * reorder them.
         */
        X0,
        Byte, // Unsigned
        Ascii,// 8bit, last 8bit NULL
        Short, // Unsigned
        Long, // Unsigned
        Rational, // Unsigned rational
        X6,
        Undefined, // undefined data type
        SShort, // Signed
        SLong, // Signed
        SRational; // Signed rational
    }

    // data for tag 274
    enum Orientation {

        /**
         * X0 fills ordinal 0 so ordinal() equals the tag value, with TopLeft being 1.
         */
        X0, TopLeft, TopRight, BottomRight, BottomLeft, LeftTop, RightTop, RightBottom, LeftBottom
    }

    enum ResolutionUnit {

        X0, NoUnit, Inch, Centimeter
    }
}
