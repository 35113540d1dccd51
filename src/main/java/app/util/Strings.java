/*
 * Static helpers that mostly build strings by appending their arguments in order. The int capacity
 * parameters only presize the StringBuilder and never limit the result's length. A few helpers
 * wrap other calls: sumWithCode adds three ints to the value of f.c, and newRemoteException calls
 * d.c with the message and cause, then returns a new message-less RemoteException. readInterface
 * converts a parcel's strong binder and then recycles the parcel.
 */
package app.util;

import a.j.a.e;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import b.c.a.e.f;
import b.f.b.a.d.p.d;

import org.xmlpull.v1.XmlPullParser;

public class Strings {

    public static int sumWithCode(int value, int first, int second, int third) {
        return f.c(value) + first + second + third;
    }

    public static int lengthWithOffset(String text, int offset) {
        // String.valueOf turns a null text into "null", so a null text gives 4 plus offset instead
        // of throwing.
        return String.valueOf(text).length() + offset;
    }

    public static RemoteException newRemoteException(String message, Throwable cause) {
        d.c(message, cause);
        return new RemoteException();
    }

    public static b.f.b.a.e.a_2 readInterface(Parcel parcel) {
        b.f.b.a.e.a_2 wrapper = b.f.b.a.e.a_2.a_3.a(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not use it again.
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithNumber(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String concatFiveParts(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatTwo(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendViewDescription(RecyclerView view, StringBuilder builder) {
        builder.append(view.l());
        return builder.toString();
    }

    public static String joinWithObject(String prefix, e value, String suffix) {
        // value is joined by string concatenation, so its toString result, or "null" when it is
        // null, lands between prefix and suffix.
        return prefix + value + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderFour(int capacity, String first, String second, String third,
                                               String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilderOf(String str) {
        // The check listeners use this to build URIs such as "package:" followed by a package
        // name.
        return new StringBuilder().append(str);
    }
}
