/*
 * An immutable four-sided inset value that converts to and from android.graphics.Insets. The of
 * and fromPlatform factories share EMPTY for the all-zero case. toPlatform builds the platform
 * object through the nested InsetsApi29 helper. Equality compares all four sides by value, so a
 * zero instance made with the public constructor still equals EMPTY.
 */
package compat;

import android.graphics.Insets;

import androidx.annotation.NonNull;

public final class InsetsCompat {
    @NonNull
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    @NonNull
    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // Returns the shared instance for all-zero sides and allocates nothing, e.g. of(0,0,0,0)
        // is EMPTY itself while of(0,8,0,0) creates a new object.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }

        return new InsetsCompat(left, top, right, bottom);
    }

    @NonNull
    public static InsetsCompat fromPlatform(@NonNull Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @NonNull
    public Insets toPlatform() {
        return InsetsApi29.of(left, top, right, bottom);
    }

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than a subtype match, so equality stays symmetric.
        if (o == null || InsetsCompat.class != o.getClass()) {
            return false;
        }

        InsetsCompat other = (InsetsCompat) o;

        if (bottom != other.bottom) {
            return false;
        }
        if (left != other.left) {
            return false;
        }
        if (right != other.right) {
            return false;
        }
        if (top != other.top) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the sides in left, top, right, bottom order with multiplier 31; e.g. (1,2,3,4)
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Insets{left=");
        builder.append(left);
        builder.append(", top=");
        builder.append(top);
        builder.append(", right=");
        builder.append(right);
        builder.append(", bottom=");
        builder.append(bottom);
        builder.append('}');

        String result = builder.toString();

        return result;
    }

    /**
     * Keeps the platform Insets.of call in its own class; that class exists only from API level
     * 29, so callers must check the version before using it.
     */
    public static final class InsetsApi29 {
        public static Insets of(int left, int top, int right, int bottom) {
            Insets result = Insets.of(left, top, right, bottom);

            return result;
        }
    }
}
