/*
 * Looks up a drawable resource id by its field name, using reflection on R.drawable.
 */
package com.miui.zeus.mimo.sdk;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** The project's own drawable of that name, or 0 where there is none. */
    public static int getDrawableId(final String name) {
        try {
            // The field is static, so the instance argument is null.
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
